/*
 * Builds a vertical list of comment rows as plain child views, with no recycling list behind it.
 * Rows, an empty-state view, a small progress loader and a trailing all-comments button are placed
 * by child index. New rows and the loader go above the button when it exists. Clicks go to
 * optional listeners: one for a comment row, one for the author's name and one for the button.
 */
package com.valbevel.android.ui.browse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valbevel.android.R;
import com.valbevel.android.models.Comment;
import com.valbevel.android.ui.adapters.OnUserClickListener;
import com.valbevel.android.ui.productview.CommentsAdapter;
import com.valbevel.android.ui.utils.PixelUtil;

import java.util.List;

public class LinearCommentsView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View emptyView;
    private View btnAllComments;
    private ProgressBar loader;
    /**
     * Vertical margin or padding of 24dp, converted to pixels once at construction for the
     * screen's density.
     */
    private final int SPACING;
    private OnCommentClickListener listener;
    private OnMoreCommentsListener moreListener;
    private OnUserClickListener userListener;

    public LinearCommentsView(Context context) {
        this(context, null);
    }

    public LinearCommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        SPACING = PixelUtil.dpToPx(context, 24);
    }

    public void showEmptyState() {
        // The empty view is inflated once and kept, so later calls re-add the same instance at the
        // end.
        if(emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.empty_comments, null);
            emptyView.setPadding(0, SPACING, 0, SPACING);
        }
        addView(emptyView, getChildCount());
    }

    public void hideEmptyState() {
        if(emptyView != null) {
            removeView(emptyView);
        }
    }

    public void showAllCommentsBtn() {
        if(btnAllComments == null) {
            btnAllComments = LayoutInflater.from(context).inflate(R.layout.btn_comments_all, null);
            // Inflating with a null root drops the XML layout params, so wrap-content size, 24dp
            // vertical margins and horizontal centering are set here instead.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, SPACING, 0, SPACING);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            btnAllComments.setLayoutParams(params);
            btnAllComments.setOnClickListener(this);
        }
        addView(btnAllComments, getChildCount());
    }

    private void addComment(Comment c, int index) {
        hideEmptyState();
        View v = LayoutInflater.from(context).inflate(R.layout.row_comment, null);
        CommentsAdapter.CommentsViewHolder holder = new CommentsAdapter.CommentsViewHolder(context, v);
        bindViewHolder(holder, c);
        addView(v, index);
    }

    public void addComment(Comment c) {
        // Inserts above the all-comments button, which sits last: with two rows and the button (3
        // children), the new row goes to index 2.
        int index = btnAllComments == null ? getChildCount() : getChildCount() - 1;
        addComment(c, index);
    }

    public void addLoader() {
        hideEmptyState();
        // Each call creates a new ProgressBar and keeps only the latest in the field, so
        // removeLoader removes that one.
        loader = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int index = btnAllComments == null ? getChildCount() : getChildCount() - 1;
        addView(loader, index);
    }

    private void bindViewHolder(CommentsAdapter.CommentsViewHolder holder, Comment c) {
        holder.bindComment(c);
        holder.parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCommentClicked(c);
                }
            }
        });
        holder.txtName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userListener != null) {
                    userListener.onUserClicked(c.realmGet$user_info().getUserId());
                }
            }
        });
    }

    public void setComments(List<Comment> comments) {
        removeAllViews();
        // removeAllViews also detaches the button, so its reference is dropped and the next
        // showAllCommentsBtn inflates a new one; the empty view reference is kept for reuse.
        btnAllComments = null;

        if(comments.size() == 0) {
            showEmptyState();
        } else {
            for(Comment c : comments) {
                // Each row is inserted at index 0, so rows appear in reverse input order: comments
                // a, b, c are shown as c, b, a.
                addComment(c, 0);
            }
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public void setOnMoreCommentsListener(OnMoreCommentsListener listener) {
        this.moreListener = listener;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        userListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the all-comments button registers this view as its click listener, so a click here
        // means more comments were asked for.
        if(moreListener != null) {
            moreListener.onMoreCommentsClicked();
        }
    }

    public interface OnCommentClickListener {
        void onCommentClicked(Comment c);
    }

    public interface OnMoreCommentsListener {
        void onMoreCommentsClicked();
    }

    public void removeLoader() {
        removeView(loader);
    }
}

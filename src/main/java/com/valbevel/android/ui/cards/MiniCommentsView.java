/*
 * Shows a vertical list of comment rows under a header line on a card. setComments clears the
 * layout, puts the header at index 0, then adds one horizontal row per comment. Each row has a
 * bold, clickable author name and a body whose mentions and hashtags are linked. The string fields
 * are filled by the binder in the constructor, before setComments formats the header. Clicks on
 * the header, an author, a mention or a hashtag all go to the one listener set through
 * setOnCommentsClickedListener.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.Comment;
import com.valbevel.android.ui.utils.CustomTypefaceSpan;
import com.valbevel.android.ui.utils.TypefaceProvider;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;

import java.util.List;

public class MiniCommentsView extends LinearLayout {
    @BindString(R.string.leave_a_comment) String leaveAComment;
    /**
     * Format string for the header when more comments exist than are shown; it takes the total
     * count as its argument.
     */
    @BindString(R.string.view_all_comments) String viewAllComments;
    /**
     * Created once and reused across setComments calls. removeAllViews detaches it first, which
     * lets addHeader add it again, since Android refuses to add a view that still has a parent.
     */
    private TextView headerTextView;
    private OnCommentsClickListener listener;

    public MiniCommentsView(Context context) {
        this(context, null);
    }

    public MiniCommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        ButterKnife.bind(this);
    }

    /**
     * With 3 comments and totalCount 10, the header reads the view-all text formatted with 10.
     * With totalCount 3 it reads the leave-a-comment text. The rows get indices 1 to 3.
     */
    public void setComments(List<Comment> comments, int totalCount) {
        this.removeAllViews();
        int itemCount = comments.size();
        addHeader(totalCount > itemCount, totalCount);

        for (int i = 0; i < itemCount; i++) {
                addComment(comments.get(i), i + 1);
        }
    }

    public void setOnCommentsClickedListener(OnCommentsClickListener listener) {
        this.listener = listener;
    }

    private void addHeader(boolean showGreaterText, int count) {
        if (headerTextView == null) {
            headerTextView = new TextView(new ContextThemeWrapper(this.getContext(), R.style.CardHeaderCommentText), null, 0);
            headerTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeaderClicked();
                    }
                }
            });
        }
        headerTextView.setText(showGreaterText ? String.format(viewAllComments, count) : leaveAComment);
        this.addView(headerTextView, 0);
    }

    private void addComment(final Comment comment, final int index) {
        LinearLayout commentView = new LinearLayout(new ContextThemeWrapper(getContext(), R.style.CardCommentLayout), null);
        commentView.setOrientation(HORIZONTAL);
        TextView nameView = new TextView(new ContextThemeWrapper(this.getContext(), R.style.CardCommentText), null);
        final AutoLinkTextView bodyView = new AutoLinkTextView(new ContextThemeWrapper(this.getContext(), R.style.CardCommentText), null);
        String name = comment.realmGet$user_info().getName();
        String message = comment.realmGet$message();
        SpannableStringBuilder spanText = new SpannableStringBuilder(name);

        CustomTypefaceSpan span = new CustomTypefaceSpan(
                TypefaceProvider.getBoldTypeface(this.getContext())
        );
        ClickableSpan clickable = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Indices passed to addComment start at 1, so this reports the zero-based position
                // in the list given to setComments.
                listener.onCommenterClicked(index - 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drawn in black with no underline, so the name reads as plain bold text while
                // staying clickable.
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
            }
        };

        spanText.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(clickable, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameView.setText(spanText);
        nameView.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs before setAutoLinkText so the link modes and colours are in place when the message
        // is set.
        setLinkMethods(bodyView);

        try {
            bodyView.setAutoLinkText(message);
            bodyView.setMovementMethod(LinkMovementMethod.getInstance());
            bodyView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    matchedText = matchedText.trim();

                    // Mentions go to onMentionClicked and custom-regex matches are ignored. Any
                    // other mode, here the hashtag mode, goes to onHashtagClicked.
                    if(autoLinkMode.equals(AutoLinkMode.MODE_MENTION)) {
                        listener.onMentionClicked(matchedText);
                    } else if (!autoLinkMode.equals(AutoLinkMode.MODE_CUSTOM)){
                        listener.onHashtagClicked(matchedText);
                    }
                }
            });
        } catch(NullPointerException e) {
            // A NullPointerException from the block above is logged and not rethrown, so the row
            // is still added below with whatever the body view holds.
            e.printStackTrace();
            com.orhanobut.logger.Logger.d("Comment's message is null.", new Object[0]);
        }

        commentView.addView(nameView);
        commentView.addView(bodyView);
        this.addView(commentView);
    }

    private void setLinkMethods(AutoLinkTextView bodyView) {
        bodyView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
        // Matches a dollar sign followed by word characters, such as "$abc".
        bodyView.setCustomRegex("\\$\\w+");
        bodyView.setMentionModeColor(getContext().getResources().getColor(R.color.kevin_red));
        bodyView.setHashtagModeColor(getContext().getResources().getColor(R.color.kevin_red));
    }

    public interface OnCommentsClickListener {
        void onHeaderClicked();
        void onCommenterClicked(int position);
        void onHashtagClicked(String hashtag);
        void onMentionClicked(String mention);
    }
}

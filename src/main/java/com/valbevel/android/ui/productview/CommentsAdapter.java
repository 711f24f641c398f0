/*
 * Shows a list of comments in a RecyclerView, with new comments added at the top. Each row shows
 * the author's name, avatar, relative time and message text, whose mentions and hashtags open
 * other screens. The adapter holds the comment list and three listeners. Every holder it creates
 * gets a bridge listener that turns a clicked row position into the author's user id for the outer
 * user listener, plus the long-click listener if one was set by then. bindComment fills a row from
 * a Comment each time the RecyclerView binds it.
 */
package com.valbevel.android.ui.productview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Comment;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.search.SearchDetailsActivity;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder> {
    public interface onItemLongClickListener {
        void onItemLongClicked(int position);
    }

    /**
     * Holder-to-adapter callback carrying a row position; the adapter's implementation maps it to
     * a user id.
     */
    interface OnUserClickListener
    {
        void onUserClicked(int position);
    }

    private onItemLongClickListener listener;
    private OnUserClickListener viewHolderListener;
    /**
     * Receives the author's user id when a name is clicked; it must be set before any name click,
     * as the bridge calls it without a null check.
     */
    private com.valbevel.android.ui.adapters.OnUserClickListener userListener;

    private Context mContext;
    private List<Comment> mComments;

    public CommentsAdapter(Context context)
    {
        this.mContext = context;
        mComments = new ArrayList<>();

        //This listener is the link between the viewholder and the adapter
        viewHolderListener = new OnUserClickListener() {
            @Override
            public void onUserClicked(int position) {
                // The position comes from getAdapterPosition, already checked against NO_POSITION
                // in onNameClicked.
                Comment comment = getItemAt(position);
                userListener.onUserClicked(comment.realmGet$user_info().getUserId());
            }
        };
    }

    public void addComment(Comment comment)
    {
        // Inserting at index 0 puts the new comment at the top; when the list came from
        // setComments, that caller's list is changed too, since the adapter keeps the same
        // reference.
        mComments.add(0,comment);
        notifyDataSetChanged();
    }

    public Comment getItemAt(int index)
    {
        return mComments.get(index);
    }

    @Override
    public int getItemCount()
    {
        // A null list, possible after setComments(null), counts as zero rows.
        return (mComments == null) ? 0 : mComments.size();
    }

    @Override
    public void onBindViewHolder(CommentsViewHolder holder, int position)
    {
        holder.bindComment(mComments.get(position));
    }

    @Override
    public CommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View localView = inflater.inflate(R.layout.row_comment, parent, false);
        CommentsViewHolder holder = new CommentsViewHolder(mContext, localView);

        //Check if we have a LongClick Listener, then, send the right position and pass the calls
        // The name-click bridge is attached to every holder, with or without a long-click listener.
        holder.setOnUserClickListener(this.viewHolderListener);
        // The long-click listener is handed over only at creation, so holders made before
        // setOnItemClick is called never receive it.
        if (this.listener != null) {
            holder.setOnItemLongClickListener(listener);
        }

        return holder;
    }

    public void setComments(List<Comment> list)
    {
        // The list is stored by reference as given, and the whole view is refreshed.
        this.mComments = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(onItemLongClickListener listener) {
        this.listener = listener;
    }

    public void setOnUserClickListener(com.valbevel.android.ui.adapters.OnUserClickListener listener) {
        this.userListener = listener;
    }

    /**
     * VIEW HOLDER
     */

    public static class CommentsViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        @Bind(R.id.row_comment_parent) public RelativeLayout parent;
        @Bind(R.id.row_comment_img_avatar) public ImageView imgAvatar;
        @Bind(R.id.row_comment_txt_name) public TextView txtName;
        @Bind(R.id.row_comment_txt_time) public TextView txtTime;
        @Bind(R.id.row_comment_txt_comment) public AutoLinkTextView txtComment;

        /**
         * Context used for colours, image loading and starting screens from link clicks.
         */
        private Context context;

        private onItemLongClickListener listener;
        private OnUserClickListener userClickListener;

        public CommentsViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
            //Sets the long click listener on the row
            itemView.setOnLongClickListener(this);
        }

        /**
         * Runs on every bind, so the modes, colours and click listener are set again each time the
         * recycled row gets a new comment.
         */
        private void setLinkMethods(AutoLinkTextView autoLinkTextView)
        {
            autoLinkTextView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);

            // Matches a dollar sign followed by one or more word characters, such as "$abc".
            String $Regex = "\\$\\w+";
            autoLinkTextView.setCustomRegex($Regex);

            this.txtComment.setMentionModeColor(context.getResources().getColor(R.color.kevin_red));
            this.txtComment.setHashtagModeColor(context.getResources().getColor(R.color.kevin_red));

            this.txtComment.setMovementMethod(LinkMovementMethod.getInstance());
            this.txtComment.setClickable(true);
            this.txtComment.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // Trims the match before it is used; any mode other than mention or custom
                    // falls to the search branch.
                    matchedText = matchedText.trim();
                    if(autoLinkMode.equals(AutoLinkMode.MODE_MENTION)){
                        //Show the mention
                        BrowseActivity.browseUser(context, matchedText);
                    }else if(autoLinkMode.equals(AutoLinkMode.MODE_CUSTOM)){
                        //Custom matches are not handled
                    }else{
                        //Assuming a Hashtag
                        SearchDetailsActivity.startActivity(context, matchedText);
                    }

                }
            });
        }

        public void bindComment(Comment comment)
        {
            this.txtName.setText(comment.realmGet$user_info().realmGet$name());

            setLinkMethods(this.txtComment);

            this.txtComment.setAutoLinkText(comment.realmGet$message());
            // Relative time from the comment's timestamp to now with one-second resolution: a
            // comment 30 seconds old reads as 30 seconds ago rather than 0 minutes ago.
            this.txtTime.setText(DateUtils.getRelativeTimeSpanString(comment.realmGet$timestamp().getTime(), new Date().getTime(), 1000));


            // The author's picture goes through Resize with the thumb option, fitted and
            // centre-cropped into the avatar; the grey colour shows while loading and on failure.
            Picasso.with(context)
                    .load(Resize.of(comment.realmGet$user_info().realmGet$picture()).thumb().build())
                    .fit().centerCrop()
                    .placeholder(R.color.default_image_grey)
                    .error(R.color.default_image_grey)
                    .into(imgAvatar);
        }

        /**
         * Bound to the name view's clicks; a row with NO_POSITION, such as one being removed, is
         * ignored.
         */
        @OnClick(R.id.row_comment_txt_name)
        public void onNameClicked()
        {
            // userClickListener is set by the adapter when this holder is created.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            this.userClickListener.onUserClicked(position);
        }


        @Override
        public boolean onLongClick(View v) {
            // Returns false without a listener or while the row has no adapter position, so the
            // long press is not consumed and other handlers may still receive it.
            if ( listener != null && getAdapterPosition() != RecyclerView.NO_POSITION ) {
                listener.onItemLongClicked(getAdapterPosition());
                return true;
            }

            return false;
        }

        /**
         * Called by the adapter only inside onCreateViewHolder.
         */
        public void setOnItemLongClickListener(onItemLongClickListener listener) {
            this.listener = listener;
        }

        public void setOnUserClickListener(OnUserClickListener listener) {
            this.userClickListener = listener;
        }
    }
}

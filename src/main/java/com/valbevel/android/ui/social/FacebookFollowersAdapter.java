/*
 * Adds one header row to the follow list adapter, at position 0, showing how many users were found
 * and offering a follow-all action. Every other row is shifted by one: getItemCount adds the
 * header, getItemViewType marks position 0, and onBindViewHolder and getUserPosition subtract one
 * before the index reaches the base adapter. A follow-all click goes from the header holder to the
 * listener set by the screen, and setAllUsersAsFollowed updates the base mFollows list and
 * redraws.
 */
package com.valbevel.android.ui.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.browse.FollowAdapter;

public class FacebookFollowersAdapter extends FollowAdapter {

    private final int HEADER = 0;
    private final int ITEM = 1;

    private OnFollowAllClickListener listener;
    private Context context;

    public FacebookFollowersAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With no users the header is dropped as well; 0 users gives 0 rows, and 3 users gives 4
        // rows, the header plus three users.
        return super.getItemCount() == 0 ? 0 : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0, including ones past the end, is reported as a user row.
        return position == 0 ? HEADER : ITEM;
    }

    @Override
    protected int getUserPosition(int position) {
        // Converts an adapter position to an index in the base list, so position 1 maps to user 0.
        return position - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The count shown is the base count, users only; with 4 rows the header reads 3.
        if (holder instanceof FacebookFollowersHeaderViewHolder) {
            ((FacebookFollowersHeaderViewHolder) holder).txtHeader.setText(
                    context.getResources().getString(R.string.facebook_friends_found,
                            super.getItemCount()));
        } else {
            // Moves past the header so the base adapter binds user index position - 1.
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_follow_facebook_header, parent, false);

            holder = new FacebookFollowersHeaderViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    public void setAllUsersAsFollowed() {
        for (int i = 0; i < mFollows.size(); i++) {
            // This changes only the local flags; any request to the server has to be sent by the
            // caller.
            mFollows.get(i).realmSet$isFollowing(true);
        }

        // Redraws the whole list because every user row's follow state may have changed.
        notifyDataSetChanged();
    }

    public void setOnFollowAllClickListener(OnFollowAllClickListener listener) {
        this.listener = listener;
    }

    public interface OnFollowAllClickListener {
        void onClick();
    }

    /**
     * An inner, non-static class so the click handler can read the adapter's listener field.
     */
    public class FacebookFollowersHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.social_fb_header) TextView txtHeader;

        public FacebookFollowersHeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.social_fb_followAll)
        void onFollowAll() {
            // If no listener has been set, a follow-all click does nothing.
            if (listener != null) {
                listener.onClick();
            }
        }
    }
}

/*
 * Shows users in a RecyclerView, one row each with a name, an avatar and a follow toggle, and
 * supports a multi-choice mode. Rows are bound from mFollows by adapter position. The holder's
 * toggle click asks onFollowClickedListener whether to flip. A row click either changes selection
 * in the shared MultiSelector in multi-choice mode or is reported to onUserClickedListener.
 * Subclasses can map adapter positions to list indexes through getUserPosition, which both click
 * handlers use.
 */
package com.valbevel.android.ui.browse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.valbevel.android.models.User;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FollowAdapter.class.getName();

    /**
     * Receives the requested new state; returning true lets the toggle flip, and false leaves it
     * unchanged.
     */
    public interface onFollowClickedListener {
        boolean onFollowClicked(long userId, boolean isChecked);
    }

    public interface onUserClickedListener {
        void onClicked(View v, int position);
    }

    private Context mContext;
    private onFollowClickedListener mListener;
    private onUserClickedListener userListener;
    /**
     * Backing list. setItems stores the caller's list itself, so the adapter and the caller share
     * it.
     */
    protected List<User> mFollows;
    private boolean showFollowButton = true;
    /**
     * One selector for the whole adapter, since every FollowViewHolder passes it to
     * SwappingHolder.
     */
    private MultiSelector mMultiSelector;
    private boolean multiChoice;

    public FollowAdapter(Context context) {
        this.mContext = context;
        this.mFollows = new ArrayList<>();

        mMultiSelector = new MultiSelector();
    }

    /**
     * Appends to the current list. The null check covers an earlier setItems(null).
     */
    public void addItems (List<User> items) {
        if (mFollows == null) mFollows = new ArrayList<>();
        mFollows.addAll(items);
        notifyDataSetChanged();
    }

    public void clear () {
        // Replaces the list with a new one instead of emptying it, so a list passed in through
        // setItems is left untouched.
        mFollows = new ArrayList<>();
        notifyDataSetChanged();
    }

    public User getItemAt(int index) {
        return mFollows.get(index);
    }

    @Override
    public int getItemCount() {
        // Returns zero when setItems was given null.
        return mFollows == null ? 0 : mFollows.size();
    }

    public List<User> getItems() {
        return mFollows;
    }

    public MultiSelector getMultiSelector() {
        return mMultiSelector;
    }

    /**
     * Identity here. The click handlers pass the adapter position through this before indexing
     * mFollows.
     */
    protected int getUserPosition(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries are allowed in the list; such a row is left as it was last bound.
        final User user = mFollows.get(position);
        Log.i(TAG, "User: "+user);
        Log.i(TAG, "Following: "+(user != null && user.realmGet$isFollowing()));
        // Binding shows or hides the toggle according to showFollowButton.
        if (user != null) {
            FollowViewHolder userHolder = (FollowViewHolder) holder;
            userHolder.txtName.setText(user.getName());
            userHolder.btnToggle.setCheckedSilent(user.realmGet$isFollowing());

            // The position kept in the tag is read back in onParentClick to check selection.
            userHolder.parent.setTag(position);
            // The background is only touched in multi-choice mode: gray for a selected position,
            // white otherwise.
            if (multiChoice) {
                userHolder.parent.setBackgroundColor(mContext.getResources().getColor(
                        mMultiSelector.isSelected(position, 0L) ? R.color.gray_holo_light : R.color.white));
            }

            // The avatar URL requests a 48dp square converted to pixels, and the default user
            // image covers both loading and errors.
            int dim = PixelUtil.dpToPx(mContext, 48);
            Picasso.with(mContext).load(
                    Resize.of(user.getPicture()).resize(dim, dim).build()).fit().centerCrop()
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .into(userHolder.imgAvatar);
            //the user doesnt wantcto show the follow button
            userHolder.btnToggle.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_follow, parent, false);
        return new FollowViewHolder(view);
    }

    public void setItems(List<User> items) {
        this.mFollows = items;
        notifyDataSetChanged();
    }

    /**
     * Passes the argument to the selector and, when enabling, hides follow buttons. The flag
     * also changes how row clicks are routed.
     */
    public void setMultiChoice(boolean multiChoice){
        this.multiChoice = multiChoice;
        mMultiSelector.setSelectable(multiChoice);
        // Turning multi-choice off does not bring the follow buttons back; showFollowerButton must
        // be called for that.
        if (multiChoice) showFollowButton = false;

        notifyDataSetChanged();

    }


    public void setOnFollowClickListener(onFollowClickedListener listener) {
        this.mListener = listener;
    }

    public void setOnUserClickedListener(onUserClickedListener listener) {
        this.userListener = listener;
    }

    /**
     * Takes effect at the next bind, since no notify is issued here.
     */
    public void showFollowerButton(boolean showFollowerButton) {
        this.showFollowButton = showFollowerButton;
    }

    public class FollowViewHolder extends SwappingHolder {

        @Bind(R.id.follow_parent) RelativeLayout parent;
        @Bind(R.id.follow_img_avatar) ImageView imgAvatar;
        @Bind(R.id.follow_txt_name) TextView txtName;
        @Bind(R.id.follow_btn_toggle) ImageControlToggleButton btnToggle;

        public FollowViewHolder(View view) {
            super(view, mMultiSelector);

            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.follow_btn_toggle)
        public void onClick(ImageControlToggleButton btnToggle) {
            // Needs a listener and a non-null user at the mapped position; otherwise the click is
            // ignored.
            if (mListener != null && getItemAt(getUserPosition(getAdapterPosition())) != null) {
                User user = mFollows.get(getUserPosition(getAdapterPosition()));
                // The inverse of the current state is the requested one, and manualToggle flips
                // the button only when the listener accepts it.
                if (mListener.onFollowClicked(user.getUserId(), !btnToggle.isChecked())) {
                    btnToggle.manualToggle();
                }
            }
        }

        @OnClick(R.id.follow_parent)
        public void onParentClick(View view) {
            // tapSelection flips this holder's selection first, then the position stored in the
            // tag decides the background color.
            if (multiChoice) {
                mMultiSelector.tapSelection(this);
                if (mMultiSelector.isSelected((Integer) view.getTag(), 0L)) {
                    parent.setBackgroundColor(mContext.getResources().getColor(R.color.gray_holo_light));
                } else {
                    parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (userListener != null && getItemAt(getUserPosition(getAdapterPosition())) != null) {
                userListener.onClicked(view, getUserPosition(getAdapterPosition()));
            }
        }
    }
}

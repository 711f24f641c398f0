/*
 * Renders store search results as rows with a logo, name, rating, distance and follow button, and
 * reports follow and row taps to a single listener. Rows get their store from the base adapter by
 * position. Two pieces of adapter state change how rows look: the nearby flag hides every follow
 * button, and selectedIndex marks one row as selected. A follow tap flips the button only when the
 * listener returns true, so the listener decides whether the change took effect.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.squareup.picasso.Picasso;

/**
 * Adapter to list all the {@link Store} on the Search page.
 *
 * @see com.valbevel.android.ui.search.SearchStoresTabView
 */
public class SearchStoresAdapter extends BaseRecyclerAdapter<Store, SearchStoresAdapter.SearchStoreViewHolder> {

    /**
     * When true, every bound row hides its follow button, whatever the claim check decided.
     */
    private boolean isNearby;
    private OnItemClickListener listener;
    /**
     * -1 means no row is selected, since no position equals it. setSelectedIndex does not redraw
     * anything, so a new value shows only when rows are next bound.
     */
    private int selectedIndex = -1;

    public SearchStoresAdapter(Context context) {
        super(context);
    }

    public SearchStoresAdapter(Context context, boolean isNearby) {
        super(context);
        this.isNearby = isNearby;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sets an instance of {@link com.valbevel.android.ui.search.SearchStoresAdapter.OnItemClickListener} to various
     * click listeners.
     *
     * @param listener The instance implementing various events for the index of the clicked item.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the value whether the search view displays {@link Store} that are "Nearby" or not.
     * @param nearby {@code True} for "Nearby" and {@code False} if not.
     */
    public void setNearby(boolean nearby) {
        isNearby = nearby;
        // Redraws all rows because the flag is read only while a row is bound.
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public SearchStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_store, parent, false);
        return new SearchStoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchStoreViewHolder holder, final int position) {
        final Store item = getItem(position);

        // The logo loads at the low size built by Resize, and the default shop image shows while
        // loading and on error. Picasso drops an earlier load aimed at the same recycled
        // ImageView.
        Picasso.with(context).load(Resize.of(item.realmGet$logo()).low().build())
                .placeholder(R.drawable.img_default_shop)
                .error(R.drawable.img_default_shop)
                .into(holder.imgStore);

        holder.txtStore.setText(item.realmGet$store_name());
        holder.ratingsStore.setRating(item.realmGet$averageRating());
        // The distance is shown as the raw value followed by " away"; for example, 2.5 shows as
        // "2.5 away".
        holder.txtDistance.setText(item.realmGet$distanceInMiles() + " away");
        // Unclaimed stores coming from an external listing cannot be followed
        boolean isUnclaimedExternal = (item.hasYelpURL() || item.hasExternalURL()) && !item.isClaimed();
        // Visibility is set both ways so that a recycled row, hidden for an earlier store, is
        // shown again.
        holder.btnFollow.setVisibility(isUnclaimedExternal ? View.GONE : View.VISIBLE);

        // Runs after the claim check, so nearby mode hides the button even for claimed stores.
        if (isNearby)
            holder.btnFollow.setVisibility(View.GONE);

        // Both branches set the state so a recycled row does not keep the selection of another
        // position.
        if (selectedIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }

    public interface OnItemClickListener {
        /**
         * Return true to let the button flip; isFollowed is the state the tap asks for.
         */
        boolean onFollowClicked(long userId, boolean isFollowed);

        void onItemClicked(int index);
    }

    public class SearchStoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.search_img_store)
        ImageView imgStore;

        @Bind(R.id.search_txt_store)
        TextView txtStore;

        @Bind(R.id.search_ratings_store)
        AppCompatRatingBar ratingsStore;

        @Bind(R.id.search_btn_follow)
        ImageControlToggleButton btnFollow;

        @Bind(R.id.search_txt_yelp)
        TextView txtYelp;

        @Bind(R.id.search_distance_store)
        TextView txtDistance;


        public SearchStoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.search_btn_follow)
        public void onFollowClick() {
            // Passes the store's user id and the opposite of the current checked state. The button
            // flips only if a listener exists and returns true, so a refused follow leaves it
            // unchanged.
            if (listener != null &&
                    listener.onFollowClicked(getItem(getAdapterPosition()).realmGet$user_id(), !btnFollow.isChecked())) {
                btnFollow.manualToggle();
            }
        }

        @OnClick(R.id.search_parent)
        public void onStoreClicked() {
            // getAdapterPosition gives the row's current position, which is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (listener != null)
                listener.onItemClicked(getAdapterPosition());
        }
    }
}

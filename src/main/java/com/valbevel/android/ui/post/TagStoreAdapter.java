/*
 * Displays Store items as rows. onCreateViewHolder inflates row_tag_store, and the holder binds
 * that row's views. onBindViewHolder loads a low-resolution logo through Picasso and fills in the
 * name, rating and distance. A tap on a row goes through the holder to the optional listener with
 * the row's adapter position.
 */
package com.valbevel.android.ui.post;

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
import com.squareup.picasso.Picasso;

public class TagStoreAdapter extends BaseRecyclerAdapter<Store, TagStoreAdapter.SearchStoreViewHolder> {

    public TagStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(SearchStoreViewHolder holder, int position) {
        Store store = getItem(position);

        // Shows a grey placeholder while the logo loads and the default shop image if loading
        // fails.
        Picasso.with(context).load(Resize.of(store.realmGet$logo()).low().build())
                .placeholder(R.color.default_image_grey)
                .error(R.drawable.img_default_shop)
                .into(holder.imgStore);
        holder.txtStore.setText(store.realmGet$store_name());
        holder.ratingsStore.setRating(store.realmGet$averageRating());
        // The distance value is concatenated as is, so 1.5 is shown as "1.5 away".
        holder.txtDistance.setText(store.realmGet$distanceInMiles() + " away");
    }

    @Override
    public SearchStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tag_store, parent, false);
        return new SearchStoreViewHolder(v);
    }

    /**
     * Optional. The holder checks it for null before each tap is forwarded.
     */
    private OnItemClickListener listener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * Non-static, so each holder can read the adapter's listener field.
     */
    public class SearchStoreViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tag_img_store) ImageView imgStore;
        @Bind(R.id.tag_txt_store) TextView txtStore;
        @Bind(R.id.tag_ratings_store) AppCompatRatingBar ratingsStore;
        @Bind(R.id.tag_distance_store) TextView txtDistance;

        public SearchStoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tag_parent)
        public void onStoreClicked() {
            if (listener != null) {
                // getAdapterPosition gives the row's position in the current data set rather than
                // the position it had when bound.
                listener.onItemClicked(getAdapterPosition());
            }
        }
    }
}

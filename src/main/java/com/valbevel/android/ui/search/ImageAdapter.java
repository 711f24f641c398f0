/*
 * Serves as the base for adapters that show a grid or list of images, one per item. A subclass
 * decides how each item maps to an image URL. Each holder loads that URL with Picasso, cropped to
 * fill its view, with a loading shape as placeholder and on error. Image taps go to one optional
 * listener, along with the tapped position.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

public abstract class ImageAdapter<T> extends BaseRecyclerAdapter<T, ImageAdapter.ImageViewHolder> {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * An inner class, not a static one, so it can read the adapter's listener and context.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.row_image)
        ImageView imgView;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.row_image)
        public void onImageClick() {
            // A tap before setOnClickListener has been called is ignored.
            if(listener != null)
                listener.onClick(getAdapterPosition());
        }

        /**
         * Requests the low-resolution variant that Resize builds for the URL.
         */
        public void setImage(String url) {
            Picasso.with(getContext())
                    .load(Resize.of(url).low().build())
                    .fit().centerCrop()
                    .placeholder(R.drawable.shape_square_loading)
                    .error(R.drawable.shape_square_loading)
                    .into(imgView);
        }

        /**
         * Asks Resize for a square image of resourceDimen on each side before loading.
         */
        public void setImage(String url, int resourceDimen) {
            Picasso.with(getContext())
                    .load(Resize.of(url).resize(resourceDimen, resourceDimen).build())
                    .fit().centerCrop()
                    .placeholder(R.drawable.shape_square_loading)
                    .error(R.drawable.shape_square_loading)
                    .into(imgView);
        }
    }

    /**
     * Picks the URL to show for an item; called once for each bind.
     */
    abstract String getImageUrl(T item);

    private OnItemClickListener listener;

    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ImageViewHolder holder, int position) {
        // Uses the single-argument setImage, which loads the low-resolution variant; subclasses
        // can override this method to choose a size.
        T item = getItem(position);
        holder.setImage(getImageUrl(item));
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

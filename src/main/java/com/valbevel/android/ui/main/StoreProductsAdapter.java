/*
 * Shows products as rows with a short price and a low-resolution first image loaded by Picasso,
 * and reports taps with the tapped product. Callers fill the list through setProducts or
 * addProducts. The orientation and click listener are read only when onCreateViewHolder builds a
 * holder, so they must be set before rows are created. Every position uses one view type, and each
 * change refreshes the whole list rather than single rows.
 */
package com.valbevel.android.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Product;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.ui.adapters.OnProductClickListener;
import com.valbevel.android.ui.views.SquareRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreProductsAdapter extends RecyclerView.Adapter<StoreProductsAdapter.ProductViewHolder> {

    public static final String TAG = StoreProductsAdapter.class.getSimpleName();

    private final int TYPE_UPLOADING = 1;
    private final int TYPE_SERVER = 2;

    private Context mContext;
    private LocaleService localeService;
    /**
     * After setProducts this field refers to the caller's own list, so addProducts then appends
     * into that list.
     */
    private List<Product> mProducts = new ArrayList<>();
    private OnProductClickListener listener;
    private int orientation;

    public StoreProductsAdapter(Context context) {
        this.mContext = context;
        this.localeService = new LocaleService();
    }

    public void addProducts(List<Product> products) {
        mProducts.addAll(products);
        notifyDataSetChanged();
    }

    public void clear() {
        // A fresh list is assigned instead of emptying the current one, so a list passed earlier
        // to setProducts is left unchanged.
        this.mProducts = new ArrayList<>();
        notifyDataSetChanged();
    }

    public Product getItemAt(int index) {
        return mProducts.get(index);
    }

    @Override
    public int getItemCount() {
        // After setProducts(null) the adapter reports zero rows instead of failing.
        return mProducts == null ? 0 : mProducts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SERVER;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        final Product product = getItemAt(position);

        holder.mTextPrice.setText(MoneyFormatter.toShortString(product.price));

        // Grey shows while the image loads and when it fails; fit() sizes the request to the
        // measured image view, and Picasso cancels an earlier load into the same view when a
        // holder is recycled.
        Picasso.with(mContext)
                .load(Resize.of(product.getFirstImageUrl()).low().build())
                .placeholder(R.color.default_image_grey)
                .error(R.color.default_image_grey)
                .fit()
                .centerCrop()
                .into(holder.mImgProduct);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_store_product, parent, false);

        final SquareRelativeLayout parentView =
                (SquareRelativeLayout) view.findViewById(R.id.row_product_parent);
        // Orientation is applied only here, so calling setLayoutOrientation after rows exist
        // affects only rows built later.
        parentView.setDirection(orientation);

        // Each holder keeps the listener that was current when it was created; a listener set
        // later reaches only new holders.
        return new ProductViewHolder(view, this.listener);
    }

    public void setLayoutOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    public void setProducts(List<Product> products) {
        this.mProducts = products;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView mTextPrice;
        protected RoundedImageView mImgProduct;
        private OnProductClickListener mListener;

        public ProductViewHolder(View view, OnProductClickListener listener) {
            super(view);

            mTextPrice = (TextView) view.findViewById(R.id.row_new_price);
            mImgProduct = (RoundedImageView) view.findViewById(R.id.row_storeProduct_img_product);

            this.mListener = listener;

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the row is tapped, not when it was bound, so a moved row
            // reports the right product; NO_POSITION, seen when the row's item is gone or a layout
            // is pending, is ignored, as is a missing listener.
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onProductClicked(getItemAt(position));
            }
        }
    }
}

/*
 * Shows stores as featured rows in a RecyclerView, each with its name, distance, logo, and up to
 * three product previews with prices. onBindViewHolder fills a recycled holder from the store at
 * that position. It binds product slots 0 to 2 from the store's product list and hides any slot it
 * has no product for. The inner holder uses the adapter's items, context and listener. Taps on the
 * logo or name open the store in BrowseActivity, and a tap on a product image passes that product
 * to the listener if one is set.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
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
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.adapters.OnProductClickListener;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.squareup.picasso.Picasso;

public class StoresAdapter extends BaseRecyclerAdapter<Store, StoresAdapter.FeaturedViewHolder> {

    /**
     * Formats the distance text for each store.
     */
    private LocaleService localeService = new LocaleService();
    /**
     * Can stay null; product taps then do nothing.
     */
    private OnProductClickListener listener;

    public StoresAdapter(Context context) {
        super(context);
    }

    /**
     * Maps a slot index to its image and price pair. Indexes other than 0, 1 and 2 are ignored.
     */
    private void bindProduct(Product product, int position, FeaturedViewHolder holder) {
        if (position == 0) {
            bindProduct(product, holder.imgProduct1, holder.txtPrice1);
        } else if (position == 1) {
            bindProduct(product, holder.imgProduct2, holder.txtPrice2);
        } else if (position == 2) {
            bindProduct(product, holder.imgProduct3, holder.txtPrice3);
        }
    }

    private void bindProduct(Product product, ImageView imgProduct, TextView txtPrice) {
        // fit() sizes the image to the view, and the grey colour shows while loading and when
        // loading fails.
        Picasso.with(context)
                .load(Resize.of(product.getFirstImageUrl()).high().build())
                .fit().placeholder(R.color.default_image_grey)
                .error(R.color.default_image_grey)
                .into(imgProduct);

        txtPrice.setText(MoneyFormatter.toShortString(product.realmGet$price()));
        // Both views are made visible again because a recycled holder may have had this slot
        // hidden for an earlier store.
        txtPrice.setVisibility(View.VISIBLE);
        imgProduct.setVisibility(View.VISIBLE);
    }

    private void hideProduct(int position, FeaturedViewHolder holder) {
        if (position == 0) {
            hideProduct(holder.imgProduct1, holder.txtPrice1);
        } else if (position == 1) {
            hideProduct(holder.imgProduct2, holder.txtPrice2);
        } else if (position == 2) {
            hideProduct(holder.imgProduct3, holder.txtPrice3);
        }
    }

    /**
     * Uses GONE, so a hidden slot takes no space in the row.
     */
    private void hideProduct(ImageView imgProduct, TextView txtPrice) {
        imgProduct.setVisibility(View.GONE);
        txtPrice.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(FeaturedViewHolder holder, int position) {
        Store store = getItem(position);

        // When getItem gives null, the holder keeps whatever it last showed.
        if (store != null) {
            holder.txtStoreName.setText(store.realmGet$store_name());
            holder.txtDistance.setText(localeService.getDistanceStringForStore(context, store));

            // Without a logo, the default shop image is set directly, replacing any logo left over
            // from a recycled row.
            if (store.hasStoreLogo()) {
                Picasso.with(context)
                        .load(Resize.of(store.realmGet$logo()).low().build())
                        .placeholder(R.drawable.shape_circle_loading)
                        .error(R.drawable.img_default_shop)
                        .fit()
                        .into(holder.imgLogo);
            } else {
                holder.imgLogo.setImageResource(R.drawable.img_default_shop);
            }

            if (store.realmGet$products() != null) {
                int productCount = store.realmGet$products().size();

                // Every slot is either bound or hidden, so no product from an earlier store
                // survives recycling. For example, a store with 2 products binds slots 0 and 1 and
                // hides slot 2, and a store with 5 shows only its first 3.
                for (int i = 0; i < 3; i++) {
                    if (i < productCount) {
                        bindProduct(store.realmGet$products().get(i), i, holder);
                    } else {
                        hideProduct(i, holder);
                    }
                }
            } else {
                // A missing product list hides all three slots.
                for (int i = 0; i < 3; i++) {
                    hideProduct(i, holder);
                }
            }
        }
    }

    @Override
    public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_featured, parent, false);
        return new FeaturedViewHolder(rowView);
    }

    public void setOnProductClickListener(final OnProductClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner and not static, so its handlers can reach the adapter's getItem, context and listener.
     */
    public class FeaturedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.featured_img_logo)
        ImageView imgLogo;

        @Bind(R.id.featured_txt_name)
        TextView txtStoreName;

        @Bind(R.id.featured_txt_distance)
        TextView txtDistance;

        @Bind(R.id.featured_img1)
        ImageView imgProduct1;

        @Bind(R.id.featured_img2)
        ImageView imgProduct2;

        @Bind(R.id.featured_img3)
        ImageView imgProduct3;

        @Bind(R.id.featured_price1)
        TextView txtPrice1;

        @Bind(R.id.featured_price2)
        TextView txtPrice2;

        @Bind(R.id.featured_price3)
        TextView txtPrice3;

        public FeaturedViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields and click handlers from itemView. They are null before
            // this call.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.featured_img_logo, R.id.featured_txt_name})
        public void onStoreClicked() {
            // NO_POSITION means the holder is not currently tied to an item, so no store is
            // opened.
            int adapterPosition = getAdapterPosition();
            Store store = adapterPosition == RecyclerView.NO_POSITION ? null : getItem(adapterPosition);
            if (store != null) {
                BrowseActivity.browseStore(context, store.realmGet$id());
            }
        }

        @OnClick(R.id.featured_img1)
        public void firstProductClicked() {
            // The slot index matches the one used when binding, so the tapped image maps to the
            // product shown in it.
            onProductClicked(getItem(getAdapterPosition()), 0);
        }

        @OnClick(R.id.featured_img2)
        public void secondProductClicked() {
            onProductClicked(getItem(getAdapterPosition()), 1);
        }

        @OnClick(R.id.featured_img3)
        public void thirdProductClicked() {
            onProductClicked(getItem(getAdapterPosition()), 2);
        }

        private void onProductClicked(Store store, int position) {
            // Guards against a missing listener, store or product list, and against a slot past
            // the end of the list. For example, tapping slot 2 of a store with 2 products does
            // nothing.
            if (listener != null && store != null && store.realmGet$products() != null &&
                    store.realmGet$products().size() > position) {
                listener.onProductClicked(store.realmGet$products().get(position));
            }
        }
    }
}

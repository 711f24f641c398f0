/*
 * A RecyclerView adapter that lists chat cart products as rows with an image, a price and a
 * quantity badge, optionally followed by one add-product button row. The showAddProducts flag is
 * its only extra state. getItemCount adds one slot for the button, getItemViewType marks the last
 * slot as the button, onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * binds data only for product holders. Taps from both holder kinds go to the single
 * OnAddProductListener.
 */
package com.valbevel.android.ui.order;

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
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

public class ChatCartAdapter extends BaseRecyclerAdapter<Product.ProductChatDTO, RecyclerView.ViewHolder> {

    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_ADD_BUTTON = 2;
    private OnAddProductListener addProductListener;

    private boolean showAddProducts;

    public ChatCartAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Example: 3 products with the button shown give 4 positions; 0 to 2 are products and 3 is
        // the button.
        return showAddProducts ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With the flag on and 3 products, position 3 equals 4 - 1 and becomes TYPE_ADD_BUTTON.
        // With the flag off, every position is a product.
        return !showAddProducts || position != getItemCount() - 1 ? TYPE_PRODUCT : TYPE_ADD_BUTTON;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check skips the button holder, whose position is one past the last product, so
        // getItem is never called out of range.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.bindProduct(getItem(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Any view type other than TYPE_PRODUCT gets the button layout.
        if (viewType == TYPE_PRODUCT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_chat_products, parent, false);

            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_chat_add_product, parent, false);

            vh = new ButtonViewHolder(v);
        }

        return vh;
    }

    public void setOnAddProductListener(OnAddProductListener listener) {
        this.addProductListener = listener;
    }

    public void showAddProductsButton(boolean show) {
        // Notifying only on an actual change avoids a full rebind when the same value is set
        // again.
        if (show != showAddProducts) {
            showAddProducts = show;
            notifyDataSetChanged();
        }
    }

    /**
     * This is an inner class so it can reach the adapter's listener and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.chat_img_product)
        ImageView imgProduct;

        @Bind(R.id.chat_txt_price) TextView txtPrice;

        @Bind(R.id.chat_txt_badge) TextView txtBadge;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.chat_img_product)
        public void addProductClicked() {
            if (addProductListener != null) {
                addProductListener.onAddProductClicked();
            }
        }

        public void bindProduct(Product.ProductChatDTO data) {
            // The image address is built by Resize with low() and center-cropped to fit the view.
            // The loading shape is shown both while loading and when loading fails.
            Picasso.with(context)
                    .load(Resize.of(data.getImage()).low().build())
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.shape_rounded_loading)
                    .error(R.drawable.shape_rounded_loading)
                    .into(imgProduct);

            // The cents value is cast to long before formatting.
            txtPrice.setText(MoneyFormatter.toString((long) data.getPriceInCents(), false));

            // The badge appears only for quantities above 1. The GONE branch is needed because
            // holders are recycled and may still show a badge from an earlier item.
            if (data.quantity > 1) {
                txtBadge.setText(String.valueOf(data.quantity));
                txtBadge.setVisibility(View.VISIBLE);
            } else {
                txtBadge.setVisibility(View.GONE);
            }

        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.chat_img_addProduct) ImageView imgAddProduct;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.chat_img_addProduct)
        public void addProductClicked() {
            if (addProductListener != null) {
                addProductListener.onAddProductClicked();
            }
        }

    }

    /**
     * Implemented by the host to react to taps on either the button row or a product image.
     */
    public interface OnAddProductListener {
        void onAddProductClicked();
    }
}

/*
 * Lists cart products with an editable quantity per row. Each row's stepper writes its new value
 * straight into the shared ProductWithQuantity item and then tells an optional listener.
 * calculateTotal reads those same items, so a total requested after that callback already includes
 * the change.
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

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

public class ChangeCartAdapter
        extends BaseRecyclerAdapter<StoreProductsPresenter.ProductWithQuantity, ChangeCartAdapter.ViewHolder> {

    public interface OnQuantityChangedListener {
        void onQuantityChanged(int positon, int quantity);
    }

    /**
     * Optional; the row callback checks for null, so quantity edits still reach the item when no
     * listener is set.
     */
    private OnQuantityChangedListener listener;

    public ChangeCartAdapter(Context context) {
        super(context);
    }

    /**
     * Sums quantity times price in cents over all items into a long. For example, 2 × 350 plus 1 ×
     * 1299 gives 1999; an empty list gives 0.
     */
    public long calculateTotal() {
        long total = 0;
        for (int i = 0, count = getItems().size(); i < count; i++) {
            total += getItem(i).quantity * getItem(i).product.realmGet$priceInCents();
        }
        return total;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_products_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StoreProductsPresenter.ProductWithQuantity product = getItem(position);
        Picasso.with(context).load(Resize.of(product.product.getFirstImageUrl()).low().build()).centerCrop().fit().placeholder(R.drawable.shape_rounded_loading).error(R.drawable.shape_rounded_loading).into(holder.imgProduct);
        holder.txtName.setText(product.product.realmGet$name());
        holder.txtPrice.setText(MoneyFormatter.toString(product.product.realmGet$price(), true));
        // The price stepper is reused as a quantity control, so the integer quantity is passed as
        // a double.
        holder.changePriceView.setPrice((double) product.quantity);
    }

    public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.product_img)
        ImageView imgProduct;
        @Bind(R.id.product_txt_price)
        TextView txtPrice;
        @Bind(R.id.product_txt_name)
        TextView txtName;
        @Bind(R.id.product_change_price)
        ChangePriceView changePriceView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Quantity edits start from the stepper; the value is truncated to int, so 2.7 becomes
            // 2.
            changePriceView.setOnValueChangeListener(price -> {
                int position = getAdapterPosition();
                // A holder being removed or not yet laid out has no position, and the update is
                // skipped rather than written to a wrong item.
                if (position == RecyclerView.NO_POSITION) return;
                getItem(position).quantity = (int) price;
                // The listener runs after the item is updated, so a total computed inside the
                // callback sees the new quantity.
                if (listener != null) listener.onQuantityChanged(position, (int) price);
            });
        }
    }
}

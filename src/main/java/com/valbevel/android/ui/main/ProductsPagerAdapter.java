package com.valbevel.android.ui.main;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.models.Product;
import com.valbevel.android.ui.views.ProductHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for products in the marketplace. This adapter manages a list of products (objects)
 * and a list of views (the UI). This adapter provides us the ability to use a view pool to cache
 * views.
 *
 * <p>NOTE: Warning when refreshing the list, we keep previous views. Unmodified. This can cause
 * the previous list to be displayed if those indexes still exist. Most things will be cached
 * so it shouldn't result in long loading. But just something to be cautious moving forward.</p>
 *
 */
public class ProductsPagerAdapter extends PagerAdapter {

    /**
     * Pool of page views keyed by position. destroyItem only detaches a view from the container,
     * so pooled views are never dropped from here.
     */
    private SparseArrayCompat<ProductHintView> views;
    private List<Product> products;
    private Context context;
    private OnItemClickListener listener;

    public ProductsPagerAdapter(Context context) {
        this.context = context;
        this.views = new SparseArrayCompat<>();
        this.products = new ArrayList<>();
    }

    /**
     * Sets the the item click listener, this gets added when the views are instantiated.
     *
     * @param listener The listener to set.
     */
    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Picks up a view from a pool or creates a new one, loads it with the proper
     * data and places it on the page.
     *
     * @param container The collection of pages.
     * @param position The position in the pager.
     * @return Returns the view instantiated (or in a pool).
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view;

        /* Check if we already have a view instantiated, if we do just pop it back in. */
        if (views.get(position) != null) {
            // A pooled view gets the current product before it is reused, because the list may
            // have been replaced since the view was built.
            views.get(position).setProduct(products.get(position));
            // Inserted at child index 0 of the container.
            container.addView(views.get(position), 0);
            view = views.get(position);
        } else {
            /* Add the new view to the view collection so we don't have to recreate it unnecessarily. */
            ProductHintView item = new ProductHintView(context);
            // Both the listener and the product are read at click time, so a click after refresh
            // or setOnItemClick reports the current product at this position.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProductClicked(products.get(position));
                    }
                }
            });
            item.setProduct(products.get(position));
            container.addView(item, 0);
            /* Assign the view to the list of views. */
            views.put(position, item);
            view = item;
        }
        return view;
    }

    /**
     * Removes an item from the container.
     *
     * @param container The collection of pages.
     * @param position The position of the view in the contianer.
     * @param object The object that should be removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * @return The count of products in the pager.
     */
    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * @param i The position in the pager.
     * @return The product at the position.
     */
    public Product getItemAt(int i) {
        return products.get(i);
    }

    /**
     * Replace the list of products and refresh the UI.
     *
     * @param products The list of products to set.
     */
    public void refresh(List<Product> products) {
        this.products = products;
        // Pooled views whose positions are still inside the new list get their new product here,
        // so pages already on screen show fresh data.
        for (int i = 0; i < views.size(); i++) {
            if (views.keyAt(i) < products.size()) {
                views.valueAt(i).setProduct(products.get(views.keyAt(i)));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * We have our own view pool, so views that are still pooled for a product position
     * are kept and updated rather than destroyed.
     *
     * @param object The view.
     * @return POSITION_UNCHANGED if the view is pooled for a current position, POSITION_NONE otherwise.
     */
    @Override
    public int getItemPosition(Object object) {
        // A view is kept only if it is the pooled view for a position below the new product count.
        // Any other view gets POSITION_NONE, which makes the pager destroy it.
        for (int i = 0; i < products.size(); i++) {
            View view = views.get(i);
            if (view == object) {
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }

    /**
     * There's really no way for the view it create to be anything except for the view
     * object passed as param 0.
     *
     * @param view The first view object
     * @param object The second object
     * @return true if they are the same object
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is the whole match.
        return view == object;
    }

    public interface OnItemClickListener {

        void onProductClicked(Product product);
    }
}

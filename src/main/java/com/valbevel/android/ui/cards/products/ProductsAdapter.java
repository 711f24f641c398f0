/*
 * Feeds products to a RecyclerView and creates list-style or grid-style holders according to the
 * layout type fixed at construction. Each holder gets a decorator looked up by the product's card
 * type; only the "product" key is registered, mapped to one ProductMediaDecorator shared by all
 * holders. Item ids come from product ids, so the adapter reports stable ids.
 */
package com.valbevel.android.ui.cards.products;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.cards.decorators.IProductMediaDecorator;
import com.valbevel.android.ui.cards.decorators.ProductMediaDecorator;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class ProductsAdapter extends BaseRecyclerAdapter<Product, RecyclerView.ViewHolder> {

    private IProductInteractor cardInteractor;
    private ProductMediaDecorator productDecorator = new ProductMediaDecorator();
    private Map<String, IProductMediaDecorator> decoratorMap = new HashMap<>();
    private SuperRecyclerView.LAYOUT_MANAGER_TYPE layoutType = SuperRecyclerView.LAYOUT_MANAGER_TYPE.LINEAR;

    /**
     * Constructor
     *
     * @param context Context
     * @param cardInteractor The carousel card interactor
     */
    public ProductsAdapter(Context context, IProductInteractor cardInteractor, SuperRecyclerView.LAYOUT_MANAGER_TYPE layoutType) {
        super(context);

        this.cardInteractor = cardInteractor;
        this.layoutType = layoutType;
        // Stable ids depend on getItemId returning each product's id, so ids must be unique within
        // the list.
        setHasStableIds(true);
        decoratorMap.put("product", productDecorator);
    }

    interface ViewType {
        int LARGE_CARD = 1;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).realmGet$id();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so onCreateViewHolder ignores viewType and
        // picks the holder from layoutType alone.
        return ViewType.LARGE_CARD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Product product = getItem(position);
        // Chooses the decorator by the product's card type; the only key in the map is "product".
        IProductMediaDecorator decorator = decoratorMap.get(product.realmGet$cardType());
        ((IProductHolder) viewHolder).bind(getItem(position), decorator);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // LINEAR inflates the feed card layout with a ProductFeedViewHolder; any other layout type
        // gets the grid card layout and a ProductGridViewHolder.
        if (layoutType == SuperRecyclerView.LAYOUT_MANAGER_TYPE.LINEAR) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.v_card_linear, parent, false);
            viewHolder = new ProductFeedViewHolder(getContext(), cardInteractor, view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.v_product_grid, parent, false);
            viewHolder = new ProductGridViewHolder(getContext(), cardInteractor, view);
        }
        return viewHolder;
    }

}

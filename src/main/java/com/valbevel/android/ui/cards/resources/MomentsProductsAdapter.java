/*
 * Feeds a list of cards into a grid. Each row is inflated from one layout into a
 * ResourceGridViewHolder, and binding hands the holder its card, a shared ResourceMediaDecorator
 * and the position. The holder then sends clicks to the interactor given here.
 */
package com.valbevel.android.ui.cards.resources;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.CardData;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;

public class MomentsProductsAdapter extends BaseRecyclerAdapter<CardData, RecyclerView.ViewHolder> {

    interface ViewType {
        int MOMENT = 0;
        int PRODUCT = 1;
    }

    private int resourceDimen;
    private ResourceMediaDecorator resourceDecorator = new ResourceMediaDecorator();
    private IResourceInteractor resourceInteractor;

    public MomentsProductsAdapter(Context context, IResourceInteractor resourceInteractor, int resourceDimen) {
        super(context);
        this.resourceInteractor = resourceInteractor;
        // Item ids are the card ids, so two cards with the same id would be treated as the same
        // item.
        this.setHasStableIds(true);
        this.resourceDimen = resourceDimen;
    }

    @Override
    public long getItemId(int position) {
        CardData resource = getItem(position);
        return resource.id;
    }

    @Override
    public int getItemViewType(int position) {
        CardData resource = getItem(position);
        switch (resource.cardType) {
            case "moment":
                return ViewType.MOMENT;
            case "product":
                return ViewType.PRODUCT;
            default:
                return ViewType.MOMENT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardData resource = getItem(position);
        // The cast holds because onCreateViewHolder only ever creates ResourceGridViewHolder,
        // which implements IResourceHolder.
        IResourceHolder resourceHolder = ((IResourceHolder) holder);
        resourceHolder.bind(resource, resourceDecorator, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.v_moment_product_grid, parent, false);
        return new ResourceGridViewHolder(getContext(), resourceInteractor, view, resourceDimen);
    }
}

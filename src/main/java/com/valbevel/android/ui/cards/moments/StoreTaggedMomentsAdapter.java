/*
 * Shows moments as grid cards: every row inflates the same product grid layout into a
 * MomentGridViewHolder, and every bind passes the moment with one shared media decorator. Clicks
 * go to the interactor given at construction, and item ids come from moment ids so they stay
 * stable.
 */
package com.valbevel.android.ui.cards.moments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.Moment;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.cards.decorators.MomentMediaDecorator;

public class StoreTaggedMomentsAdapter extends BaseRecyclerAdapter<Moment, RecyclerView.ViewHolder> {

    private IMomentInteractor momentInteractor;
    /**
     * A single instance, reused by every bind.
     */
    private MomentMediaDecorator momentDecorator = new MomentMediaDecorator();


    public StoreTaggedMomentsAdapter(Context context, IMomentInteractor momentInteractor) {
        super(context);
        this.momentInteractor = momentInteractor;

        // Have stable Ids
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).realmGet$id();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; this layout must contain card_media and card_txt_price for the
        // holder's binding to succeed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.v_moment_product_grid, parent, false);
        return new MomentGridViewHolder(getContext(), momentInteractor, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Moment moment = getItem(position);

        // Bind UI
        ((IMomentHolder) holder).bind(moment, momentDecorator);

    }

}

/*
 * Feeds moments to a RecyclerView, picking the card layout and holder class by the layout type
 * fixed at construction: a linear type gets feed cards, any other type gets grid cards. Each bind
 * looks up a decorator by the moment's card type and passes it with the moment to the holder
 * through IMomentHolder. Item ids come from each moment's id, so the adapter reports stable ids.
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
import com.valbevel.android.ui.cards.decorators.IMomentMediaDecorator;
import com.valbevel.android.ui.cards.decorators.MomentMediaDecorator;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class MomentsAdapter extends BaseRecyclerAdapter<Moment, RecyclerView.ViewHolder> {

    private IMomentInteractor cardInteractor;
    private MomentMediaDecorator momentDecorator = new MomentMediaDecorator();
    /**
     * Keyed by card type; only "moment" is registered, so any other card type gets a null
     * decorator from get.
     */
    private Map<String, IMomentMediaDecorator> decoratorMap = new HashMap<>();
    private SuperRecyclerView.LAYOUT_MANAGER_TYPE layoutType = SuperRecyclerView.LAYOUT_MANAGER_TYPE.LINEAR;

    interface ViewType {
        /**
         * getItemViewType returns this for every position, so viewType in onCreateViewHolder never
         * varies.
         */
        int LARGE_CARD = 1;
    }

    public MomentsAdapter(Context context, IMomentInteractor cardInteractor, SuperRecyclerView.LAYOUT_MANAGER_TYPE layoutType) {
        super(context);
        this.cardInteractor = cardInteractor;
        this.layoutType = layoutType;

        // Have stable Ids
        setHasStableIds(true);

        // Decorator
        decoratorMap.put("moment", momentDecorator);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids rely on each moment's id being unique within the list.
        return getItem(position).realmGet$id();
    }

    @Override
    public int getItemViewType(int position) {
        return ViewType.LARGE_CARD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The choice rests on the constructor's layout type, not on viewType.
        if(layoutType == SuperRecyclerView.LAYOUT_MANAGER_TYPE.LINEAR) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.v_card_linear, parent, false);
            return new MomentFeedViewHolder(getContext(), cardInteractor, view);
        }else{
            View view = LayoutInflater.from(getContext()).inflate(R.layout.v_moment_grid, parent, false);
            return new MomentGridViewHolder(getContext(), cardInteractor, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Get Decorator
        Moment moment = getItem(position);

        IMomentMediaDecorator decorator = decoratorMap.get(moment.realmGet$cardType());

        // Bind UI
        ((IMomentHolder) holder).bind(getItem(position), decorator);

    }

}

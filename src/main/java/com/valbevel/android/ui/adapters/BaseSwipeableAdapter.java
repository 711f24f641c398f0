package com.valbevel.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseRecyclerAdapter's list handling for adapters whose rows are SwipeLayouts. Subclasses name
 * the row's SwipeLayout id in getSwipeLayoutResourceId.
 *
 * @param <T> T the type of the list of items
 */
public abstract class BaseSwipeableAdapter<T, E extends RecyclerView.ViewHolder> extends RecyclerSwipeAdapter<E> {
    protected Context context;
    protected List<T> items;

    public BaseSwipeableAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A position past the end yields null instead of throwing.
     */
    public T getItem(int position) {
        return null != items && position >= 0 && items.size() > position ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public List<T> getItems() {
        return null == items ? new ArrayList<T>() : items;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

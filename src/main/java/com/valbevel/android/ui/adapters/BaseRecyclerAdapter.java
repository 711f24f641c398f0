/*
 * Base for RecyclerView adapters that keep their rows in a list of T, where subclasses supply the
 * view holder type E and its binding. Each mutator changes the list and then notifies the
 * RecyclerView. The list can become null through setItems(null). The add methods then make a fresh
 * list, and the read methods treat a null list as empty.
 */
package com.valbevel.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A base recyclerview adapter that holds a list of items.
 *
 * @param <T> T the type of the list of items
 */

public abstract class BaseRecyclerAdapter<T, E extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<E> {
    protected Context context;
    /**
     * Holds the caller's own list after setItems, so later outside changes to that list show up
     * only on the next notify.
     */
    private List<T> items;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void addItem(int index, T item) {
        if (null == items) items = new ArrayList<>();
        items.add( index, item );
        // notifyDataSetChanged rebinds every row, not just the inserted one.
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (null == items) items = new ArrayList<>();
        items.add( item );
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (null == this.items) this.items = new ArrayList<>();
        this.items.addAll( items );
        notifyDataSetChanged();
    }

    public void clear() {
        // Swaps in a new list instead of clearing the old one, so a list handed in through
        // setItems keeps its contents.
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    protected Context getContext() {
        return context;
    }

    public T getItem(int position) {
        // Returns null when there is no list or the position is at or past the end, e.g. with 3
        // items, position 3 gives null.
        return null != items && items.size() > position ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public List<T> getItems() {
        // Returns the live list itself; when it is null, the new empty list is not stored, so
        // adding to it changes nothing here.
        return null == items ? new ArrayList<>() : items;
    }

    public void removeItem(int position) {
        // Notifies only the removed row, so RecyclerView can animate that single removal.
        items.remove( position );
        notifyItemRemoved( position );
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}

/*
 * Wires SearchLocationFragment's recycler and empty-text fields to views found by id in the given
 * source, and clears them again on unbind. findRequiredView fails when either id is absent from
 * the source.
 */
package com.valbevel.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SearchLocationFragment$$ViewBinder<T extends SearchLocationFragment> implements ButterKnife.ViewBinder<T> {
    @Override // butterknife.ButterKnife.ViewBinder
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.recycler = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.search_location_recycler, "field 'recycler'"), R.id.search_location_recycler, "field 'recycler'");
        target.txtEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_location_empty, "field 'txtEmpty'"), R.id.search_location_empty, "field 'txtEmpty'");
    }

    @Override // butterknife.ButterKnife.ViewBinder
    public void unbind(T target) {
        // Nulling both fields here is what lets the fragment's recycler null check notice that the
        // view has been torn down after ButterKnife.unbind.
        target.recycler = null;
        target.txtEmpty = null;
    }
}

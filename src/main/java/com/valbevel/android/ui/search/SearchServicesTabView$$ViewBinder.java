/*
 * Wires SearchServicesTabView to its inflated layout. bind finds the required recycler and sort
 * views by id, casts them into the target's fields, and attaches debounced click listeners that
 * send taps on the map and sort labels to the target's handlers. unbind clears the two view
 * fields.
 */
package com.valbevel.android.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class SearchServicesTabView$$ViewBinder<T extends com.valbevel.android.ui.search.SearchServicesTabView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recycler = (ExtendedRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.search_recycler, "field 'recycler'"), R.id.search_recycler, "field 'recycler'");
    target.sortView = (SortView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort, "field 'sortView'"), R.id.search_sort, "field 'sortView'");
    // The map label is looked up only for its click listener, so no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.search_txt_map, "method 'onMapClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_txt_sort, "method 'onSortClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
  }

  /**
   * Only the view fields are set to null; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.sortView = null;
  }
}

/*
 * Connects a SearchProductsTabView to its inflated layout. bind looks up the recycler and the sort
 * panel by id and stores them in the target's fields, then sets debounced click listeners on the
 * map and sort labels that call the target's handlers. unbind clears only the two fields.
 */
package com.valbevel.android.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SearchProductsTabView$$ViewBinder<T extends com.valbevel.android.ui.search.SearchProductsTabView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted member if the id is absent, so it
    // never hands back null here.
    view = finder.findRequiredView(source, R.id.search_recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.search_recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.search_sort, "field 'sortView'");
    target.sortView = finder.castView(view, R.id.search_sort, "field 'sortView'");
    view = finder.findRequiredView(source, R.id.search_txt_map, "method 'onMapClicked'");
    // Debouncing drops a rapid repeat tap, so one quick double tap starts the map screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMapClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.search_txt_sort, "method 'onSortClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on their views.
    target.recycler = null;
    target.sortView = null;
  }
}

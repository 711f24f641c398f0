/*
 * Binds an ExploreFragment to its layout: bind looks up the recycler and filters views by id,
 * failing with the quoted field name if either is absent, and casts them into the target's fields,
 * then reads three transition-name strings from resources.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class ExploreFragment$$ViewBinder<T extends ExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.explore_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.explore_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.explore_filters, "field 'filtersView'");
    target.filtersView = finder.castView(view, R.id.explore_filters, "field 'filtersView'");
    // The strings are resolved with the context of the same source the views came from.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.transitionFab = res.getString(R.string.transition_explore_fab);
    target.transitionFilters = res.getString(R.string.transition_explore_filters);
    target.transitionAutocomplete = res.getString(R.string.transition_filter_autocomplete);
  }

  /**
   * Only the two view fields are cleared; the three strings stay set on the target.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.filtersView = null;
  }
}

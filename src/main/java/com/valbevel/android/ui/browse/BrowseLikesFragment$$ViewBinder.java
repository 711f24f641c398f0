/*
 * Copies the likers list view out of an inflated layout into its fragment's field when bound, and
 * sets that field back to null on unbind so the fragment keeps no view afterwards.
 */
package com.valbevel.android.ui.browse;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class BrowseLikesFragment$$ViewBinder<T extends BrowseLikesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerLikers'");
    target.recyclerLikers = finder.castView(view, R.id.recycler, "field 'recyclerLikers'");
  }

  @Override public void unbind(T target) {
    target.recyclerLikers = null;
  }
}

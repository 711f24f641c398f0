/*
 * Binds the layout's recycler view to BrowseFollowersFragment's mRecyclerFollowers field through
 * ButterKnife, and clears that field again on unbind.
 */
package com.valbevel.android.ui.browse;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class BrowseFollowersFragment$$ViewBinder<T extends com.valbevel.android.ui.browse.BrowseFollowersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerFollowers'");
    target.mRecyclerFollowers = finder.castView(view, R.id.recycler, "field 'mRecyclerFollowers'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerFollowers = null;
  }
}

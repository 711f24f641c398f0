/*
 * Binds the layout's recycler view and status-bar image to BrowseFollowingFragment's fields
 * through ButterKnife, and clears both fields again on unbind.
 */
package com.valbevel.android.ui.browse;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class BrowseFollowingFragment$$ViewBinder<T extends com.valbevel.android.ui.browse.BrowseFollowingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerFollowers'");
    target.mRecyclerFollowers = finder.castView(view, R.id.recycler, "field 'mRecyclerFollowers'");
    // Both views are required, so a layout lacking the statusbar id fails here.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = finder.castView(view, R.id.statusbar, "field 'statusbar'");
  }

  /**
   * Nulls both bound views, so the fragment must not use them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerFollowers = null;
    target.statusbar = null;
  }
}

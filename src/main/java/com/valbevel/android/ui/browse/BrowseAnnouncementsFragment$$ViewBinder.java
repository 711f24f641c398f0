/*
 * Finds the fragment's recycler and status bar views by id within the given root, casts them, and
 * stores them in its package-visible fields; unbind clears those same fields.
 */
package com.valbevel.android.ui.browse;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class BrowseAnnouncementsFragment$$ViewBinder<T extends com.valbevel.android.ui.browse.BrowseAnnouncementsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // lacking either view stops binding.
    view = finder.findRequiredView(source, R.id.browse_announcements_recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.browse_announcements_recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = finder.castView(view, R.id.statusbar, "field 'statusbar'");
  }

  /**
   * Dropping both references lets the destroyed view hierarchy be freed while the fragment
   * instance lives on.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.statusbar = null;
  }
}

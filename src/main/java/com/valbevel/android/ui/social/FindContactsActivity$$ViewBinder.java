/*
 * Fills the contacts screen's toolbar, title text and list fields from its layout by resource id
 * and casts each view to its field's type. unbind sets all three fields back to null.
 */
package com.valbevel.android.ui.social;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class FindContactsActivity$$ViewBinder<T extends FindContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.base_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_toolbar_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.profile_toolbar_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.social_fb_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.social_fb_recycler, "field 'recyclerView'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.txtTitle = null;
    target.recyclerView = null;
  }
}

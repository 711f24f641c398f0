/*
 * Binds ForwardTabFragment's view pager and tab layout from the inflated root by ID, and unbind
 * clears both fields. The fragment's onCreateView binds right after inflating.
 */
package com.valbevel.android.ui.forward;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class ForwardTabFragment$$ViewBinder<T extends ForwardTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messages_tabs_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.messages_tabs_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.messages_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.messages_tab_layout, "field 'tabLayout'");
  }

  /**
   * Nulling the fields drops the references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}

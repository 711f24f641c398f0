/*
 * Binds NavigationFragment's viewPager and tabLayout fields to views found by id in the given
 * source, with findRequiredView throwing if either is missing. unbind sets both fields back to
 * null, so the fragment must not touch them after unbinding.
 */
package com.valbevel.android.ui.navigation;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class NavigationFragment$$ViewBinder<T extends NavigationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_buttons_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.navigation_buttons_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.navigation_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.navigation_tab_layout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}

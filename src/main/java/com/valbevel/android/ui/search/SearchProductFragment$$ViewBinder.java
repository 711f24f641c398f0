/*
 * Binds the search fragment's tab strip and view pager fields from its layout; ButterKnife fails
 * with a message naming the field when either view is missing or has the wrong type. unbind clears
 * both fields so the fragment holds no views once its view is gone.
 */
package com.valbevel.android.ui.search;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.astuetz.PagerSlidingTabStrip;

public class SearchProductFragment$$ViewBinder<T extends SearchProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.search_tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.search_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.search_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
  }
}

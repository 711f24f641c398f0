/*
 * Connects a HomeActivity to its layout: each view ID is looked up in the source, cast and stored
 * in the matching field on the target. Click listeners call the target's post, search and close
 * handlers. A drawable and a string are then loaded from the source's resources. unbind clears
 * only the view fields; the click listeners, the drawable and the string stay in place.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

/**
 * Works for HomeActivity or any subclass, because the fields and handlers it touches are declared
 * on HomeActivity.
 */
public class HomeActivity$$ViewBinder<T extends com.valbevel.android.ui.home.HomeActivity>
                                                                          implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each cast and listener must come directly
    // after its own findRequiredView call.
    View view;
    // findRequiredView fails with the quoted description if the ID is not in the source's
    // hierarchy, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.home_appbar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.home_appbar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.home_search_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.home_search_toolbar, "field 'toolbar'");
    // The same view backs both a field and a click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.home_search_bar,
        "field 'searchBar' and method 'onSearchClicked'");
    target.searchBar = finder.castView(view, R.id.home_search_bar, "field 'searchBar'");
    // The debouncing listener drops rapid repeated taps, so one tap produces one onSearchClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.home_search_icon, "field 'searchIcon'");
    target.searchIcon = finder.castView(view, R.id.home_search_icon, "field 'searchIcon'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.home_viewpager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.home_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.home_tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.post_layout, "field 'postLayout'");
    target.postLayout = finder.castView(view, R.id.post_layout, "field 'postLayout'");
    // Only a listener is attached here; the close button has no field on the target.
    view = finder.findRequiredView(source, R.id.close_post_layout, "method 'onClosePostLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePostLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.share_moment_layout, "method 'onShareMomentClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareMomentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sell_product_layout, "method 'onSellProductClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.offer_service_layout, "method 'onOfferServiceClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfferServiceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.create_event_layout, "method 'onCreateEventClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateEventClicked();
      }
    });
    // The context comes from the finder so resources resolve against the source being bound.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.drawableMap = res.getDrawable(R.drawable.ic_profile);
    target.login = res.getString(R.string.login);
  }

  /**
   * Nulls the seven view fields. Listeners set in bind stay on their views, and drawableMap and
   * login keep their values.
   */
  @Override
  public void unbind(T target) {
    target.appBar = null;
    target.toolbar = null;
    target.searchBar = null;
    target.searchIcon = null;
    target.pager = null;
    target.tabs = null;
    target.postLayout = null;
  }
}

/*
 * Connects YelpStoreWebViewActivity to its layout. It stores the web view in the activity's field
 * and makes the toolbar title a debounced button that calls claimClicked. unbind clears only the
 * web view field.
 */
package com.valbevel.android.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class YelpStoreWebViewActivity$$ViewBinder<T extends YelpStoreWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yelp_store_webview, "field 'yelpStoreWebView'");
    target.yelpStoreWebView = finder.castView(view, R.id.yelp_store_webview, "field 'yelpStoreWebView'");
    // The toolbar title is looked up for its click only, and no field keeps it.
    view = finder.findRequiredView(source, R.id.profile_toolbar_title, "method 'claimClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.claimClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.yelpStoreWebView = null;
  }
}

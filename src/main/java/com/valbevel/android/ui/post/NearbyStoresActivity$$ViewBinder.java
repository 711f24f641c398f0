/*
 * Finds the four views that NearbyStoresActivity binds, casts each into its field, and wires a
 * click on the OK text to onStoreSelected. unbind sets the same four fields back to null; the
 * click listener stays set on the view.
 */
package com.valbevel.android.ui.post;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.search.SearchStoresView;

public class NearbyStoresActivity$$ViewBinder<T extends NearbyStoresActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.businesses_text_view, "field 'businessesTitleTextView'");
    target.businessesTitleTextView = finder.castView(view, R.id.businesses_text_view, "field 'businessesTitleTextView'");
    // One view serves as both a field and a click target, so the description names both in the
    // error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.ok_text_view, "field 'okTextView' and method 'onStoreSelected'");
    target.okTextView = finder.castView(view, R.id.ok_text_view, "field 'okTextView'");
    // The debouncing listener filters rapid repeat taps before onStoreSelected runs, which keeps
    // the result from being set twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.search_stores_view, "field 'searchStoresView'");
    target.searchStoresView = finder.castView(view, R.id.search_stores_view, "field 'searchStoresView'");
    view = finder.findRequiredView(source, R.id.nearby_search_bar, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.nearby_search_bar, "field 'searchEditText'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, which releases the activity's
    // references to its views.
    target.businessesTitleTextView = null;
    target.okTextView = null;
    target.searchStoresView = null;
    target.searchEditText = null;
  }
}

/*
 * Binds the title, back and grid views of SearchDetailsActivity's layout to the activity's fields
 * and sends debounced taps on the back view to onBackButtonCLicked. Unbind clears the three fields
 * again.
 */
package com.valbevel.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

/**
 * ButterKnife-generated binder for {@link SearchDetailsActivity}: wires the
 * views declared with @Bind into the activity fields and removes them on unbind.
 */
public class SearchDetailsActivity$$ViewBinder<T extends SearchDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is looked up once and used for both the field and the click listener;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // members in that error.
    view = finder.findRequiredView(source, R.id.search_back, "field 'txtBack' and method 'onBackButtonCLicked'");
    target.txtBack = finder.castView(view, R.id.search_back, "field 'txtBack'");
    // A DebouncingOnClickListener ignores a quick burst of repeated taps after the first one, so
    // the back action runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonCLicked();
      }
    });
    view = finder.findRequiredView(source, R.id.search_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.search_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.search_recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.search_recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.txtBack = null;
    target.txtTitle = null;
    target.recycler = null;
  }
}

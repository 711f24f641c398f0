/*
 * Connects a country row's views to its CountryViewHolder. bind stores the row_country_name
 * TextView in txtName and gives the row_country_parent view a debounced click listener that calls
 * onCountryClick. unbind clears only txtName and leaves the click listener on the view.
 */
package com.valbevel.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CountryAdapter$CountryViewHolder$$ViewBinder<T extends com.valbevel.android.ui.auth.CountryAdapter.CountryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_country_name, "field 'txtName'");
    target.txtName = finder.<TextView>castView(view, R.id.row_country_name, "field 'txtName'");
    // Both lookups are required, so the row layout must contain each id or binding fails.
    view = finder.findRequiredView(source, R.id.row_country_parent, "method 'onCountryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCountryClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtName = null;
  }
}

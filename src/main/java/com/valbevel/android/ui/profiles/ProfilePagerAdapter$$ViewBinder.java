/*
 * Binds the tab_title text view from an inflated tab layout into the adapter's tabTitle field, and
 * clears that field on unbind.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class ProfilePagerAdapter$$ViewBinder<T extends com.valbevel.android.ui.profiles.ProfilePagerAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_title, "field 'tabTitle'");
    target.tabTitle = finder.castView(view, R.id.tab_title, "field 'tabTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tabTitle = null;
  }
}

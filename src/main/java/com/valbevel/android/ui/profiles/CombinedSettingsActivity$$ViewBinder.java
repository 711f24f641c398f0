/*
 * Binds CombinedSettingsActivity's recyclerView field to the settings_recycler_view view found in
 * the source, and clears the field on unbind so the activity keeps no view after onDestroy.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class CombinedSettingsActivity$$ViewBinder<T extends CombinedSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.settings_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

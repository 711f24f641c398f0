/*
 * Binds a settings tile holder: bind looks up the icon button and the label text by id inside the
 * source and stores them in the holder's fields; unbind clears both. No click listener is set
 * here; the holder's constructor attaches one to the button.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class CombinedSettingsAdapter$CombinedSettingsViewHolder$$ViewBinder<T extends CombinedSettingsAdapter.CombinedSettingsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_user_navigation_item_button, "field 'button'");
    target.button = finder.castView(view, R.id.list_user_navigation_item_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.list_user_navigation_item_text, "field 'text'");
    target.text = finder.castView(view, R.id.list_user_navigation_item_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.button = null;
    target.text = null;
  }
}

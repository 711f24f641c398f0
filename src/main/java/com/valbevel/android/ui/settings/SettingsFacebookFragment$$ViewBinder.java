/*
 * Connects SettingsFacebookFragment to its inflated layout. The RecyclerView is found and stored
 * in recycler, and the unlink view gets a debouncing click listener that calls unLink. unbind
 * clears recycler again.
 */
package com.valbevel.android.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SettingsFacebookFragment$$ViewBinder<T extends SettingsFacebookFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the binding in that
    // error.
    view = finder.findRequiredView(source, R.id.settings_fb_recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.settings_fb_recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.settings_fb_txt_unlink, "method 'unLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unLink();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}

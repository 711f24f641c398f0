/*
 * Binds the routing field, the account field and the footer of a SettingsUSCheckingFragment's
 * layout to its fields. Footer clicks go through a debounced listener to footerClicked, which
 * starts validation. unbind clears the three fields.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SettingsUSCheckingFragment$$ViewBinder<T extends SettingsUSCheckingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required; a layout missing one of them fails bind with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.us_checking_etxt_routing, "field 'etxtRouting'");
    target.etxtRouting = (MaterialEditText) finder.castView(view, R.id.us_checking_etxt_routing, "field 'etxtRouting'");
    view = finder.findRequiredView(source, R.id.us_checking_etxt_account, "field 'etxtAccount'");
    target.etxtAccount = (MaterialEditText) finder.castView(view, R.id.us_checking_etxt_account, "field 'etxtAccount'");
    view = finder.findRequiredView(source, R.id.us_checking_footer, "field 'footer' and method 'footerClicked'");
    target.footer = (TextView) finder.castView(view, R.id.us_checking_footer, "field 'footer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.footerClicked();
      }
    });
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.etxtRouting = null;
    target.etxtAccount = null;
    target.footer = null;
  }
}

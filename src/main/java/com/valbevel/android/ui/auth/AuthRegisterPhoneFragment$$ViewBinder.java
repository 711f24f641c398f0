/*
 * Finds the number field, the country code field and the loader by resource ID and casts them into
 * the target fragment's fields. It routes clicks on the country code field to onCountryCodeClicked
 * and clicks on the footer to onContinue. unbind nulls the three fields.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class AuthRegisterPhoneFragment$$ViewBinder<T extends com.valbevel.android.ui.auth.AuthRegisterPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_etxt_number, "field 'etxtNumber'");
    target.etxtNumber = finder.castView(view, R.id.auth_etxt_number, "field 'etxtNumber'");
    // One view backs both a field and a click handler, so the same lookup is cast into the field
    // and also given the listener.
    view = finder.findRequiredView(source, R.id.auth_etxt_cc, "field 'etxtCountryCode' and method 'onCountryCodeClicked'");
    target.etxtCountryCode = finder.castView(view, R.id.auth_etxt_cc, "field 'etxtCountryCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onCountryCodeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.auth_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_loader, "field 'loader'");
    // The footer only gets a listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.footer, "method 'onContinue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onContinue();
        }
      });
  }

  @Override public void unbind(T target) {
    target.etxtNumber = null;
    target.etxtCountryCode = null;
    target.loader = null;
  }
}

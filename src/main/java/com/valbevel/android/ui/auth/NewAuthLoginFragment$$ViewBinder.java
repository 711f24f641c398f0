/*
 * Connects NewAuthLoginFragment to its inflated layout. bind looks up each view by id and stores
 * the loader, phone, password, country-code and Facebook button views in the fragment's fields. It
 * also attaches click handlers that call onCountryCodeClicked, onContinue and resetPassword.
 * unbind clears those fields again.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class NewAuthLoginFragment$$ViewBinder<T extends NewAuthLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * description naming the field or method. castView converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_login_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_login_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.auth_etxt_number, "field 'etxtPhone'");
    target.etxtPhone = finder.castView(view, R.id.auth_etxt_number, "field 'etxtPhone'");
    view = finder.findRequiredView(source, R.id.auth_etxt_password, "field 'etxtPassword'");
    target.etxtPassword = finder.castView(view, R.id.auth_etxt_password, "field 'etxtPassword'");
    view = finder.findRequiredView(source, R.id.auth_etxt_cc, "field 'etxtCountryCode' and method 'onCountryCodeClicked'");
    target.etxtCountryCode = finder.castView(view, R.id.auth_etxt_cc, "field 'etxtCountryCode'");
    // Clicks go through a debouncing listener, so a fast repeat tap doesn't reach the fragment
    // method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCountryCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_home_btn_facebook, "field 'facebookLoginButton'");
    target.facebookLoginButton = finder.castView(view, R.id.auth_home_btn_facebook, "field 'facebookLoginButton'");
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onContinue();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_txt_forgotPassword, "method 'resetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.resetPassword();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.loader = null;
    target.etxtPhone = null;
    target.etxtPassword = null;
    target.etxtCountryCode = null;
    target.facebookLoginButton = null;
  }
}

/*
 * Finds the code field and the loader by resource ID and casts them into the target fragment's
 * fields. It routes clicks on the no-SMS text to noSms and clicks on the footer to onContinue.
 * unbind nulls the two fields.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class AuthRegisterVerifyFragment$$ViewBinder<T extends com.valbevel.android.ui.auth.AuthRegisterVerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_etxt_code, "field 'etxtCode'");
    target.etxtCode = finder.castView(view, R.id.auth_etxt_code, "field 'etxtCode'");
    view = finder.findRequiredView(source, R.id.verify_phone_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.verify_phone_loader, "field 'loader'");
    // The no-SMS view and the footer only receive click listeners; neither is stored in a field.
    view = finder.findRequiredView(source, R.id.auth_txt_nosms, "method 'noSms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.noSms();
        }
      });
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
    target.etxtCode = null;
    target.loader = null;
  }
}

/*
 * Connects ChangeEmailFragment to its view. It stores the new-email field and the
 * verification-code button, and makes the button a debounced trigger for onSendVerificationCode.
 * unbind clears both fields, but the click listener stays on the button.
 */
package com.valbevel.android.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ChangeEmailFragment$$ViewBinder<T extends ChangeEmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etxt_new_email, "field 'etxtNewEmail'");
    target.etxtNewEmail = finder.castView(view, R.id.etxt_new_email, "field 'etxtNewEmail'");
    // The button is kept as a field, so the fragment can change its state, and it is also wired
    // for clicks.
    view = finder.findRequiredView(source, R.id.btn_email_verification_code, "field 'btnEmailCode' and method 'onSendVerificationCode'");
    target.btnEmailCode = finder.castView(view, R.id.btn_email_verification_code, "field 'btnEmailCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendVerificationCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etxtNewEmail = null;
    target.btnEmailCode = null;
  }
}

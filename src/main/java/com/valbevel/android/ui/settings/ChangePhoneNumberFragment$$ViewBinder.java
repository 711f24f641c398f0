/*
 * Wires the change-phone-number fragment's country picker, number field, code field and two toggle
 * buttons to their views, and routes taps on the two buttons to the fragment's send and verify
 * methods. bind must complete before any handler runs. unbind nulls the five fields but leaves the
 * click listeners attached to the views.
 */
package com.valbevel.android.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ControlToggleButton;
import com.hbb20.CountryCodePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePhoneNumberFragment$$ViewBinder<T extends ChangePhoneNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etxt_country_code, "field 'etxtCountryCode'");
    target.etxtCountryCode = finder.castView(view, R.id.etxt_country_code, "field 'etxtCountryCode'");
    view = finder.findRequiredView(source, R.id.etxt_new_phone_number, "field 'etxtNewPhoneNumber'");
    target.etxtNewPhoneNumber = finder.castView(view, R.id.etxt_new_phone_number, "field 'etxtNewPhoneNumber'");
    // The send button is both stored as btnCode and given a listener, so its description names the
    // field and the method for error messages.
    view = finder.findRequiredView(source, R.id.btn_text_verification_code, "field 'btnCode' and method 'onSendVerificationCode'");
    target.btnCode = finder.castView(view, R.id.btn_text_verification_code, "field 'btnCode'");
    // The debouncing listener ignores taps that arrive right after one it has just handled, so a
    // quick double tap calls onSendVerificationCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onSendVerificationCode();
      }
    });
    view = finder.findRequiredView(source, R.id.etxt_verification_code, "field 'etxtCode'");
    target.etxtCode = finder.castView(view, R.id.etxt_verification_code, "field 'etxtCode'");
    view = finder.findRequiredView(source, R.id.btn_verify_text_code, "field 'btnVerify' and method 'onVerifyCode'");
    target.btnVerify = finder.castView(view, R.id.btn_verify_text_code, "field 'btnVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onVerifyCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etxtCountryCode = null;
    target.etxtNewPhoneNumber = null;
    target.btnCode = null;
    target.etxtCode = null;
    target.btnVerify = null;
  }
}

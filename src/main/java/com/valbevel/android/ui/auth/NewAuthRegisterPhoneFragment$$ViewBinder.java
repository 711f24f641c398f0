/*
 * Connects a NewAuthRegisterPhoneFragment to its inflated layout. bind looks up each view by
 * resource id in the source and casts it into the matching field of the target. It also attaches
 * listeners that forward clicks and the switch's checked changes to fragment methods. unbind
 * clears the same thirteen fields so the fragment drops its view references, and the listeners
 * stay on the views. bind must run before any fragment code touches these fields.
 */
package com.valbevel.android.ui.auth;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class NewAuthRegisterPhoneFragment$$ViewBinder<T extends NewAuthRegisterPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted description when the id is absent
    // from the layout, so every one of these views must exist; the string only feeds that message.
    view = finder.findRequiredView(source, R.id.auth_etxt_number, "field 'etxtNumber'");
    target.etxtNumber = finder.castView(view, R.id.auth_etxt_number, "field 'etxtNumber'");
    view = finder.findRequiredView(source, R.id.auth_etxt_password, "field 'etxtPassword'");
    target.etxtPassword = finder.castView(view, R.id.auth_etxt_password, "field 'etxtPassword'");
    view = finder.findRequiredView(source, R.id.auth_etxt_name, "field 'etxtName'");
    target.etxtName = finder.castView(view, R.id.auth_etxt_name, "field 'etxtName'");
    // One view here carries both a field and a click handler, so the description names both; the
    // field is assigned before the listener is attached.
    view = finder.findRequiredView(source, R.id.auth_etxt_location, "field 'etxtLocation' and method 'selectLocation'");
    target.etxtLocation = finder.castView(view, R.id.auth_etxt_location, "field 'etxtLocation'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap triggers selectLocation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_etxt_business_number, "field 'etxtBusinessNumber'");
    target.etxtBusinessNumber = finder.castView(view, R.id.auth_etxt_business_number, "field 'etxtBusinessNumber'");
    view = finder.findRequiredView(source, R.id.auth_etxt_business_cc, "field 'etxtBusinessCountryCode' and method 'onBusinessCountryCodeClicked'");
    target.etxtBusinessCountryCode = finder.castView(view, R.id.auth_etxt_business_cc, "field 'etxtBusinessCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBusinessCountryCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.business_phone_edit_text_layout, "field 'businessPhoneLayout'");
    target.businessPhoneLayout = finder.castView(view, R.id.business_phone_edit_text_layout, "field 'businessPhoneLayout'");
    view = finder.findRequiredView(source, R.id.auth_etxt_cc, "field 'etxtCountryCode' and method 'onCountryCodeClicked'");
    target.etxtCountryCode = finder.castView(view, R.id.auth_etxt_cc, "field 'etxtCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCountryCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_loader, "field 'loader'");
    // The switch's new state (p1) is ignored; changeActivateBusinessState rereads it from
    // activateBusinessSwitch, which is why that field is assigned before the listener is attached.
    view = finder.findRequiredView(source, R.id.activate_business_switch, "field 'activateBusinessSwitch' and method 'changeActivateBusinessState'");
    target.activateBusinessSwitch = finder.castView(view, R.id.activate_business_switch, "field 'activateBusinessSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.changeActivateBusinessState();
        }
      });
    view = finder.findRequiredView(source, R.id.terms_condition_text, "field 'termsConditionsTextView'");
    target.termsConditionsTextView = finder.castView(view, R.id.terms_condition_text, "field 'termsConditionsTextView'");
    // Clicks on the create button go to onContinue, which starts validation rather than submitting
    // anything directly.
    view = finder.findRequiredView(source, R.id.create_account_btn, "field 'createAccountButton' and method 'onContinue'");
    target.createAccountButton = finder.castView(view, R.id.create_account_btn, "field 'createAccountButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = finder.findRequiredView(source, R.id.spacer, "field 'spacer'");
    target.spacer = finder.castView(view, R.id.spacer, "field 'spacer'");
  }

  /**
   * Only the fields are nulled; the views keep their listeners.
   */
  @Override public void unbind(T target) {
    target.etxtNumber = null;
    target.etxtPassword = null;
    target.etxtName = null;
    target.etxtLocation = null;
    target.etxtBusinessNumber = null;
    target.etxtBusinessCountryCode = null;
    target.businessPhoneLayout = null;
    target.etxtCountryCode = null;
    target.loader = null;
    target.activateBusinessSwitch = null;
    target.termsConditionsTextView = null;
    target.createAccountButton = null;
    target.spacer = null;
  }
}

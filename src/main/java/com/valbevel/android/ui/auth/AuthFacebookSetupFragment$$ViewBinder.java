/*
 * Connects the fragment's fields to views in its inflated layout and wires four of those views to
 * fragment methods. bind looks up each view by id in source through the finder, casts it to the
 * field's type and stores it on the target. For the switch, the create-account button, the
 * location field and the country-code field, it also attaches a listener that calls back into the
 * target. unbind clears the same eleven fields, so the target holds no views once its layout is
 * gone.
 */
package com.valbevel.android.ui.auth;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.FancyButton;
import com.valbevel.android.ui.views.LoaderView;

public class AuthFacebookSetupFragment$$ViewBinder<T extends AuthFacebookSetupFragment>
    implements ButterKnife.ViewBinder<T> {

  /**
   * If an id is missing from source, findRequiredView fails with an error naming the quoted field,
   * so every one of these views must exist in the layout; the quoted text is used only in that
   * message. The local view is reused for each lookup, so each listener below must be attached
   * before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_etxt_fb_name,
        "field 'fbNameEditText'");
    target.fbNameEditText = finder.castView(view, R.id.auth_etxt_fb_name, "field 'fbNameEditText'");
    view = finder.findRequiredView(source, R.id.auth_etxt_fb_email,
        "field 'fbEmailEditText'");
    target.fbEmailEditText =
        finder.castView(view, R.id.auth_etxt_fb_email, "field 'fbEmailEditText'");
    view = finder.findRequiredView(source, R.id.activate_business_switch,
        "field 'activateBusinessSwitch' and method 'changeActivateBusinessState'");
    target.activateBusinessSwitch =
        finder.castView(view, R.id.activate_business_switch, "field 'activateBusinessSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            target.changeActivateBusinessState();
          }
        });
    view = finder.findRequiredView(source, R.id.terms_condition_text, "field 'termsConditionsTextView'");
    target.termsConditionsTextView = finder.castView(view, R.id.terms_condition_text, "field 'termsConditionsTextView'");
    view = finder.findRequiredView(source, R.id.create_account_btn,
        "field 'createAccountButton' and method 'onContinue'");
    target.createAccountButton =
        finder.castView(view, R.id.create_account_btn, "field 'createAccountButton'");
    // The debouncing listener drops clicks that arrive before it is re-enabled on the next
    // main-thread message, so a quick double tap starts validation only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onContinue();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_etxt_location,
        "field 'etxtLocation' and method 'selectLocation'");
    target.etxtLocation =
        finder.castView(view, R.id.auth_etxt_location, "field 'etxtLocation'");
    // A tap on the location field does not edit it; selectLocation hands the choice to the host
    // activity instead.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.selectLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_etxt_business_number,
        "field 'etxtBusinessNumber'");
    target.etxtBusinessNumber =
        finder.castView(view, R.id.auth_etxt_business_number, "field 'etxtBusinessNumber'");
    view = finder.findRequiredView(source, R.id.auth_etxt_business_cc,
        "field 'etxtBusinessCountryCode' and method 'onBusinessCountryCodeClicked'");
    target.etxtBusinessCountryCode =
        finder.castView(view, R.id.auth_etxt_business_cc, "field 'etxtBusinessCountryCode'");
    // The same applies to the country-code field, whose text is set later through
    // setBusinessCountry.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBusinessCountryCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.business_phone_edit_text_layout,
        "field 'businessPhoneLayout'");
    target.businessPhoneLayout = finder.castView(view, R.id.business_phone_edit_text_layout,
        "field 'businessPhoneLayout'");
    view = finder.findRequiredView(source, R.id.auth_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.spacer, "field 'spacer'");
    target.spacer = finder.castView(view, R.id.spacer, "field 'spacer'");
  }

  /**
   * Clears exactly the fields that bind set, so after onDestroyView the fragment holds no
   * reference to the old layout's views and any later use of them sees null.
   */
  @Override public void unbind(T target) {
    target.fbNameEditText = null;
    target.fbEmailEditText = null;
    target.activateBusinessSwitch = null;
    target.termsConditionsTextView = null;
    target.createAccountButton = null;
    target.etxtLocation = null;
    target.etxtBusinessNumber = null;
    target.etxtBusinessCountryCode = null;
    target.businessPhoneLayout = null;
    target.loader = null;
    target.spacer = null;
  }
}

/*
 * Looks up each view the business settings fragment needs by resource id, casts it to the field's
 * type and stores it on the fragment, then attaches a click listener that calls the fragment's
 * onBackClicked. unbind clears the same six fields. findRequiredView fails with the quoted field
 * description when an id is missing from the inflated layout, so the layout and the fragment's
 * annotated fields have to stay in step.
 */
package com.valbevel.android.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SetupBusinessSettingsFragment$$ViewBinder<T extends SetupBusinessSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_business_logo, "field 'layoutLogo'");
    target.layoutLogo = finder.castView(view, R.id.img_business_logo, "field 'layoutLogo'");
    view = finder.findRequiredView(source, R.id.btn_set_business_location, "field 'btnSetLocation'");
    target.btnSetLocation = finder.castView(view, R.id.btn_set_business_location, "field 'btnSetLocation'");
    view = finder.findRequiredView(source, R.id.etxt_set_business_profile_name, "field 'etxtName'");
    target.etxtName = finder.castView(view, R.id.etxt_set_business_profile_name, "field 'etxtName'");
    view = finder.findRequiredView(source, R.id.etxt_set_business_profile_user_name, "field 'etxtUserName'");
    target.etxtUserName = finder.castView(view, R.id.etxt_set_business_profile_user_name, "field 'etxtUserName'");
    view = finder.findRequiredView(source, R.id.etxt_set_business_profile_email, "field 'etxtEmail'");
    target.etxtEmail = finder.castView(view, R.id.etxt_set_business_profile_email, "field 'etxtEmail'");
    view = finder.findRequiredView(source, R.id.txt_set_business_profile_url, "field 'txtUrl'");
    target.txtUrl = finder.castView(view, R.id.txt_set_business_profile_url, "field 'txtUrl'");
    view = finder.findRequiredView(source, R.id.post_back, "method 'onBackClicked'");
    // DebouncingOnClickListener passes clicks through doClick and ignores extra clicks that arrive
    // in quick succession, so a double tap pops the back stack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Only the view fields are nulled; the listener set on the back view is not removed here.
   */
  @Override public void unbind(T target) {
    target.layoutLogo = null;
    target.btnSetLocation = null;
    target.etxtName = null;
    target.etxtUserName = null;
    target.etxtEmail = null;
    target.txtUrl = null;
  }
}

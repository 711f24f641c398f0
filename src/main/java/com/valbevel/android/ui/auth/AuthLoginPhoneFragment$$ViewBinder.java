/*
 * Connects AuthLoginPhoneFragment's five view fields and four click handlers to views in the
 * inflated layout. bind finds each required id in source, casts it into its field where one
 * exists, and installs a DebouncingOnClickListener that forwards a tap to the matching fragment
 * method; unbind nulls the five fields.
 */
package com.valbevel.android.ui.auth;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.LoaderView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AuthLoginPhoneFragment$$ViewBinder<T extends AuthLoginPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the view with this id must also
    // be castable to ImageView.
    view = finder.findRequiredView(source, R.id.auth_img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = finder.castView(view, R.id.auth_img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // findRequiredView fails with this description when the layout lacks the id, so a layout
    // change that removes any of these views breaks bind.
    view = finder.findRequiredView(source, R.id.auth_login_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_login_loader, "field 'loader'");
    // A click on the country code edit text is routed to the fragment like a button tap.
    view = finder.findRequiredView(source, R.id.auth_etxt_cc, "field 'etxtCountryCode' and method 'onCountryCodeClicked'");
    target.etxtCountryCode = finder.castView(view, R.id.auth_etxt_cc, "field 'etxtCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_etxt_number, "field 'etxtPhone'");
    target.etxtPhone = finder.castView(view, R.id.auth_etxt_number, "field 'etxtPhone'");
    view = finder.findRequiredView(source, R.id.auth_etxt_password, "field 'etxtPassword'");
    target.etxtPassword = finder.castView(view, R.id.auth_etxt_password, "field 'etxtPassword'");
    // The footer and the forgot-password text have handlers but no fields, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.footer, "method 'onContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_txt_forgotPassword, "method 'resetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  /**
   * Clears only the fields; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.loader = null;
    target.etxtCountryCode = null;
    target.etxtPhone = null;
    target.etxtPassword = null;
  }
}

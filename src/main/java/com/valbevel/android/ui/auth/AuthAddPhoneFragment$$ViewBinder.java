/*
 * Binds the add-phone fragment's layout to its fields and click handlers. bind looks up each
 * required view by id, casts it into the target's field, and attaches debounced click listeners
 * that call the fragment's own methods. unbind clears the three view fields so the fragment stops
 * holding views after its view is destroyed.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.LoaderView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AuthAddPhoneFragment$$ViewBinder<T extends AuthAddPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_etxt_number, "field 'etxtPhone'");
    target.etxtPhone = finder.castView(view, R.id.auth_etxt_number, "field 'etxtPhone'");
    view = finder.findRequiredView(source, R.id.auth_etxt_cc, "field 'etxtCountryCode' and method 'onCountryCodeClicked'");
    target.etxtCountryCode = finder.castView(view, R.id.auth_etxt_cc, "field 'etxtCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCountryCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_loader, "field 'loader'");
    // The footer is looked up only to attach onContinue and gets no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.footer, "method 'onContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onContinue();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etxtPhone = null;
    target.etxtCountryCode = null;
    target.loader = null;
  }
}

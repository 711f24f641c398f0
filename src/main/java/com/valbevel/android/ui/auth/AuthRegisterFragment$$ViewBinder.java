/*
 * Looks up each view the registration form needs in the given source by resource ID, casts it into
 * the matching field of the target fragment, and routes footer clicks to onContinue. bind has to
 * run before the fragment reads any of these fields, and unbind clears them so the fragment keeps
 * no views from a torn-down layout.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class AuthRegisterFragment$$ViewBinder<T extends com.valbevel.android.ui.auth.AuthRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the ID, so a
    // missing or renamed view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.register_phone_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.register_phone_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.auth_etxt_firstname, "field 'etxtFirstName'");
    target.etxtFirstName = finder.castView(view, R.id.auth_etxt_firstname, "field 'etxtFirstName'");
    view = finder.findRequiredView(source, R.id.auth_etxt_lastname, "field 'etxtLastName'");
    target.etxtLastName = finder.castView(view, R.id.auth_etxt_lastname, "field 'etxtLastName'");
    view = finder.findRequiredView(source, R.id.auth_etxt_email, "field 'etxtEmail'");
    target.etxtEmail = finder.castView(view, R.id.auth_etxt_email, "field 'etxtEmail'");
    view = finder.findRequiredView(source, R.id.auth_etxt_password, "field 'etxtPassword'");
    target.etxtPassword = finder.castView(view, R.id.auth_etxt_password, "field 'etxtPassword'");
    // The footer only gets a click listener; no field keeps a reference to it.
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
    target.loader = null;
    target.etxtFirstName = null;
    target.etxtLastName = null;
    target.etxtEmail = null;
    target.etxtPassword = null;
  }
}

/*
 * Connects AuthHomeFragment's four view fields and three click handlers to views in an inflated
 * layout. bind finds each required id in source, casts it into its field where one exists, and
 * wraps each handler in a DebouncingOnClickListener that forwards to the fragment. unbind nulls
 * the four fields.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.FancyButton;
import com.valbevel.android.ui.views.LoaderView;

public class AuthHomeFragment$$ViewBinder<T extends AuthHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so every id bound here
    // must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.auth_home_btn_signin, "field 'loginButton' and method 'onSignInClick'");
    target.loginButton = finder.castView(view, R.id.auth_home_btn_signin, "field 'loginButton'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one quick double tap does not
    // call onSignInClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    // The Facebook button gets no listener here; the fragment attaches its own in onCreateView.
    view = finder.findRequiredView(source, R.id.auth_home_btn_facebook, "field 'facebookLoginButton'");
    target.facebookLoginButton = finder.castView(view, R.id.auth_home_btn_facebook, "field 'facebookLoginButton'");
    view = finder.findRequiredView(source, R.id.auth_home_btn_createAcc, "field 'createAnAccountButton' and method 'onCreateAccClick'");
    target.createAnAccountButton = finder.castView(view, R.id.auth_home_btn_createAcc, "field 'createAnAccountButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAccClick();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_loader, "field 'loader'");
    // The back image has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.auth_home_img_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loginButton = null;
    target.facebookLoginButton = null;
    target.createAnAccountButton = null;
    target.loader = null;
  }
}

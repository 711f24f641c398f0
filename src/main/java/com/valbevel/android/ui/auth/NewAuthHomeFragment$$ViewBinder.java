/*
 * Binds the four views of the fragment's layout to its fields and gives the sign-in and
 * create-account views click handlers that call back into the fragment. Each view is looked up by
 * id, cast to its field's type and assigned. The same local is reused for each view, so each
 * listener is set on the view just found. unbind clears the fields again.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class NewAuthHomeFragment$$ViewBinder<T extends com.valbevel.android.ui.auth.NewAuthHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.auth_home_btn_signin, "field 'signInTextView' and method 'onSignInClick'");
    target.signInTextView = finder.castView(view, R.id.auth_home_btn_signin, "field 'signInTextView'");
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // does not call onSignInClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.auth_loader, "field 'loader'");
    // No listener is attached to this button here; the fragment sets its own loginClick on it in
    // onCreateView.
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
  }

  /**
   * Nulls every bound view. Code that runs after onDestroyView must check for null, as
   * authValbevel does.
   */
  @Override public void unbind(T target) {
    target.signInTextView = null;
    target.loader = null;
    target.facebookLoginButton = null;
    target.createAnAccountButton = null;
  }
}

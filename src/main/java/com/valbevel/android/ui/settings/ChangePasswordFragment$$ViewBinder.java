/*
 * Wires the change-password fragment's old, new and confirm password fields to their views by id
 * and clears them again. bind must run before the fragment reads any field, and unbind nulls all
 * three.
 */
package com.valbevel.android.ui.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails the bind with an error that quotes the field
    // text.
    view = finder.findRequiredView(source, R.id.etxt_old_password, "field 'etxtOldPassword'");
    target.etxtOldPassword = finder.castView(view, R.id.etxt_old_password, "field 'etxtOldPassword'");
    view = finder.findRequiredView(source, R.id.etxt_new_password, "field 'etxtNewPassword'");
    target.etxtNewPassword = finder.castView(view, R.id.etxt_new_password, "field 'etxtNewPassword'");
    view = finder.findRequiredView(source, R.id.etxt_confirm_password, "field 'etxtConfirmPassword'");
    target.etxtConfirmPassword = finder.castView(view, R.id.etxt_confirm_password, "field 'etxtConfirmPassword'");
  }

  @Override public void unbind(T target) {
    target.etxtOldPassword = null;
    target.etxtNewPassword = null;
    target.etxtConfirmPassword = null;
  }
}

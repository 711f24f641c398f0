/*
 * Connects SettingsLinkedAccountsFragment to its layout by storing the Facebook, Twitter and
 * Pinterest toggle rows in their fields. Only the Facebook row gets a click listener here, which
 * calls onFacebookClicked; the Twitter and Pinterest rows are driven by toggle listeners the
 * fragment sets itself. unbind nulls all three fields.
 */
package com.valbevel.android.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ToggleTextView;

public class SettingsLinkedAccountsFragment$$ViewBinder<T extends SettingsLinkedAccountsFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view that is not a ToggleTextView, fails here with the quoted text naming
    // the binding.
    view = finder.findRequiredView(source, R.id.settings_linked_txt_facebook,
        "field 'txtFacebook' and method 'onFacebookClicked'");
    target.txtFacebook =
        finder.castView(view, R.id.settings_linked_txt_facebook, "field 'txtFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_linked_txt_twitter, "field 'txtTwitter'");
    target.txtTwitter =
        finder.castView(view, R.id.settings_linked_txt_twitter, "field 'txtTwitter'");
    view = finder.findRequiredView(source, R.id.settings_linked_txt_pinterest, "field 'txtPinterest'");
    target.txtPinterest =
        finder.castView(view, R.id.settings_linked_txt_pinterest, "field 'txtPinterest'");
  }

  @Override public void unbind(T target) {
    target.txtFacebook = null;
    target.txtTwitter = null;
    target.txtPinterest = null;
  }
}

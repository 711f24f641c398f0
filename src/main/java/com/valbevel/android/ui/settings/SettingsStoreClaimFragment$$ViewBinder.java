/*
 * Finds the store claim screen's three views by id and stores each in its field, cast to the
 * field's type. unbind sets all three back to null. No click handlers are wired here; the fragment
 * attaches its own listener to the claim view in onCreateView.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.StoreClaimView;

public class SettingsStoreClaimFragment$$ViewBinder<T extends com.valbevel.android.ui.settings.SettingsStoreClaimFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txtSetUp = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.store_settings_set_up_label, "field 'txtSetUp'"), R.id.store_settings_set_up_label, "field 'txtSetUp'");
    target.mClaimView = finder.<StoreClaimView>castView((View) finder.findRequiredView(source, R.id.store_settings_claim_business, "field 'mClaimView'"), R.id.store_settings_claim_business, "field 'mClaimView'");
    target.errorView = finder.<ErrorView>castView((View) finder.findRequiredView(source, R.id.store_settings_err, "field 'errorView'"), R.id.store_settings_err, "field 'errorView'");
  }

  /**
   * Clearing every bound field lets the fragment drop its view hierarchy after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.txtSetUp = null;
    target.mClaimView = null;
    target.errorView = null;
  }
}

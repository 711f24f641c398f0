/*
 * Connects the payment settings layout to SettingsPaymentFragment. bind looks up each required
 * view by ID, casts it into the fragment field of the same name, and routes clicks on the
 * change-bank text to updateBank through a debouncing listener. unbind nulls the same four fields
 * so the fragment no longer points at views from a discarded layout.
 */
package com.valbevel.android.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.BankView;
import com.valbevel.android.ui.views.ErrorView;

public class SettingsPaymentFragment$$ViewBinder<T extends SettingsPaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the layout, so all four views must exist;
    // the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.settings_payment_bank, "field 'bankView'");
    target.bankView = finder.castView(view, R.id.settings_payment_bank, "field 'bankView'");
    view = finder.findRequiredView(source, R.id.settings_payment_err, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.settings_payment_err, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.settings_payment_recycler, "field 'cardsRecycler'");
    target.cardsRecycler = finder.castView(view, R.id.settings_payment_recycler, "field 'cardsRecycler'");
    view = finder.findRequiredView(source, R.id.settings_payment_txt_changeBank, "field 'txtUpdateBank' and method 'updateBank'");
    target.txtUpdateBank = finder.castView(view, R.id.settings_payment_txt_changeBank, "field 'txtUpdateBank'");
    // A DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls updateBank once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.updateBank();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener still holds target until the view it sits on
   * is discarded.
   */
  @Override public void unbind(T target) {
    target.bankView = null;
    target.errorView = null;
    target.cardsRecycler = null;
    target.txtUpdateBank = null;
  }
}

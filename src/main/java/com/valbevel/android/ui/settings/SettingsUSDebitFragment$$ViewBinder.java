/*
 * Binds the card number, expiry and CVC fields and the footer of a SettingsUSDebitFragment's
 * layout to its fields. Footer clicks go through a debounced listener to onFooterClick, which
 * submits the card. unbind nulls all four fields so the fragment holds no views after its layout
 * is destroyed.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SettingsUSDebitFragment$$ViewBinder<T extends SettingsUSDebitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails bind with the quoted description if one of these ids is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.us_debit_etxt_card, "field 'etxtCard'");
    target.etxtCard = (MaterialEditText) finder.castView(view, R.id.us_debit_etxt_card, "field 'etxtCard'");
    view = finder.findRequiredView(source, R.id.us_debit_etxt_expiry, "field 'etxtExpiry'");
    target.etxtExpiry = (MaterialEditText) finder.castView(view, R.id.us_debit_etxt_expiry, "field 'etxtExpiry'");
    view = finder.findRequiredView(source, R.id.us_debit_etxt_cvc, "field 'etxtCvc'");
    target.etxtCvc = (MaterialEditText) finder.castView(view, R.id.us_debit_etxt_cvc, "field 'etxtCvc'");
    view = finder.findRequiredView(source, R.id.us_debit_footer, "field 'footer' and method 'onFooterClick'");
    target.footer = (TextView) finder.castView(view, R.id.us_debit_footer, "field 'footer'");
    // Debouncing drops a second tap that arrives right after the first, so a tap burst leads to
    // one card submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFooterClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etxtCard = null;
    target.etxtExpiry = null;
    target.etxtCvc = null;
    target.footer = null;
  }
}

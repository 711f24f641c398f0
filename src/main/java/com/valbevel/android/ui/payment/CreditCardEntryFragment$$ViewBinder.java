/*
 * Connects the card-entry layout to its fragment. bind looks up the three text fields by id, casts
 * them into the fragment's fields, and hooks the add-card footer to submitCard. unbind clears the
 * three field references. ButterKnife runs bind when the fragment calls ButterKnife.bind and
 * unbind on ButterKnife.unbind.
 */
package com.valbevel.android.ui.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CreditCardEntryFragment$$ViewBinder<T extends CreditCardEntryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // target in that error.
    view = finder.findRequiredView(source, R.id.common_creditCardEntry_etxt_cardNumber, "field 'etxtCardNumber'");
    target.etxtCardNumber = finder.castView(view, R.id.common_creditCardEntry_etxt_cardNumber, "field 'etxtCardNumber'");
    view = finder.findRequiredView(source, R.id.common_creditCardEntry_etxt_expiry, "field 'etxtExpiry'");
    target.etxtExpiry = finder.castView(view, R.id.common_creditCardEntry_etxt_expiry, "field 'etxtExpiry'");
    view = finder.findRequiredView(source, R.id.common_creditCardEntry_etxt_cvc, "field 'etxtCVC'");
    target.etxtCVC = finder.castView(view, R.id.common_creditCardEntry_etxt_cvc, "field 'etxtCVC'");
    view = finder.findRequiredView(source, R.id.common_creditCardEntry_ftr_addCard, "method 'submitCard'");
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap does not trigger submitCard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitCard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etxtCardNumber = null;
    target.etxtExpiry = null;
    target.etxtCVC = null;
  }
}

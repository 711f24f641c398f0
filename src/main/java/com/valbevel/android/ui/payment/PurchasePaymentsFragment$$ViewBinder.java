/*
 * Connects the payment fragment to its layout. bind finds the recycler, the cash text and the cash
 * card under source and stores them in the fragment, and sends clicks on the cash text to useCash.
 * unbind sets the three fields back to null.
 */
package com.valbevel.android.ui.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class PurchasePaymentsFragment$$ViewBinder<T extends PurchasePaymentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.purchase_payments_recycler_cards, "field 'mRecyclerView'"), R.id.purchase_payments_recycler_cards, "field 'mRecyclerView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.purchase_payments_txt_cash, "field 'txtCash' and method 'useCash'");
    target.txtCash = finder.castView(view, R.id.purchase_payments_txt_cash, "field 'txtCash'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap calls useCash only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.useCash();
      }
    });
    target.cashLayout = finder.castView((View) finder.findRequiredView(source, R.id.purchase_payments_card_cash, "field 'cashLayout'"), R.id.purchase_payments_card_cash, "field 'cashLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.txtCash = null;
    target.cashLayout = null;
  }
}

/*
 * Finds the balance text view in a payout header row by id and stores it in the holder; unbind
 * clears that reference again.
 */
package com.valbevel.android.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class PayoutsAdapter$PayoutHeaderViewHolder$$ViewBinder<T extends PayoutsAdapter.PayoutHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_payout_balance, "field 'txtBalance'");
    target.txtBalance = finder.castView(view, R.id.row_payout_balance, "field 'txtBalance'");
  }

  @Override public void unbind(T target) {
    target.txtBalance = null;
  }
}

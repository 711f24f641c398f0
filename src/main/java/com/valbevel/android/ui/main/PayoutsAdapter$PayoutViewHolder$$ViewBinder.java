/*
 * Fills a payout row holder with its amount and date text views, its status image and its divider,
 * each found by id in the row layout; unbind clears all four references.
 */
package com.valbevel.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class PayoutsAdapter$PayoutViewHolder$$ViewBinder<T extends PayoutsAdapter.PayoutViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_payout_txt_amount, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, R.id.row_payout_txt_amount, "field 'txtAmount'");
    view = finder.findRequiredView(source, R.id.row_payout_txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.row_payout_txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.row_payout_img_state, "field 'imgStatus'");
    target.imgStatus = finder.castView(view, R.id.row_payout_img_state, "field 'imgStatus'");
    view = finder.findRequiredView(source, R.id.row_payout_div, "field 'vDiv'");
    // The divider is kept as a plain View, so it is stored without a cast.
    target.vDiv = view;
  }

  @Override public void unbind(T target) {
    target.txtAmount = null;
    target.txtDate = null;
    target.imgStatus = null;
    target.vDiv = null;
  }
}

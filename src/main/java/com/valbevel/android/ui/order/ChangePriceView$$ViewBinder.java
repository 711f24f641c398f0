/*
 * Binds the six views of a ChangePriceView from its inflated layout onto the target's
 * package-visible fields, and sends clicks on the lower and higher images to the target's
 * lowerPrice and increasePrice methods. bind must run after the layout is inflated, because each
 * lookup is required and throws when an id is missing. unbind clears the same six fields, so the
 * target keeps no view references afterwards.
 */
package com.valbevel.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

// Generated code from Butter Knife. Do not modify!
public class ChangePriceView$$ViewBinder<T extends com.valbevel.android.ui.order.ChangePriceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_price_etxt, "field 'etxtPrice'");
    target.etxtPrice = finder.castView(view, R.id.change_price_etxt, "field 'etxtPrice'");
    view = finder.findRequiredView(source, R.id.change_price_lower, "field 'imgLowerPrice' and method 'lowerPrice'");
    target.imgLowerPrice = finder.castView(view, R.id.change_price_lower, "field 'imgLowerPrice'");
    // The debouncing listener from Butter Knife drops a repeat click that arrives before the
    // previous one has been handled, so a fast double tap steps the price only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.lowerPrice();
        }
      });
    view = finder.findRequiredView(source, R.id.change_price_higher, "field 'imgHigherPrice' and method 'increasePrice'");
    target.imgHigherPrice = finder.castView(view, R.id.change_price_higher, "field 'imgHigherPrice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.increasePrice();
        }
      });
    view = finder.findRequiredView(source, R.id.change_price_total, "field 'txtPriceTotal'");
    target.txtPriceTotal = finder.castView(view, R.id.change_price_total, "field 'txtPriceTotal'");
    view = finder.findRequiredView(source, R.id.change_price_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.change_price_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.change_price_prefix, "field 'txtPricePrefix'");
    target.txtPricePrefix = finder.castView(view, R.id.change_price_prefix, "field 'txtPricePrefix'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etxtPrice = null;
    target.imgLowerPrice = null;
    target.imgHigherPrice = null;
    target.txtPriceTotal = null;
    target.layoutHeader = null;
    target.txtPricePrefix = null;
  }
}

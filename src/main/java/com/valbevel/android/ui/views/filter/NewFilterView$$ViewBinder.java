/*
 * Connects a NewFilterView to its inflated layout. It looks up the category list and the price
 * bar, casts them and stores them in the target's fields. It also wires the reset, cancel and
 * apply texts to the matching target methods. unbind clears only the two fields; the click
 * listeners stay on their views.
 */
package com.valbevel.android.ui.views.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.RangeSeekBar;

public class NewFilterView$$ViewBinder<T extends NewFilterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method if the id is not in
    // the layout, so a renamed id breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.filters_recycler_categories, "field 'recyclerView'");
    target.recyclerView = (ExtendedRecyclerView) finder.castView(view, R.id.filters_recycler_categories, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.filters_price, "field 'priceSeekView'");
    target.priceSeekView = (RangeSeekBar) finder.castView(view, R.id.filters_price, "field 'priceSeekView'");
    view = finder.findRequiredView(source, R.id.filters_txt_reset, "method 'onResetClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on reset, cancel
    // or apply runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.filters_txt_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.filters_txt_apply, "method 'onApplyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the bound fields are nulled.
    target.recyclerView = null;
    target.priceSeekView = null;
  }
}

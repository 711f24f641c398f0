/*
 * Connects ChangeCartFragment's views: the product list, the total footer and the loader are found
 * by id and stored in its fields. A tap on the footer calls the fragment's updateCart. unbind
 * clears the three fields.
 */
package com.valbevel.android.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.LoaderView;

public class ChangeCartFragment$$ViewBinder<T extends com.valbevel.android.ui.order.ChangeCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_recycler_products, "field 'recyclerProducts'");
    target.recyclerProducts = finder.castView(view, R.id.order_recycler_products, "field 'recyclerProducts'");
    // The footer view serves as both a field and a click target, so its lookup names both in any
    // missing-view error.
    view = finder.findRequiredView(source, R.id.order_footer_update, "field 'footer' and method 'updateCart'");
    target.footer = finder.castView(view, R.id.order_footer_update, "field 'footer'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not send two
    // cart updates.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.updateCart();
        }
      });
    view = finder.findRequiredView(source, R.id.order_loader_addProducts, "field 'loader'");
    target.loader = finder.castView(view, R.id.order_loader_addProducts, "field 'loader'");
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the footer view itself.
   */
  @Override public void unbind(T target) {
    target.recyclerProducts = null;
    target.footer = null;
    target.loader = null;
  }
}

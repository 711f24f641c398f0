/*
 * Binds the product image, price text and quantity badge of a cart row onto a ViewHolder's fields.
 * It also routes taps on the product image to addProductClicked through a debouncing listener.
 * unbind clears the three fields and leaves the listener on the image.
 */
package com.valbevel.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

// Generated code from Butter Knife. Do not modify!
public class ChatCartAdapter$ViewHolder$$ViewBinder<T extends com.valbevel.android.ui.order.ChatCartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Tapping a product image calls the same add-product handler as the button row, not a
    // per-product action.
    view = finder.findRequiredView(source, R.id.chat_img_product, "field 'imgProduct' and method 'addProductClicked'");
    target.imgProduct = finder.castView(view, R.id.chat_img_product, "field 'imgProduct'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.addProductClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.chat_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.chat_txt_price, "field 'txtPrice'");
    // The badge is bound here, but whether it is visible is decided later by bindProduct for each
    // item.
    view = finder.findRequiredView(source, R.id.chat_txt_badge, "field 'txtBadge'");
    target.txtBadge = finder.castView(view, R.id.chat_txt_badge, "field 'txtBadge'");
  }

  @Override public void unbind(T target) {
    target.imgProduct = null;
    target.txtPrice = null;
    target.txtBadge = null;
  }
}

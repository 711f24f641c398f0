/*
 * Finds the add-product image in a ButtonViewHolder's row view, stores it in imgAddProduct, and
 * forwards its clicks through a debouncing listener to addProductClicked. unbind clears only the
 * field, not the listener.
 */
package com.valbevel.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

// Generated code from Butter Knife. Do not modify!
public class ChatCartAdapter$ButtonViewHolder$$ViewBinder<T extends com.valbevel.android.ui.order.ChatCartAdapter.ButtonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a row layout without this id throws at bind time.
    view = finder.findRequiredView(source, R.id.chat_img_addProduct, "field 'imgAddProduct' and method 'addProductClicked'");
    target.imgAddProduct = finder.castView(view, R.id.chat_img_addProduct, "field 'imgAddProduct'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.addProductClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.imgAddProduct = null;
  }
}

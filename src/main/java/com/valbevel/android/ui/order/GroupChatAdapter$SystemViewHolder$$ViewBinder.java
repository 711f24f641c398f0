/*
 * Binds the system row's two text views and reads two strings: chat_cart_updated into newProduct
 * and order_confirmed_success into orderConfirmed. setAsNewProduct and setAsPayment build the
 * row's text from these strings. unbind clears only the two views.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class GroupChatAdapter$SystemViewHolder$$ViewBinder<T extends GroupChatAdapter.SystemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_txt_system, "field 'txtSystem'");
    target.txtSystem = finder.castView(view, R.id.chat_txt_system, "field 'txtSystem'");
    view = finder.findRequiredView(source, R.id.chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chat_txt_time, "field 'txtTime'");
    // Both strings are resolved once per holder from the row view's context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.newProduct = res.getString(R.string.chat_cart_updated);
    target.orderConfirmed = res.getString(R.string.order_confirmed_success);
  }

  @Override public void unbind(T target) {
    target.txtSystem = null;
    target.txtTime = null;
  }
}

/*
 * Connects a SystemViewHolder to its row. bind finds the system text and time views, then reads
 * the two strings that setAsNewProduct and setAsPayment build their text from. unbind clears just
 * the two view fields.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class ChatAdapter$SystemViewHolder$$ViewBinder<T extends ChatAdapter.SystemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_txt_system, "field 'txtSystem'");
    target.txtSystem = finder.castView(view, R.id.chat_txt_system, "field 'txtSystem'");
    view = finder.findRequiredView(source, R.id.chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chat_txt_time, "field 'txtTime'");

    // The strings come from the resources of this source's context. A missing ID or a wrongly
    // typed view throws before they are read.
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

/*
 * Connects a ChatSendMessageView to its inflated children: bind finds the entry field and the send
 * button by id, assigns them to the view's fields and sends debounced send-button clicks to
 * sendMessage, while unbind nulls both fields.
 */
package com.valbevel.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ChatSendMessageView$$ViewBinder<T extends ChatSendMessageView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is missing, so the layout must
        // contain both views.
        view = finder.findRequiredView(source, R.id.entry_etxt, "field 'text'");
        target.text = finder.castView(view, R.id.entry_etxt, "field 'text'");
        view = finder.findRequiredView(source, R.id.ibtn_sendmsg, "field 'imgSend' and method 'sendMessage'");
        target.imgSend = finder.castView(view, R.id.ibtn_sendmsg, "field 'imgSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendMessage();
            }
        });
    }

    @Override public void unbind(T target) {
        target.text = null;
        target.imgSend = null;
    }
}

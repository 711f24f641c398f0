/*
 * Finds the text field and send button in a SendMessageView's layout and casts them into
 * viewComment and imgSend. Debounced clicks on the button go to sendMessage. unbind nulls both
 * fields but leaves the click listener on the button. If either id is missing from the layout,
 * bind fails.
 */
package com.valbevel.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SendMessageView$$ViewBinder<T extends SendMessageView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_etxt, "field 'viewComment'");
    target.viewComment = finder.castView(view, R.id.entry_etxt, "field 'viewComment'");
    view = finder.findRequiredView(source, R.id.ibtn_sendmsg, "field 'imgSend' and method 'sendMessage'");
    target.imgSend = finder.castView(view, R.id.ibtn_sendmsg, "field 'imgSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewComment = null;
    target.imgSend = null;
  }
}

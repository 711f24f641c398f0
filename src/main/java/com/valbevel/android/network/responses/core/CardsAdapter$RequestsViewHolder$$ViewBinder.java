/*
 * Binds a RequestsViewHolder. Nine views are looked up by id, and six of them (parent, avatar and
 * four texts) are stored on the holder. Four tap targets are wired: the avatar calls
 * onUserClicked, the request block onRequestClicked, the share icon onShareClicked and the chat
 * text onBuyClicked. unbind nulls the six stored fields.
 */
package com.valbevel.android.network.responses.core;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CardsAdapter$RequestsViewHolder$$ViewBinder<T extends CardsAdapter.RequestsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.notification_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.notification_image_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.notification_image_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_text, "field 'txtView'");
    target.txtView = finder.castView(view, R.id.notification_text, "field 'txtView'");
    // notification_txt_request receives the request title in bindCard.
    view = finder.findRequiredView(source, R.id.notification_txt_request, "field 'txtRequest'");
    target.txtRequest = finder.castView(view, R.id.notification_txt_request, "field 'txtRequest'");
    view = finder.findRequiredView(source, R.id.notification_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.notification_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.notification_txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.notification_txt_description, "field 'txtDescription'");
    // The request layout, the share icon and the chat text are looked up only to attach listeners,
    // so the holder keeps no field for them.
    view = finder.findRequiredView(source, R.id.notification_layout_request, "method 'onRequestClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRequestClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_img_share, "method 'onShareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareClicked();
      }
    });
    // The chat text calls onBuyClicked, which hands the card's request to the adapter's buy
    // listener when one is set.
    view = finder.findRequiredView(source, R.id.notification_txt_chat, "method 'onBuyClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBuyClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtView = null;
    target.txtRequest = null;
    target.txtPrice = null;
    target.txtDescription = null;
  }
}

/*
 * Binds the five views of EventCardViewHolder by id and wires the share icon to onShareClicked and
 * the card root to onCardClicked. unbind clears the view fields. findRequiredView fails on a
 * missing id, and castView checks each view against its field's type.
 */
package com.valbevel.android.ui.cards;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class EventCardViewHolder$$ViewBinder<T extends EventCardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_img_event_logo, "field 'eventLogo'");
    target.eventLogo = finder.castView(view, R.id.card_img_event_logo, "field 'eventLogo'");
    view = finder.findRequiredView(source, R.id.card_txt_event_title, "field 'eventTitle'");
    target.eventTitle = finder.castView(view, R.id.card_txt_event_title, "field 'eventTitle'");
    view = finder.findRequiredView(source, R.id.card_txt_event_start, "field 'eventStartTime'");
    target.eventStartTime = finder.castView(view, R.id.card_txt_event_start, "field 'eventStartTime'");
    view = finder.findRequiredView(source, R.id.card_txt_event_time, "field 'eventTimestamp'");
    target.eventTimestamp = finder.castView(view, R.id.card_txt_event_time, "field 'eventTimestamp'");
    view = finder.findRequiredView(source, R.id.card_img_event_share, "field 'eventShare' and method 'onShareClicked'");
    target.eventShare = finder.castView(view, R.id.card_img_event_share, "field 'eventShare'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous one, so a quick double tap triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareClicked();
      }
    });
    // The card root is bound only for its click handler and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.card_event_parent, "method 'onCardClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCardClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.eventLogo = null;
    target.eventTitle = null;
    target.eventStartTime = null;
    target.eventTimestamp = null;
    target.eventShare = null;
  }
}

/*
 * Binds the date, time, title and image views of a search event row into its view holder. Taps on
 * the row's parent view go to onStoreClicked and taps on the share icon go to onShareClicked.
 */
package com.valbevel.android.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SearchEventsAdapter$SearchEventViewHolder$$ViewBinder<T extends SearchEventsAdapter.SearchEventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these ids throws during binding,
    // with the member name in the message.
    view = finder.findRequiredView(source, R.id.search_event_start_time_txt, "field 'eventStartTimeTextView'");
    target.eventStartTimeTextView = finder.castView(view, R.id.search_event_start_time_txt, "field 'eventStartTimeTextView'");
    view = finder.findRequiredView(source, R.id.search_event_title_txt, "field 'eventTitleTextView'");
    target.eventTitleTextView = finder.castView(view, R.id.search_event_title_txt, "field 'eventTitleTextView'");
    view = finder.findRequiredView(source, R.id.search_event_start_date_txt, "field 'eventStartDateTextView'");
    target.eventStartDateTextView = finder.castView(view, R.id.search_event_start_date_txt, "field 'eventStartDateTextView'");
    view = finder.findRequiredView(source, R.id.search_event_img_event_logo, "field 'eventImage'");
    target.eventImage = finder.castView(view, R.id.search_event_img_event_logo, "field 'eventImage'");
    // The parent view and the share icon are looked up only to attach listeners. No field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.search_parent, "method 'onStoreClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStoreClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.search_event_img_event_share, "method 'onShareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.eventStartTimeTextView = null;
    target.eventTitleTextView = null;
    target.eventStartDateTextView = null;
    target.eventImage = null;
  }
}

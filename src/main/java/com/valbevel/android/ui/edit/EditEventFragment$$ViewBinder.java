/*
 * Connects the views of an inflated edit-event layout to the fields of an EditEventFragment and
 * sends clicks on three of them to its handler methods. bind looks up each view by id through the
 * Finder, casts it to the field's type and stores it on the target. unbind clears the same eight
 * fields, so the fragment no longer holds views once its layout is gone.
 */
package com.valbevel.android.ui.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class EditEventFragment$$ViewBinder<T extends EditEventFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field, and any click method, for the error raised
   * when the view is absent. The single view variable is reused, so each listener must be attached
   * before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_thumbs, "field 'mThumbRow'");
    target.mThumbRow = finder.castView(view, R.id.camera_thumbs, "field 'mThumbRow'");
    view = finder.findRequiredView(source, R.id.create_event_text_view, "field 'createEventTitleTextView'");
    target.createEventTitleTextView = finder.castView(view, R.id.create_event_text_view, "field 'createEventTitleTextView'");
    view = finder.findRequiredView(source, R.id.post_text_view, "field 'postTextView' and method 'onPostClicked'");
    target.postTextView = finder.castView(view, R.id.post_text_view, "field 'postTextView'");
    // The debouncing base class drops rapid repeat taps and forwards the rest to onPostClicked;
    // the time and location views below get the same treatment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPostClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.event_title_edit_text, "field 'eventTitleEditText'");
    target.eventTitleEditText = finder.castView(view, R.id.event_title_edit_text, "field 'eventTitleEditText'");
    view = finder.findRequiredView(source, R.id.event_description_edit_text, "field 'eventDescriptionEditText'");
    target.eventDescriptionEditText = finder.castView(view, R.id.event_description_edit_text, "field 'eventDescriptionEditText'");
    view = finder.findRequiredView(source, R.id.event_time_edit_text, "field 'eventTimeEditText' and method 'onDateClicked'");
    target.eventTimeEditText = finder.castView(view, R.id.event_time_edit_text, "field 'eventTimeEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.event_location_edit_text, "field 'eventLocationEditText' and method 'onLocationClicked'");
    target.eventLocationEditText = finder.castView(view, R.id.event_location_edit_text, "field 'eventLocationEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLocationClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  /**
   * Only the fields are cleared; listeners stay on the views, which the target can no longer
   * reach.
   */
  @Override public void unbind(T target) {
    target.mThumbRow = null;
    target.createEventTitleTextView = null;
    target.postTextView = null;
    target.eventTitleEditText = null;
    target.eventDescriptionEditText = null;
    target.eventTimeEditText = null;
    target.eventLocationEditText = null;
    target.loader = null;
  }
}

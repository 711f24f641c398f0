/*
 * Wires a PostEventFragment to its inflated layout. bind looks up each required view by resource
 * id in the source, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners that forward to the fragment's addMedia, onPostClicked, onDateClicked
 * and onLocationClicked. unbind clears the same eight fields, so the fragment keeps no view
 * references once its layout is gone. bind must run before the fragment touches any of these
 * fields.
 */
package com.valbevel.android.ui.post;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.AddMediaThumbView;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;

public class PostEventFragment$$ViewBinder<T extends PostEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error reported when the id has no view in the
    // source, so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.camera_thumbs, "field 'mThumbRow'");
    target.mThumbRow = finder.<ExtendedCameraThumbRowView>castView(view, R.id.camera_thumbs, "field 'mThumbRow'");
    // One lookup serves both the field and its click handler, so the listener below lands on the
    // same add_media view that is stored in addMediaView.
    view = finder.findRequiredView(source, R.id.add_media, "field 'addMediaView' and method 'addMedia'");
    target.addMediaView = finder.<AddMediaThumbView>castView(view, R.id.add_media, "field 'addMediaView'");
    // The debouncing listener ignores taps that arrive before it resets after a handled click, so
    // a quick double tap calls addMedia once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMedia();
      }
    });
    view = finder.findRequiredView(source, R.id.create_event_text_view, "field 'createEventTitleTextView'");
    target.createEventTitleTextView = finder.<TextView>castView(view, R.id.create_event_text_view, "field 'createEventTitleTextView'");
    view = finder.findRequiredView(source, R.id.post_text_view, "field 'postTextView' and method 'onPostClicked'");
    target.postTextView = finder.<TextView>castView(view, R.id.post_text_view, "field 'postTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.event_title_edit_text, "field 'eventTitleEditText'");
    target.eventTitleEditText = finder.<EditText>castView(view, R.id.event_title_edit_text, "field 'eventTitleEditText'");
    view = finder.findRequiredView(source, R.id.event_description_edit_text, "field 'eventDescriptionEditText'");
    target.eventDescriptionEditText = finder.<EditText>castView(view, R.id.event_description_edit_text, "field 'eventDescriptionEditText'");
    view = finder.findRequiredView(source, R.id.event_time_edit_text, "field 'eventTimeEditText' and method 'onDateClicked'");
    target.eventTimeEditText = finder.<EditText>castView(view, R.id.event_time_edit_text, "field 'eventTimeEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.event_location_edit_text, "field 'eventLocationEditText' and method 'onLocationClicked'");
    target.eventLocationEditText = finder.<EditText>castView(view, R.id.event_location_edit_text, "field 'eventLocationEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; nulling them lets the old views be collected while the
   * fragment instance itself lives on.
   */
  @Override public void unbind(T target) {
    target.mThumbRow = null;
    target.addMediaView = null;
    target.createEventTitleTextView = null;
    target.postTextView = null;
    target.eventTitleEditText = null;
    target.eventDescriptionEditText = null;
    target.eventTimeEditText = null;
    target.eventLocationEditText = null;
  }
}

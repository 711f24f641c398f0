/*
 * Binds EditMomentFragment's five view fields to views found by id in its layout, and routes taps
 * on the post label to postMoment. Each lookup throws, naming the field, when the id is missing or
 * the view has the wrong type. unbind nulls the same five fields so the fragment keeps no view
 * references after its view is destroyed.
 */
package com.valbevel.android.ui.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;

public class EditMomentFragment$$ViewBinder<T extends com.valbevel.android.ui.edit.EditMomentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_thumbs, "field 'mThumbRow'");
    target.mThumbRow = finder.<ExtendedCameraThumbRowView>castView(view, R.id.camera_thumbs, "field 'mThumbRow'");
    view = finder.findRequiredView(source, R.id.create_moment_text_view, "field 'createMomentTitleTextView'");
    target.createMomentTitleTextView = finder.<TextView>castView(view, R.id.create_moment_text_view, "field 'createMomentTitleTextView'");
    // The post label is the only view here with a click handler.
    view = finder.findRequiredView(source, R.id.post_text_view, "field 'postTextView' and method 'postMoment'");
    target.postTextView = finder.<TextView>castView(view, R.id.post_text_view, "field 'postTextView'");
    // Debouncing drops a repeated tap that arrives before the first is handled, so one double tap
    // queues a single postMoment call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.postMoment();
      }
    });
    view = finder.findRequiredView(source, R.id.moment_description_edittext, "field 'momentDescriptionEditText'");
    target.momentDescriptionEditText = finder.<EditText>castView(view, R.id.moment_description_edittext, "field 'momentDescriptionEditText'");
    // The loader must be a RelativeLayout in the layout, or castView throws.
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.<RelativeLayout>castView(view, R.id.loader, "field 'loader'");
  }

  @Override public void unbind(T target) {
    target.mThumbRow = null;
    target.createMomentTitleTextView = null;
    target.postTextView = null;
    target.momentDescriptionEditText = null;
    target.loader = null;
  }
}

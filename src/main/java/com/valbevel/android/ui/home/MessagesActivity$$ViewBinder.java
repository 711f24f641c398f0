/*
 * Connects MessagesActivity to its layout. bind looks up each required view by id and casts it
 * into the activity's field. It also makes the forward-post text call forwardPost through a
 * debouncing click listener. unbind nulls both view fields, so the activity stops referencing its
 * views.
 */
package com.valbevel.android.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class MessagesActivity$$ViewBinder<T extends MessagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messages_fragment_container, "field 'messagesFragmentContainer'");
    target.messagesFragmentContainer = finder.castView(view, R.id.messages_fragment_container, "field 'messagesFragmentContainer'");
    // The same view both fills the forwardPost field and receives the click listener. The
    // debouncing listener keeps rapid repeat taps from invoking forwardPost twice.
    view = finder.findRequiredView(source, R.id.text_forward_post, "field 'forwardPost' and method 'forwardPost'");
    target.forwardPost = finder.castView(view, R.id.text_forward_post, "field 'forwardPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forwardPost();
      }
    });
  }

  @Override public void unbind(T target) {
    target.messagesFragmentContainer = null;
    target.forwardPost = null;
  }
}

/*
 * Wires ForwardActivity's layout views into its fields. bind finds the fragment container, the
 * forward-post text and the search bar by ID and casts each one to its field type. It also routes
 * clicks on the forward-post view to forwardPost, and unbind drops all three references.
 */
package com.valbevel.android.ui.forward;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ForwardActivity$$ViewBinder<T extends ForwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messages_fragment_container, "field 'messagesFragmentContainer'");
    target.messagesFragmentContainer = finder.castView(view, R.id.messages_fragment_container, "field 'messagesFragmentContainer'");
    view = finder.findRequiredView(source, R.id.text_forward_post, "field 'forwardPost' and method 'forwardPost'");
    target.forwardPost = finder.castView(view, R.id.text_forward_post, "field 'forwardPost'");
    // A debouncing listener, so a burst of taps in quick succession triggers forwardPost once
    // rather than repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forwardPost();
      }
    });
    view = finder.findRequiredView(source, R.id.nearby_search_bar, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.nearby_search_bar, "field 'searchEditText'");
  }

  @Override public void unbind(T target) {
    target.messagesFragmentContainer = null;
    target.forwardPost = null;
    target.searchEditText = null;
  }
}

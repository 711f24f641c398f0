/*
 * Wires the header row's "more" view to the holder's onMoreClick through a debouncing click
 * listener, which ignores rapid repeat taps.
 */
package com.valbevel.android.ui.requests;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class RequestsAdapter$RequestsHeaderViewHolder$$ViewBinder<T extends com.valbevel.android.ui.requests.RequestsAdapter.RequestsHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.requests_txt_more, "method 'onMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  /**
   * Empty because the header holder keeps no view fields to clear.
   */
  @Override public void unbind(T target) {
  }
}

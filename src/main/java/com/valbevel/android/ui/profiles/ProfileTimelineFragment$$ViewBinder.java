/*
 * Wires a ProfileTimelineFragment's views after its layout is inflated. bind looks up the
 * scroll-to-top button and the timeline list in the source view, and fails if either is missing.
 * It stores both in the fragment's fields and routes button clicks to onScrollToTopClicked. unbind
 * clears both fields.
 */
package com.valbevel.android.ui.profiles;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class ProfileTimelineFragment$$ViewBinder<T extends ProfileTimelineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab_scroll_to_top, "field 'fabScrollToTop' and method 'onScrollToTopClicked'");
    target.fabScrollToTop = finder.castView(view, R.id.fab_scroll_to_top, "field 'fabScrollToTop'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so rapid taps do not start repeated scrolls.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScrollToTopClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.timeline_recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.fabScrollToTop = null;
    target.recyclerView = null;
  }
}

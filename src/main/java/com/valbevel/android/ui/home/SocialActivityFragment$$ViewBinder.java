/*
 * Fills the fragment's two view fields from a layout: bind finds each required view by id, casts
 * it into the target field and gives the scroll-to-top button a debounced click handler, and
 * unbind nulls both fields.
 */
package com.valbevel.android.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SocialActivityFragment$$ViewBinder<T extends com.valbevel.android.ui.home.SocialActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the click method, so a missing view reports which
    // members needed it.
    view = finder.findRequiredView(source, R.id.fab_scroll_to_top, "field 'fabScrollToTop' and method 'onScrollToTopClicked'");
    target.fabScrollToTop = finder.castView(view, R.id.fab_scroll_to_top, "field 'fabScrollToTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScrollToTopClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.social_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.social_recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.fabScrollToTop = null;
    target.recyclerView = null;
  }
}

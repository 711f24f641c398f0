/*
 * Wires the fragment's views. It finds the recycler and the explore button in the inflated source,
 * stores the recycler on the target, and routes button clicks to the target's onExploreClicked.
 * unbind clears only the recycler reference.
 */
package com.valbevel.android.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class NotificationsFragment$$ViewBinder<T extends NotificationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recycler = finder.castView((View) finder.findRequiredView(source, R.id.activity_recycler, "field 'recycler'"), R.id.activity_recycler, "field 'recycler'");
    View view;
    view = finder.findRequiredView(source, R.id.activity_btn_explore, "method 'onExploreClicked'");
    // Uses ButterKnife's debouncing listener, so the target only sees onExploreClicked through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExploreClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}

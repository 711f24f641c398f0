/*
 * Binds the base recycler's views through the parent binder first, then finds the recycler by id
 * and stores it; unbind clears the parent's references before this one.
 */
package com.valbevel.android.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseRecycler$$ViewBinder;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class PayoutsTabView$$ViewBinder<T extends PayoutsTabView> extends BaseRecycler$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recycler = null;
  }
}

/*
 * ButterKnife binder for BaseRecycler: bind looks up R.id.recycler in the source, failing if it is
 * absent, and casts it into the recycler field; unbind sets that field back to null.
 */
package com.valbevel.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class BaseRecycler$$ViewBinder<T extends BaseRecycler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (ExtendedRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(final T target) {
    target.recycler = null;
  }
}

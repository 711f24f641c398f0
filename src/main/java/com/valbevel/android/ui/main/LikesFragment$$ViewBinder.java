/*
 * Wires a LikesFragment's recycler and error view from its inflated layout by id, casting each
 * found view into the matching field; unbind clears both fields so the fragment keeps no view
 * references once its layout is gone.
 */
package com.valbevel.android.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class LikesFragment$$ViewBinder<T extends LikesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both
    // main_likes_recycler and main_likes_err.
    view = finder.findRequiredView(source, R.id.main_likes_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.main_likes_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.main_likes_err, "field 'mError'");
    target.mError = finder.castView(view, R.id.main_likes_err, "field 'mError'");
  }

  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.mError = null;
  }
}

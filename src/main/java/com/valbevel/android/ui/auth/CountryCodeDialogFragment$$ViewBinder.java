/*
 * Binds the fragment's list. bind finds dialog_recycler and stores it in recyclerView as an
 * ExtendedRecyclerView. unbind sets the field back to null so the fragment drops the view.
 */
package com.valbevel.android.ui.auth;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class CountryCodeDialogFragment$$ViewBinder<T extends com.valbevel.android.ui.auth.CountryCodeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_recycler, "field 'recyclerView'");
    target.recyclerView = finder.<ExtendedRecyclerView>castView(view, R.id.dialog_recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

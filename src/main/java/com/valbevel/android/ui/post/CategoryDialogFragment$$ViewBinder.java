/*
 * Binds the dialog's recycler field from the inflated layout and clears it again on unbind.
 */
package com.valbevel.android.ui.post;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class CategoryDialogFragment$$ViewBinder<T extends CategoryDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so a missing view
    // shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.dialog_recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.dialog_recycler, "field 'recycler'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the fragment let go of the destroyed view hierarchy.
    target.recycler = null;
  }
}

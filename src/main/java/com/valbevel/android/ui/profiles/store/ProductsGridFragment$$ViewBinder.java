/*
 * Binds the fragment's recycler field to the view with id extended_recycler in the given layout,
 * failing if that view is missing, and sets the field back to null on unbind.
 */
package com.valbevel.android.ui.profiles.store;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class ProductsGridFragment$$ViewBinder<T extends ProductsGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.extended_recycler, "field 'recyclerProducts'");
    target.recyclerProducts = (ExtendedRecyclerView) finder.castView(view, R.id.extended_recycler, "field 'recyclerProducts'");
  }

  @Override public void unbind(T target) {
    target.recyclerProducts = null;
  }
}

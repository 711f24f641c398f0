/*
 * Copies the product grid and the status bar image view out of an inflated layout into the
 * fragment's fields, stopping with an error that names the field if either id is missing. On
 * unbind it sets both fields back to null so the fragment keeps no views afterwards.
 */
package com.valbevel.android.ui.browse;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class BrowseProductsFragment$$ViewBinder<T extends BrowseProductsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reviews_recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.reviews_recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = finder.castView(view, R.id.statusbar, "field 'statusbar'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.statusbar = null;
  }
}

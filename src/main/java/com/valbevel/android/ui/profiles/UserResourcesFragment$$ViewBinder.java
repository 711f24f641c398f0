/*
 * Binds UserResourcesFragment's three view fields to views looked up by ID, and clears them again.
 * bind asks the Finder for each required view, which fails when the view is absent, then casts it
 * to the field's type; the quoted field name labels such a failure. unbind sets the same fields to
 * null, so the fragment must not use them until it is bound again.
 */
package com.valbevel.android.ui.profiles;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class UserResourcesFragment$$ViewBinder<T extends UserResourcesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.swipe_layout, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    target.recyclerMomentsProducts = finder.castView(view, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_textview, "field 'emptyTextView'");
  }

  @Override
  public void unbind(T target) {
    target.layoutRefresh = null;
    target.recyclerMomentsProducts = null;
    target.emptyTextView = null;
  }
}

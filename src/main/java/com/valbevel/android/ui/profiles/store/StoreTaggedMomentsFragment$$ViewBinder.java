/*
 * Binds the tagged moments layout to three fields of the fragment: the swipe-to-refresh container,
 * the moments grid and the empty-state text. Each view is looked up by resource id, and
 * findRequiredView fails the bind if one is missing. unbind clears the same fields so the fragment
 * keeps no view references after its view is destroyed.
 */
package com.valbevel.android.ui.profiles.store;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class StoreTaggedMomentsFragment$$ViewBinder<T extends StoreTaggedMomentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'layoutRefresh'");
    target.layoutRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'layoutRefresh'");
    view = (View) finder.findRequiredView(source, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    target.recyclerMomentsProducts = (ExtendedRecyclerView) finder.castView(view, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    view = (View) finder.findRequiredView(source, R.id.empty_textview, "field 'emptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, R.id.empty_textview, "field 'emptyTextView'");
  }

  /**
   * Must clear each field that bind sets, so adding a bound view means updating both methods.
   */
  @Override public void unbind(T target) {
    target.layoutRefresh = null;
    target.recyclerMomentsProducts = null;
    target.emptyTextView = null;
  }
}

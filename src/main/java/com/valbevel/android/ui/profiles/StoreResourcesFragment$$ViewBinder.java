/*
 * Binds the fragment's grid and empty-text fields from an inflated layout, then clears them again.
 * bind looks up each required view by id and casts it into the target's field. unbind sets both
 * fields back to null.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class StoreResourcesFragment$$ViewBinder<T extends StoreResourcesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    target.recyclerMomentsProducts = (ExtendedRecyclerView) finder.castView(view, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'emptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, R.id.empty_textview, "field 'emptyTextView'");
  }

  /**
   * Must clear every field that bind sets, so no view stays held by the fragment after unbind.
   */
  @Override public void unbind(T target) {
    target.recyclerMomentsProducts = null;
    target.emptyTextView = null;
  }
}

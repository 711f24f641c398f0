/*
 * Wires a RecommendationsFragment to its inflated layout: bind finds the recycler view and the
 * empty-state text by resource id and stores them in the fragment's fields, and unbind sets both
 * back to null, which the fragment triggers through ButterKnife.unbind in onDestroyView.
 */
package com.valbevel.android.ui.cards.recommendations;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class RecommendationsFragment$$ViewBinder<T extends RecommendationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    target.recyclerMomentsProducts = finder.castView(view, R.id.profile_moments_products_recyclerview, "field 'recyclerMomentsProducts'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_textview, "field 'emptyTextView'");
  }

  @Override public void unbind(T target) {
    target.recyclerMomentsProducts = null;
    target.emptyTextView = null;
  }
}

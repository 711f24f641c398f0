/*
 * Binds the store reviews layout to the fragment's package-visible fields and wires the add-review
 * button to the fragment. Each view is looked up by resource id and cast to its field's type.
 * ButterKnife's findRequiredView fails the whole bind if an id is missing from the inflated
 * layout. unbind clears the same five fields so the fragment keeps no view references once its
 * view is gone, so the two methods must list the same fields.
 */
package com.valbevel.android.ui.profiles.store;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class StoreReviewsFragment$$ViewBinder<T extends StoreReviewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.store_ratings, "field 'barRating'");
    target.barRating = (AppCompatRatingBar) finder.castView(view, R.id.store_ratings, "field 'barRating'");
    view = (View) finder.findRequiredView(source, R.id.store_ratings_count, "field 'txtCount'");
    target.txtCount = (TextView) finder.castView(view, R.id.store_ratings_count, "field 'txtCount'");
    view = (View) finder.findRequiredView(source, R.id.reviews_recycler, "field 'recyclerReviews'");
    target.recyclerReviews = (SuperRecyclerView) finder.castView(view, R.id.reviews_recycler, "field 'recyclerReviews'");
    view = (View) finder.findRequiredView(source, R.id.add_review, "field 'btnAddReview' and method 'onAddReview'");
    target.btnAddReview = (Button) finder.castView(view, R.id.add_review, "field 'btnAddReview'");
    // A debouncing listener ignores further taps that arrive before the first one has been
    // dispatched, so a quick double tap reaches onAddReview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddReview();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.reviews_error_view, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.reviews_error_view, "field 'errorView'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view, which is dropped
   * along with the rest of the view tree.
   */
  @Override public void unbind(T target) {
    target.barRating = null;
    target.txtCount = null;
    target.recyclerReviews = null;
    target.btnAddReview = null;
    target.errorView = null;
  }
}

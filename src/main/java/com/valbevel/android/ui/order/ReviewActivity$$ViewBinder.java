/*
 * Binds ReviewActivity's views from a finder. Each required view is looked up by id, cast to its
 * field's type and stored on the target, and the footer also gets a click listener that calls
 * submitClicked. findRequiredView fails with the given description when a view is missing. unbind
 * clears the five fields but leaves the footer's listener set.
 */
package com.valbevel.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ReviewActivity$$ViewBinder<T extends ReviewActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.review_etxt, "field 'etxtReview'");
    target.etxtReview = finder.castView(view, R.id.review_etxt, "field 'etxtReview'");
    view = finder.findRequiredView(source, R.id.review_ratings, "field 'ratings'");
    target.ratings = finder.castView(view, R.id.review_ratings, "field 'ratings'");
    view = finder.findRequiredView(source, R.id.review_ratings_err, "field 'txtRatingsError'");
    target.txtRatingsError = finder.castView(view, R.id.review_ratings_err, "field 'txtRatingsError'");
    // The description names both the field and the method, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.review_footer, "field 'footer' and method 'submitClicked'");
    target.footer = finder.castView(view, R.id.review_footer, "field 'footer'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls submitClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.submitClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.review_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.review_loader, "field 'loader'");
  }

  @Override public void unbind(T target) {
    target.etxtReview = null;
    target.ratings = null;
    target.txtRatingsError = null;
    target.footer = null;
    target.loader = null;
  }
}

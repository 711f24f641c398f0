/*
 * Binds the four content views of a review row into a ReviewViewHolder and routes taps on the
 * row's parent view to userClicked, passing the tapped view. Unbinding clears those four fields;
 * the click listener stays on the row.
 */
package com.valbevel.android.ui.profiles.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class StoreReviewsAdapter$ReviewViewHolder$$ViewBinder<T extends StoreReviewsAdapter.ReviewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_review_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.row_review_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.row_review_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.row_review_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.row_review_body, "field 'txtBody'");
    target.txtBody = finder.castView(view, R.id.row_review_body, "field 'txtBody'");
    view = finder.findRequiredView(source, R.id.row_review_stars, "field 'ratingsView'");
    target.ratingsView = finder.castView(view, R.id.row_review_stars, "field 'ratingsView'");
    // This id backs only a click handler, not a field, yet binding still fails if the row layout
    // lacks it.
    view = finder.findRequiredView(source, R.id.row_review_parent, "method 'userClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.userClicked(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.txtName = null;
    target.txtBody = null;
    target.ratingsView = null;
  }
}

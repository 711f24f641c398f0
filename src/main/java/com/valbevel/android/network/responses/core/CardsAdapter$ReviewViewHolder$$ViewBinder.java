/*
 * Binds a ReviewViewHolder's five views (parent, avatar, activity text, rating bar and review
 * text) and routes an avatar tap to onUserClicked; unbind nulls the same five fields.
 */
package com.valbevel.android.network.responses.core;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CardsAdapter$ReviewViewHolder$$ViewBinder<T extends CardsAdapter.ReviewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.notification_parent, "field 'parent'");
    // The description names both the field and the method, so an error for a missing avatar
    // reports both uses.
    view = finder.findRequiredView(source, R.id.notification_image_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.notification_image_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_text, "field 'txtActivity'");
    target.txtActivity = finder.castView(view, R.id.notification_text, "field 'txtActivity'");
    // stars is cast to the holder's AppCompatRatingBar type, so notification_stars must be a
    // rating bar in the review row.
    view = finder.findRequiredView(source, R.id.notification_stars, "field 'stars'");
    target.stars = finder.castView(view, R.id.notification_stars, "field 'stars'");
    view = finder.findRequiredView(source, R.id.notification_txt_review, "field 'txtReview'");
    target.txtReview = finder.castView(view, R.id.notification_txt_review, "field 'txtReview'");
  }

  /**
   * Once these fields are null, bindCard must not run on this holder.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtActivity = null;
    target.stars = null;
    target.txtReview = null;
  }
}

/*
 * Connects a CommentViewHolder to its row. bind fetches four views by id into holder fields and
 * routes taps on the avatar and the product image to onUserClicked and onProductClicked. unbind
 * nulls the four fields and leaves the listeners on the views.
 */
package com.valbevel.android.network.responses.core;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CardsAdapter$CommentViewHolder$$ViewBinder<T extends CardsAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.notification_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.notification_image_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.notification_image_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_text, "field 'txtView'");
    target.txtView = finder.castView(view, R.id.notification_text, "field 'txtView'");
    // The product thumbnail is both a field and a tap target, so one lookup feeds the cast and the
    // listener below.
    view = finder.findRequiredView(source, R.id.notification_image_product, "field 'imgProduct' and method 'onProductClicked'");
    target.imgProduct = finder.castView(view, R.id.notification_image_product, "field 'imgProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onProductClicked();
      }
    });
  }

  /**
   * Only fields are cleared here; the anonymous listeners still refer to the target for as long as
   * the views keep them.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtView = null;
    target.imgProduct = null;
  }
}

/*
 * Binds a LikedViewHolder's four views by id and sends avatar and product-thumbnail taps to the
 * holder's onUserClicked and onProductClicked. unbind nulls the same fields that bind filled.
 */
package com.valbevel.android.network.responses.core;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CardsAdapter$LikedViewHolder$$ViewBinder<T extends CardsAdapter.LikedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.notification_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.notification_image_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.notification_image_avatar, "field 'imgAvatar'");
    // Each tap reaches the holder, which reads the card at its current adapter position, so the
    // handler acts on the right card after rows move.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_text, "field 'txtView'");
    target.txtView = finder.castView(view, R.id.notification_text, "field 'txtView'");
    // The product image is looked up under R.id.row_activity_product, the id the holder's @Bind
    // and @OnClick use, so the liked row's thumbnail must carry that id.
    view = finder.findRequiredView(source, R.id.row_activity_product, "field 'imgProduct' and method 'onProductClicked'");
    target.imgProduct = finder.castView(view, R.id.row_activity_product, "field 'imgProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onProductClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtView = null;
    target.imgProduct = null;
  }
}

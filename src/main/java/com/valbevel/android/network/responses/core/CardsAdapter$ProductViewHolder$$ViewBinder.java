/*
 * Binds a ProductViewHolder. bind fetches eight views by id into fields and attaches six tap
 * handlers, three of them on views the holder keeps no field for. It then loads two colors, four
 * drawables and two strings from resources into fields. unbind clears only the eight view fields,
 * and the resource values stay on the holder. Because the holder's constructor triggers bind,
 * bindCard can rely on every view and resource field being set.
 */
package com.valbevel.android.network.responses.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CardsAdapter$ProductViewHolder$$ViewBinder<T extends CardsAdapter.ProductViewHolder> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.notification_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.notification_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.notification_txt_productName, "field 'txtProductName' and method 'onProductClicked'");
    target.txtProductName = finder.castView(view, R.id.notification_txt_productName, "field 'txtProductName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.notification_txt_type, "field 'txtType'");
    // The like icon is stored so getLikeImageView can return it, and a tap on it goes to
    // onLikeClicked, which flips the card's liked state.
    view = finder.findRequiredView(source, R.id.notification_img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = finder.castView(view, R.id.notification_img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLikeClicked();
      }
    });
    // mediaView is cast to the holder's MediaViewer type, so the layout's media_view must be that
    // view or binding fails.
    view = finder.findRequiredView(source, R.id.media_view, "field 'mediaView'");
    target.mediaView = finder.castView(view, R.id.media_view, "field 'mediaView'");
    // Share, comment and buy only need listeners, so their views are looked up but never stored; a
    // missing id still fails here.
    view = finder.findRequiredView(source, R.id.notification_img_share, "method 'onShareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_img_comment, "method 'onCommentClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_txt_buy, "method 'onBuyClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBuyClicked();
      }
    });
    // Resources come from the context of the source view, so the colors, drawables and strings
    // follow that context's configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The color, background and string pairs feed the product-or-service badge that bindCard sets
    // on txtType.
    target.colorProduct = res.getColor(R.color.explore_product);
    target.colorService = res.getColor(R.color.explore_service);
    target.drawableNotLiked = res.getDrawable(R.drawable.ic_heartwhite);
    target.drawableLiked = res.getDrawable(R.drawable.ic_heartwhitefilled);
    target.bgProduct = res.getDrawable(R.drawable.shape_explore_product);
    target.bgService = res.getDrawable(R.drawable.shape_explore_service);
    target.product = res.getString(R.string.product);
    target.service = res.getString(R.string.service);
  }

  /**
   * Only the eight view fields are nulled; the resource fields keep their values after unbind.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtView = null;
    target.txtPrice = null;
    target.txtProductName = null;
    target.txtType = null;
    target.imgLike = null;
    target.mediaView = null;
  }
}

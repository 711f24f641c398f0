/*
 * Wires a FeedProductViewHolder to its item layout. bind looks up each required view by id, stores
 * it in the matching holder field, and attaches click listeners that call the holder's handler
 * methods. unbind clears those fields again. The quoted strings name the field or method a view
 * serves, and they are used only in the error raised when a view is missing or has the wrong type.
 */
package com.valbevel.android.ui.cards;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class FeedProductViewHolder$$ViewBinder<T extends FeedProductViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so every id listed
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer'");
    target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
    view = finder.findRequiredView(source, R.id.card_details_menu, "field 'imgMenu' and method 'onMenuClicked'");
    target.imgMenu = finder.castView(view, R.id.card_details_menu, "field 'imgMenu'");
    // The debouncing listener drops further taps until it has re-enabled itself, so a quick double
    // tap opens the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_distance, "field 'txtDistance' and method 'showLocation'");
    target.txtDistance = finder.castView(view, R.id.card_txt_distance, "field 'txtDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.card_img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = finder.castView(view, R.id.card_img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is cast to ImageControlToggleButton so onLikeClicked can read and flip
        // that exact button's checked state.
        target.onLikeClicked(
          finder.<ImageControlToggleButton>castParam(p0, "doClick", 0, "onLikeClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    target.txtTotalLikes = finder.castView(view, R.id.card_txt_totalLikes, "field 'txtTotalLikes'");
    view = finder.findRequiredView(source, R.id.card_price_text, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.card_price_text, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.card_store_name_txt, "field 'txtStoreName' and method 'onUserClicked'");
    target.txtStoreName = finder.castView(view, R.id.card_store_name_txt, "field 'txtStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.card_txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.card_txt_description, "field 'txtDescription'");
    // The whole card gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.product_card, "method 'onImageClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // All eight fields assigned in bind are nulled here, so the holder keeps no view references
    // after unbinding.
    target.mediaViewer = null;
    target.imgMenu = null;
    target.txtDistance = null;
    target.imgLike = null;
    target.txtTotalLikes = null;
    target.txtPrice = null;
    target.txtStoreName = null;
    target.txtDescription = null;
  }
}

/*
 * Connects a PostProductFragment to its inflated layout. bind finds each required view by id,
 * casts it into the matching fragment field, and hooks debounced clicks: the add-media tile calls
 * addMedia and the post label calls postMoment. unbind nulls all seven view fields. The fragment
 * calls bind from onCreateView, before it touches any of these fields, and calls unbind from
 * onDestroyView.
 */
package com.valbevel.android.ui.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class PostProductFragment$$ViewBinder<T extends com.valbevel.android.ui.post.PostProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the view against the field's type, so a different view class at
    // camera_thumbs fails here with the field name in the message.
    target.mThumbRow = finder.castView(finder.findRequiredView(source, R.id.camera_thumbs, "field 'mThumbRow'"), R.id.camera_thumbs, "field 'mThumbRow'");
    // One lookup serves both the addMediaView field and its click listener.
    view = finder.findRequiredView(source, R.id.add_media, "field 'addMediaView' and method 'addMedia'");
    target.addMediaView = finder.castView(view, R.id.add_media, "field 'addMediaView'");
    // Debouncing drops rapid repeat taps, so a double tap asks the host for the camera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.addMedia();
      }
    });
    target.sellProductTitleTextView = finder.castView(finder.findRequiredView(source, R.id.sell_product_text_view, "field 'sellProductTitleTextView'"), R.id.sell_product_text_view, "field 'sellProductTitleTextView'");
    view = finder.findRequiredView(source, R.id.post_text_view, "field 'postTextView' and method 'postMoment'");
    target.postTextView = finder.castView(view, R.id.post_text_view, "field 'postTextView'");
    // A fast double tap on the post label runs postMoment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.postMoment();
      }
    });
    target.productDescriptionEditText = finder.castView(finder.findRequiredView(source, R.id.product_description_edittext, "field 'productDescriptionEditText'"), R.id.product_description_edittext, "field 'productDescriptionEditText'");
    target.productPriceEditText = finder.castView(finder.findRequiredView(source, R.id.product_price_edit_text, "field 'productPriceEditText'"), R.id.product_price_edit_text, "field 'productPriceEditText'");
    target.freeProductSwitch = finder.castView(finder.findRequiredView(source, R.id.product_free_switch, "field 'freeProductSwitch'"), R.id.product_free_switch, "field 'freeProductSwitch'");
  }

  /**
   * Clears every bound view so the fragment keeps no reference to the destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mThumbRow = null;
    target.addMediaView = null;
    target.sellProductTitleTextView = null;
    target.postTextView = null;
    target.productDescriptionEditText = null;
    target.productPriceEditText = null;
    target.freeProductSwitch = null;
  }
}

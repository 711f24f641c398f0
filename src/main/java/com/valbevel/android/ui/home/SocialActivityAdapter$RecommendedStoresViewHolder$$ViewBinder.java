/*
 * Wires a RecommendedStoresViewHolder to the views of its row. bind looks up each view by id in
 * source, casts it to the type of the matching holder field and stores it there, then attaches
 * click listeners that forward taps to the holder's handlers. unbind clears those fields again.
 * findRequiredView fails with the given description when an id is absent, so the row layout must
 * contain every id listed here.
 */
package com.valbevel.android.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SocialActivityAdapter$RecommendedStoresViewHolder$$ViewBinder<T extends SocialActivityAdapter.RecommendedStoresViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The logo and the name both call onStoreClicked, and each of the three product images calls its
   * own handler, so every tap reads the store that the holder received in its last bind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so every listener must be attached before the next
    // findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.recommended_store_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.recommended_store_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.recommended_img_avatar, "field 'imgStoreLogo' and method 'onStoreClicked'");
    target.imgStoreLogo = finder.castView(view, R.id.recommended_img_avatar, "field 'imgStoreLogo'");
    // DebouncingOnClickListener drops a click that follows closely on an earlier one, so a quick
    // double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_txt_name, "field 'txtStoreName' and method 'onStoreClicked'");
    target.txtStoreName = finder.castView(view, R.id.recommended_txt_name, "field 'txtStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_img_product1, "field 'imgProduct1' and method 'onFirstProductClicked'");
    target.imgProduct1 = finder.castView(view, R.id.recommended_img_product1, "field 'imgProduct1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_img_product2, "field 'imgProduct2' and method 'onSecondProductClicked'");
    target.imgProduct2 = finder.castView(view, R.id.recommended_img_product2, "field 'imgProduct2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_img_product3, "field 'imgProduct3' and method 'onThirdProductClicked'");
    target.imgProduct3 = finder.castView(view, R.id.recommended_img_product3, "field 'imgProduct3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdProductClicked();
      }
    });
    // The list keeps the order icon, text, divider, and the holder shows or hides all three
    // together, so they need no separate fields.
    target.headerViews = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.recommended_icon, "field 'headerViews'"),
        (View) finder.findRequiredView(source, R.id.recommended_txt, "field 'headerViews'"),
        (View) finder.findRequiredView(source, R.id.recommended_divider, "field 'headerViews'"));
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.parent = null;
    target.imgStoreLogo = null;
    target.txtStoreName = null;
    target.imgProduct1 = null;
    target.imgProduct2 = null;
    target.imgProduct3 = null;
    target.headerViews = null;
  }
}

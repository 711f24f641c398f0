/*
 * Fills the swipe row holder's seven view fields from the row layout, and clears them again. bind
 * looks up each id under source through finder, which fails with the quoted field name when a
 * required view is absent, then casts the view to the field's declared type. unbind sets every
 * field back to null so the holder stops referring to the row's views.
 */
package com.valbevel.android.ui.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.daimajia.swipe.SwipeLayout;

public class CreditCardSwipeAdapter$CreditCardSwipeHolder$$ViewBinder<T extends CreditCardSwipeAdapter.CreditCardSwipeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The adapter reads all seven of these fields on every bind, so each lookup is a required one
    // rather than an optional one.
    target.swipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'"), R.id.swipe, "field 'swipeLayout'");
    target.txtNoClick = finder.castView((View) finder.findRequiredView(source, R.id.row_credit_card_nonclickable, "field 'txtNoClick'"), R.id.row_credit_card_nonclickable, "field 'txtNoClick'");
    target.txtClick = finder.castView((View) finder.findRequiredView(source, R.id.row_credit_card_clickable, "field 'txtClick'"), R.id.row_credit_card_clickable, "field 'txtClick'");
    target.layoutParent = finder.castView((View) finder.findRequiredView(source, R.id.row_card_swipeParent, "field 'layoutParent'"), R.id.row_card_swipeParent, "field 'layoutParent'");
    target.delete = finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'delete'"), R.id.delete, "field 'delete'");
    target.txtLabel = finder.castView((View) finder.findRequiredView(source, R.id.row_card_label, "field 'txtLabel'"), R.id.row_card_label, "field 'txtLabel'");
    target.imgTrash = finder.castView((View) finder.findRequiredView(source, R.id.trash, "field 'imgTrash'"), R.id.trash, "field 'imgTrash'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.txtNoClick = null;
    target.txtClick = null;
    target.layoutParent = null;
    target.delete = null;
    target.txtLabel = null;
    target.imgTrash = null;
  }
}

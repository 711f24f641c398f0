/*
 * Binds ProductHintView's four annotated fields (image, name, description and price views) to
 * their layout views and clears them again. bind finds each view by id, casts it to the field's
 * type and assigns it. unbind nulls the same four fields.
 */
package com.valbevel.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class ProductHintView$$ViewBinder<T extends com.valbevel.android.ui.views.ProductHintView> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout must contain all four ids.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imgProduct = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.product_img, "field 'imgProduct'"), R.id.product_img, "field 'imgProduct'");
    target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.product_txt_name, "field 'txtName'"), R.id.product_txt_name, "field 'txtName'");
    target.txtDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.product_txt_description, "field 'txtDescription'"), R.id.product_txt_description, "field 'txtDescription'");
    target.txtPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.product_txt_price, "field 'txtPrice'"), R.id.product_txt_price, "field 'txtPrice'");
  }

  /**
   * Clears only the fields; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.imgProduct = null;
    target.txtName = null;
    target.txtDescription = null;
    target.txtPrice = null;
  }
}

/*
 * Connects a cart row's views to a ChangeCartAdapter.ViewHolder. bind looks up the product image,
 * price, name and quantity stepper by id and casts each into the holder's field, failing on a
 * missing view. unbind clears all four so the holder no longer references the row's views.
 */
package com.valbevel.android.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class ChangeCartAdapter$ViewHolder$$ViewBinder<T extends com.valbevel.android.ui.order.ChangeCartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.product_img, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.product_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.product_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.product_txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.product_txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.product_change_price, "field 'changePriceView'");
    target.changePriceView = finder.castView(view, R.id.product_change_price, "field 'changePriceView'");
  }

  @Override public void unbind(T target) {
    target.imgProduct = null;
    target.txtPrice = null;
    target.txtName = null;
    target.changePriceView = null;
  }
}

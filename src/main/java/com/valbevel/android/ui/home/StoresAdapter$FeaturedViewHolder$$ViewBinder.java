/*
 * Wires a featured store row's views to its holder. bind looks up each of nine views by id in the
 * source, casts each to its field's type, stores it on the target, and attaches click listeners
 * that forward to the holder's handlers. unbind clears those nine fields again. The logo and the
 * store name both lead to onStoreClicked, and each product image leads to its own handler. The
 * distance and price texts get no listener.
 */
package com.valbevel.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class StoresAdapter$FeaturedViewHolder$$ViewBinder<T extends StoresAdapter.FeaturedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a missing view can be identified
    // in the failure it causes.
    view = finder.findRequiredView(source, R.id.featured_img_logo, "field 'imgLogo' and method 'onStoreClicked'");
    target.imgLogo = finder.castView(view, R.id.featured_img_logo, "field 'imgLogo'");
    // The click is wrapped in ButterKnife's debouncing listener and calls back into the target
    // captured by this bind call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.featured_txt_name, "field 'txtStoreName' and method 'onStoreClicked'");
    target.txtStoreName = finder.castView(view, R.id.featured_txt_name, "field 'txtStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreClicked();
      }
    });
    // Distance and price views are only assigned, with no click handling.
    view = finder.findRequiredView(source, R.id.featured_txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.featured_txt_distance, "field 'txtDistance'");
    // Each product image forwards to a separate method, and that method fixes which slot index the
    // holder reports.
    view = finder.findRequiredView(source, R.id.featured_img1, "field 'imgProduct1' and method 'firstProductClicked'");
    target.imgProduct1 = finder.castView(view, R.id.featured_img1, "field 'imgProduct1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.firstProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.featured_img2, "field 'imgProduct2' and method 'secondProductClicked'");
    target.imgProduct2 = finder.castView(view, R.id.featured_img2, "field 'imgProduct2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.secondProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.featured_img3, "field 'imgProduct3' and method 'thirdProductClicked'");
    target.imgProduct3 = finder.castView(view, R.id.featured_img3, "field 'imgProduct3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thirdProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.featured_price1, "field 'txtPrice1'");
    target.txtPrice1 = finder.castView(view, R.id.featured_price1, "field 'txtPrice1'");
    view = finder.findRequiredView(source, R.id.featured_price2, "field 'txtPrice2'");
    target.txtPrice2 = finder.castView(view, R.id.featured_price2, "field 'txtPrice2'");
    view = finder.findRequiredView(source, R.id.featured_price3, "field 'txtPrice3'");
    target.txtPrice3 = finder.castView(view, R.id.featured_price3, "field 'txtPrice3'");
  }

  @Override
  public void unbind(T target) {
    // Drops the holder's references to the views. The listeners set in bind remain attached to the
    // views themselves.
    target.imgLogo = null;
    target.txtStoreName = null;
    target.txtDistance = null;
    target.imgProduct1 = null;
    target.imgProduct2 = null;
    target.imgProduct3 = null;
    target.txtPrice1 = null;
    target.txtPrice2 = null;
    target.txtPrice3 = null;
  }
}

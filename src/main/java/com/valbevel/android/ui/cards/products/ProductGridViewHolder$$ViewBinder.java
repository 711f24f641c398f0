/*
 * Wires a ProductGridViewHolder to its layout: bind finds the media viewer and the price text by
 * resource id and stores them in the holder's fields, and unbind sets both fields back to null so
 * the holder no longer references those views.
 */
package com.valbevel.android.ui.cards.products;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.GridMediaViewer;

public class ProductGridViewHolder$$ViewBinder<T extends ProductGridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer'");
    target.mediaViewer = finder.castView(view, R.id.card_media, "field 'mediaViewer'");
    view = finder.findRequiredView(source, R.id.card_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.card_txt_price, "field 'txtPrice'");
  }

  @Override public void unbind(T target) {
    target.mediaViewer = null;
    target.txtPrice = null;
  }
}

/*
 * Connects a GridCardViewHolder to its layout. bind finds the required media viewer and price
 * views by id and stores them in the holder, failing if either is missing, and unbind sets both
 * fields back to null.
 */
package com.valbevel.android.ui.cards;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class GridCardViewHolder$$ViewBinder<T extends GridCardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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

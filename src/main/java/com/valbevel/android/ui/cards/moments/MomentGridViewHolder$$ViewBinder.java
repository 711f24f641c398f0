/*
 * Looks up the card's media viewer and price label in the source view and stores them in the
 * holder's fields, then clears both fields on unbind.
 */
package com.valbevel.android.ui.cards.moments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.GridMediaViewer;

public class MomentGridViewHolder$$ViewBinder<T extends com.valbevel.android.ui.cards.moments.MomentGridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // ButterKnife's findRequiredView throws when the id is absent from the layout, naming the
      // field in its message, so a layout without card_media cannot be bound.
      target.mediaViewer = (GridMediaViewer) finder.castView((View) finder.findRequiredView(source, R.id.card_media, "field 'mediaViewer'"), R.id.card_media, "field 'mediaViewer'");
      target.txtPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_txt_price, "field 'txtPrice'"), R.id.card_txt_price, "field 'txtPrice'");
  }

  @Override public void unbind(T target) {
      // Nulling the fields drops the holder's view references; any use of them after unbind meets
      // null.
      target.mediaViewer = null;
      target.txtPrice = null;
     
  }
}

/*
 * Fills the price row holder's six view fields from the layout by id and reads the
 * changed_price_to string into changedPriceTo. setMyPriceTo and setOtherPriceTo format a price
 * into that pattern. A layout missing any of the six ids stops binding with an error that names
 * the field. unbind clears the view fields and leaves the string.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class GroupChatAdapter$PriceViewHolder$$ViewBinder<T extends GroupChatAdapter.PriceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_txt_priceMe, "field 'txtPriceMe'");
    target.txtPriceMe = finder.castView(view, R.id.chat_txt_priceMe, "field 'txtPriceMe'");
    view = finder.findRequiredView(source, R.id.chat_txt_priceThem, "field 'txtPriceThem'");
    target.txtPriceThem = finder.castView(view, R.id.chat_txt_priceThem, "field 'txtPriceThem'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatarMe'");
    target.imgAvatarMe = finder.castView(view, R.id.img_avatar, "field 'imgAvatarMe'");
    view = finder.findRequiredView(source, R.id.img_other_avatar, "field 'imgAvatarOther'");
    target.imgAvatarOther = finder.castView(view, R.id.img_other_avatar, "field 'imgAvatarOther'");
    view = finder.findRequiredView(source, R.id.row_chat_txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.row_chat_txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chat_txt_time, "field 'txtTime'");
    // The pattern is read once per holder here, not on each bind, so every price update on a
    // recycled holder reuses it.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.changedPriceTo = res.getString(R.string.changed_price_to);
  }

  @Override public void unbind(T target) {
    target.txtPriceMe = null;
    target.txtPriceThem = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
    target.txtStatus = null;
    target.txtTime = null;
  }
}

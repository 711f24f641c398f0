/*
 * Connects a PriceViewHolder to its row. bind finds and casts six required views into the holder's
 * fields, then reads the price-change format string that setMyPriceTo and setOtherPriceTo fill
 * with a formatted amount. unbind clears only the view fields. The finder throws if the row lacks
 * an ID or a view has the wrong type.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatAdapter$PriceViewHolder$$ViewBinder<T extends ChatAdapter.PriceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both price views are required because the holder switches between them by sender rather than
    // reusing one view.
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

    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.changedPriceTo = res.getString(R.string.changed_price_to);
  }

  /**
   * changedPriceTo is not cleared, since it is a string rather than a view.
   */
  @Override public void unbind(T target) {
    target.txtPriceMe = null;
    target.txtPriceThem = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
    target.txtStatus = null;
    target.txtTime = null;
  }
}

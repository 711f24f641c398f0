/*
 * Connects a PhotoViewHolder to its row. bind finds and casts six required views into the holder's
 * fields, makes both photo images call onMyPictureClicked, and reads a string resource into
 * changedPriceTo. unbind clears only the view fields. A missing ID or a wrongly typed view makes
 * the finder throw, with the description string in its message.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatAdapter$PhotoViewHolder$$ViewBinder<T extends ChatAdapter.PhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both photo images go to onMyPictureClicked, which opens the chat's image whichever side is
    // tapped; the debouncing listener keeps a rapid double tap from running it twice.
    view = finder.findRequiredView(source, R.id.chat_img_photoOther, "field 'imgPhotoOther' and method 'onMyPictureClicked'");
    target.imgPhotoOther = finder.castView(view, R.id.chat_img_photoOther, "field 'imgPhotoOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMyPictureClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_img_photoMe, "field 'imgPhotoMe' and method 'onMyPictureClicked'");
    target.imgPhotoMe = finder.castView(view, R.id.chat_img_photoMe, "field 'imgPhotoMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMyPictureClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.row_chat_txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.row_chat_txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chat_txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatarMe'");
    target.imgAvatarMe = finder.castView(view, R.id.img_avatar, "field 'imgAvatarMe'");
    view = finder.findRequiredView(source, R.id.img_other_avatar, "field 'imgAvatarOther'");
    target.imgAvatarOther = finder.castView(view, R.id.img_other_avatar, "field 'imgAvatarOther'");

    // The string is read through the context the finder gives for this source, and unbind leaves
    // it set.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.changedPriceTo = res.getString(R.string.changed_price_to);
  }

  @Override public void unbind(T target) {
    target.imgPhotoOther = null;
    target.imgPhotoMe = null;
    target.txtStatus = null;
    target.txtTime = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
  }
}

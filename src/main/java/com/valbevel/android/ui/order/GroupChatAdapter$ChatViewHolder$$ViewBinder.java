/*
 * Wires the six view fields of a text chat row holder. bind looks each view up by id in the row,
 * casts it to the field's declared type and stores it. unbind sets the same six fields back to
 * null. ButterKnife.bind in the holder's constructor reaches this class, so the fields are filled
 * before the constructor hands txtTime to its base class.
 */
package com.valbevel.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class GroupChatAdapter$ChatViewHolder$$ViewBinder<T extends GroupChatAdapter.ChatViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // so every id bound here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.row_chat_txt_messageMe, "field 'txtMessageMe'");
    target.txtMessageMe = finder.castView(view, R.id.row_chat_txt_messageMe, "field 'txtMessageMe'");
    view = finder.findRequiredView(source, R.id.row_chat_txt_messageThem, "field 'txtMessageThem'");
    target.txtMessageThem = finder.castView(view, R.id.row_chat_txt_messageThem, "field 'txtMessageThem'");
    view = finder.findRequiredView(source, R.id.row_chat_txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.row_chat_txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.row_chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.row_chat_txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatarMe'");
    target.imgAvatarMe = finder.castView(view, R.id.img_avatar, "field 'imgAvatarMe'");
    view = finder.findRequiredView(source, R.id.img_other_avatar, "field 'imgAvatarOther'");
    target.imgAvatarOther = finder.castView(view, R.id.img_other_avatar, "field 'imgAvatarOther'");
  }

  @Override public void unbind(T target) {
    target.txtMessageMe = null;
    target.txtMessageThem = null;
    target.txtStatus = null;
    target.txtTime = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
  }
}

/*
 * Binds the ten view fields of a shared-moment row and hooks both menu icons to showMenu. Each
 * view is found by id, cast to the field's type and stored, and a missing id stops binding with an
 * error naming the field. Unlike the other row binders, these click listeners pass the tapped view
 * along, and showMenu uses its id to pick which icon anchors the popup. unbind clears all ten
 * fields.
 */
package com.valbevel.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class GroupChatAdapter$MomentViewHolder$$ViewBinder<T extends GroupChatAdapter.MomentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_txt_title_me, "field 'textTitleMe'");
    target.textTitleMe = finder.castView(view, R.id.chat_txt_title_me, "field 'textTitleMe'");
    view = finder.findRequiredView(source, R.id.chat_txt_title_other, "field 'textTitleOther'");
    target.textTitleOther = finder.castView(view, R.id.chat_txt_title_other, "field 'textTitleOther'");
    view = finder.findRequiredView(source, R.id.chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chat_txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.chat_image_moment_details_menu_me, "field 'menuImageMe' and method 'showMenu'");
    target.menuImageMe = finder.castView(view, R.id.chat_image_moment_details_menu_me, "field 'menuImageMe'");
    // The inner view parameter is the clicked view and shadows the outer local. Passing it lets
    // showMenu compare its id against chat_image_moment_details_menu_other.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showMenu(view);
        }
      });
    // The local view variable is reassigned after each listener is attached. Each listener still
    // gets its own clicked view through the doClick argument, so the reassignment does not affect
    // it.
    view = finder.findRequiredView(source, R.id.chat_image_moment_details_menu_other, "field 'menuImageOther' and method 'showMenu'");
    target.menuImageOther = finder.castView(view, R.id.chat_image_moment_details_menu_other, "field 'menuImageOther'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showMenu(view);
        }
      });
    // Both moment images are required even though bind and bindOther show only one of them at a
    // time and hide the other.
    view = finder.findRequiredView(source, R.id.chat_image_moment_other, "field 'momentImageOther'");
    target.momentImageOther = finder.castView(view, R.id.chat_image_moment_other, "field 'momentImageOther'");
    view = finder.findRequiredView(source, R.id.chat_image_moment_me, "field 'momentImageMe'");
    target.momentImageMe = finder.castView(view, R.id.chat_image_moment_me, "field 'momentImageMe'");
    view = finder.findRequiredView(source, R.id.row_chat_txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.row_chat_txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatarMe'");
    target.imgAvatarMe = finder.castView(view, R.id.img_avatar, "field 'imgAvatarMe'");
    view = finder.findRequiredView(source, R.id.img_other_avatar, "field 'imgAvatarOther'");
    target.imgAvatarOther = finder.castView(view, R.id.img_other_avatar, "field 'imgAvatarOther'");
  }

  @Override public void unbind(T target) {
    target.textTitleMe = null;
    target.textTitleOther = null;
    target.txtTime = null;
    target.menuImageMe = null;
    target.menuImageOther = null;
    target.momentImageOther = null;
    target.momentImageMe = null;
    target.txtStatus = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
  }
}

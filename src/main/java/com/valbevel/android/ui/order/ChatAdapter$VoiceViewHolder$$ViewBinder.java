/*
 * Connects a VoiceViewHolder to its row. bind finds and casts ten required views into the holder's
 * fields, sends taps on the own and other play images to onMyVoiceClick and onOtherVoiceClick, and
 * loads the play and stop icons the holder swaps between. unbind clears the view fields. The
 * finder throws, naming the field from the description, if an ID is missing or a view has the
 * wrong type.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatAdapter$VoiceViewHolder$$ViewBinder<T extends ChatAdapter.VoiceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_chat_layout_voiceMe, "field 'layoutVoiceMe'");
    target.layoutVoiceMe = finder.castView(view, R.id.row_chat_layout_voiceMe, "field 'layoutVoiceMe'");
    // The field layoutVoiceThem is bound to the ID ending in Other, and so is txtDurationThem
    // below.
    view = finder.findRequiredView(source, R.id.row_chat_layout_voiceOther, "field 'layoutVoiceThem'");
    target.layoutVoiceThem = finder.castView(view, R.id.row_chat_layout_voiceOther, "field 'layoutVoiceThem'");
    view = finder.findRequiredView(source, R.id.chat_txt_durationMe, "field 'txtDurationMe'");
    target.txtDurationMe = finder.castView(view, R.id.chat_txt_durationMe, "field 'txtDurationMe'");
    view = finder.findRequiredView(source, R.id.chat_txt_durationOther, "field 'txtDurationThem'");
    target.txtDurationThem = finder.castView(view, R.id.chat_txt_durationOther, "field 'txtDurationThem'");
    // The two play images go to different methods because each method plays the path stored for
    // its own side.
    view = finder.findRequiredView(source, R.id.row_chat_img_voiceMe, "field 'imgVoiceMe' and method 'onMyVoiceClick'");
    target.imgVoiceMe = finder.castView(view, R.id.row_chat_img_voiceMe, "field 'imgVoiceMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMyVoiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.row_chat_img_voiceOther, "field 'imgVoiceOther' and method 'onOtherVoiceClick'");
    target.imgVoiceOther = finder.castView(view, R.id.row_chat_img_voiceOther, "field 'imgVoiceOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOtherVoiceClick();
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

    // The icons are loaded on each bind from this source's context. bindMyVoice and bindOtherVoice
    // show drawableStop on the row whose adapter position equals the playing index, and
    // drawablePlay on every other row.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.drawablePlay = res.getDrawable(R.drawable.ic_play);
    target.drawableStop = res.getDrawable(R.drawable.ic_stop);
  }

  /**
   * drawablePlay and drawableStop stay set, and so do the click listeners on the play images.
   */
  @Override public void unbind(T target) {
    target.layoutVoiceMe = null;
    target.layoutVoiceThem = null;
    target.txtDurationMe = null;
    target.txtDurationThem = null;
    target.imgVoiceMe = null;
    target.imgVoiceOther = null;
    target.txtStatus = null;
    target.txtTime = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
  }
}

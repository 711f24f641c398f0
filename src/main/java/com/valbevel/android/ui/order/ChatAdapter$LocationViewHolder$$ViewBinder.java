/*
 * Connects a LocationViewHolder to its row. bind finds and casts fourteen required views into the
 * holder's fields and attaches click listeners that forward taps to the holder's methods; unbind
 * clears the view fields. Both map images forward to onOtherLocationClick, and the accept and
 * reject images forward to acceptLocation and rejectLocation. The finder throws if any ID is
 * missing or a view has the wrong type, naming the field and method from the description string.
 */
package com.valbevel.android.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatAdapter$LocationViewHolder$$ViewBinder<T extends ChatAdapter.LocationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_chat_layout_locationMe, "field 'layoutLocationMe'");
    target.layoutLocationMe = finder.castView(view, R.id.row_chat_layout_locationMe, "field 'layoutLocationMe'");
    view = finder.findRequiredView(source, R.id.row_chat_layout_locationOther, "field 'layoutLocationOther'");
    target.layoutLocationOther = finder.castView(view, R.id.row_chat_layout_locationOther, "field 'layoutLocationOther'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatarMe'");
    target.imgAvatarMe = finder.castView(view, R.id.img_avatar, "field 'imgAvatarMe'");
    view = finder.findRequiredView(source, R.id.img_other_avatar, "field 'imgAvatarOther'");
    target.imgAvatarOther = finder.castView(view, R.id.img_other_avatar, "field 'imgAvatarOther'");
    // The description names the click method as well as the field, so a failure message points at
    // the click binding too.
    view = finder.findRequiredView(source, R.id.row_chat_img_locationMe, "field 'imgLocationMe' and method 'onOtherLocationClick'");
    target.imgLocationMe = finder.castView(view, R.id.row_chat_img_locationMe, "field 'imgLocationMe'");
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a rapid double tap reaches onOtherLocationClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOtherLocationClick();
      }
    });
    // The other sender's map image also calls onOtherLocationClick, so the holder cannot tell
    // which image was tapped; it reports only its adapter position.
    view = finder.findRequiredView(source, R.id.row_chat_img_locationOther, "field 'imgLocationOther' and method 'onOtherLocationClick'");
    target.imgLocationOther = finder.castView(view, R.id.row_chat_img_locationOther, "field 'imgLocationOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOtherLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_txt_address1Me, "field 'txtAddress1Me'");
    target.txtAddress1Me = finder.castView(view, R.id.chat_txt_address1Me, "field 'txtAddress1Me'");
    view = finder.findRequiredView(source, R.id.chat_txt_address2Me, "field 'txtAddress2Me'");
    target.txtAddress2Me = finder.castView(view, R.id.chat_txt_address2Me, "field 'txtAddress2Me'");
    view = finder.findRequiredView(source, R.id.chat_txt_address1Other, "field 'txtAddress1Other'");
    target.txtAddress1Other = finder.castView(view, R.id.chat_txt_address1Other, "field 'txtAddress1Other'");
    view = finder.findRequiredView(source, R.id.chat_txt_address2Other, "field 'txtAddress2Other'");
    target.txtAddress2Other = finder.castView(view, R.id.chat_txt_address2Other, "field 'txtAddress2Other'");
    view = finder.findRequiredView(source, R.id.row_chat_txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.row_chat_txt_status, "field 'txtStatus'");
    // Each listener captures target, which is why it is declared final. The holder then passes its
    // adapter position on to the adapter's item listener.
    view = finder.findRequiredView(source, R.id.chat_img_accept, "field 'imgAccept' and method 'acceptLocation'");
    target.imgAccept = finder.castView(view, R.id.chat_img_accept, "field 'imgAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.acceptLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_img_reject, "field 'imgReject' and method 'rejectLocation'");
    target.imgReject = finder.castView(view, R.id.chat_img_reject, "field 'imgReject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.rejectLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chat_txt_time, "field 'txtTime'");
  }

  /**
   * Click listeners attached in bind stay on the views and keep a reference to the holder; only
   * the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.layoutLocationMe = null;
    target.layoutLocationOther = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
    target.imgLocationMe = null;
    target.imgLocationOther = null;
    target.txtAddress1Me = null;
    target.txtAddress2Me = null;
    target.txtAddress1Other = null;
    target.txtAddress2Other = null;
    target.txtStatus = null;
    target.imgAccept = null;
    target.imgReject = null;
    target.txtTime = null;
  }
}

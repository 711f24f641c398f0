/*
 * Connects a DateViewHolder to the views of its row. bind finds and casts each required view into
 * the holder's fields, then reads the meetup-time format string from the row's resources. unbind
 * clears the view fields. A missing ID or a view of the wrong type makes the finder throw, and the
 * message names the field from the description string.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatAdapter$DateViewHolder$$ViewBinder<T extends ChatAdapter.DateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_layout_dateMe, "field 'layoutDateMe'");
    target.layoutDateMe = finder.castView(view, R.id.chat_layout_dateMe, "field 'layoutDateMe'");
    view = finder.findRequiredView(source, R.id.chat_layout_dateOther, "field 'layoutDateOther'");
    target.layoutDateOther = finder.castView(view, R.id.chat_layout_dateOther, "field 'layoutDateOther'");
    // Both avatar IDs are required here, as in the other chat row binders, so this row must
    // include both avatars even though setMyDateTo and setOtherDateTo show only one at a time.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatarMe'");
    target.imgAvatarMe = finder.castView(view, R.id.img_avatar, "field 'imgAvatarMe'");
    view = finder.findRequiredView(source, R.id.img_other_avatar, "field 'imgAvatarOther'");
    target.imgAvatarOther = finder.castView(view, R.id.img_other_avatar, "field 'imgAvatarOther'");
    view = finder.findRequiredView(source, R.id.chat_txt_dateMe, "field 'txtDateMe'");
    target.txtDateMe = finder.castView(view, R.id.chat_txt_dateMe, "field 'txtDateMe'");
    view = finder.findRequiredView(source, R.id.chat_txt_dateOther, "field 'txtDateOther'");
    target.txtDateOther = finder.castView(view, R.id.chat_txt_dateOther, "field 'txtDateOther'");
    view = finder.findRequiredView(source, R.id.row_chat_txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.row_chat_txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.chat_txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chat_txt_time, "field 'txtTime'");

    // The context comes from the finder for this source, so the string follows that context's
    // resources; setMyDateTo and setOtherDateTo format the meetup date into it.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.changeDateTo = res.getString(R.string.changed_meetup_time_to);
  }

  /**
   * changeDateTo stays set, because it holds a string rather than a view.
   */
  @Override public void unbind(T target) {
    target.layoutDateMe = null;
    target.layoutDateOther = null;
    target.imgAvatarMe = null;
    target.imgAvatarOther = null;
    target.txtDateMe = null;
    target.txtDateOther = null;
    target.txtStatus = null;
    target.txtTime = null;
  }
}

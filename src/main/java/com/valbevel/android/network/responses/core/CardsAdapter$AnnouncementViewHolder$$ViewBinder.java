/*
 * Wires an AnnouncementViewHolder to its inflated row: bind looks up five views by id, casts each
 * into the matching holder field and attaches a click handler to the avatar, and unbind clears
 * those fields again. The holder's constructor calls ButterKnife.bind, which runs this bind, so
 * every field is set before bindCard reads it.
 */
package com.valbevel.android.network.responses.core;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class CardsAdapter$AnnouncementViewHolder$$ViewBinder<T extends CardsAdapter.AnnouncementViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the row lacks this id, so a layout
    // missing any of these views breaks when the holder is created rather than at first use.
    view = finder.findRequiredView(source, R.id.notification_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.notification_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.notification_image_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.notification_image_avatar, "field 'imgAvatar'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap opens the user profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_text, "field 'txtActivity'");
    target.txtActivity = finder.castView(view, R.id.notification_text, "field 'txtActivity'");
    view = finder.findRequiredView(source, R.id.notification_txt_announcement, "field 'txtAnnouncement'");
    target.txtAnnouncement = finder.castView(view, R.id.notification_txt_announcement, "field 'txtAnnouncement'");
    view = finder.findRequiredView(source, R.id.notification_img_announcement, "field 'imgAnnouncement'");
    target.imgAnnouncement = finder.castView(view, R.id.notification_img_announcement, "field 'imgAnnouncement'");
  }

  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.txtActivity = null;
    target.txtAnnouncement = null;
    target.imgAnnouncement = null;
  }
}

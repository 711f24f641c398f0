/*
 * Looks up the notification row's views in the source, stores six of them in the holder's fields,
 * and wires click handlers on four views to the holder's methods. Unbind clears those six fields;
 * the click listeners stay on the views.
 */
package com.valbevel.android.ui.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class SmallNotificationViewHolder$$ViewBinder<T extends SmallNotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field or method in that error.
    view = (View) finder.findRequiredView(source, R.id.notification_img_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = (ImageView) finder.castView(view, R.id.notification_img_avatar, "field 'imgAvatar'");
    // DebouncingOnClickListener ignores a click that follows too quickly after the previous one,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.notification_txt_name, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.notification_txt_body, "field 'txtBody'");
    target.txtBody = (TextView) finder.castView(view, R.id.notification_txt_body, "field 'txtBody'");
    view = (View) finder.findRequiredView(source, R.id.notification_time_stamp, "field 'txtTime'");
    target.txtTime = (TextView) finder.castView(view, R.id.notification_time_stamp, "field 'txtTime'");
    view = (View) finder.findRequiredView(source, R.id.notification_img_target, "field 'imgTarget' and method 'onCardImageClicked'");
    target.imgTarget = (ImageView) finder.castView(view, R.id.notification_img_target, "field 'imgTarget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardImageClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_button, "field 'btnFollow' and method 'onButtonClick'");
    target.btnFollow = (ImageControlToggleButton) finder.castView(view, R.id.notification_button, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    // The row root is needed only for its click handler, so no field is set for it.
    view = (View) finder.findRequiredView(source, R.id.notification_parent, "method 'onCardClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.imgAvatar = null;
    target.txtName = null;
    target.txtBody = null;
    target.txtTime = null;
    target.imgTarget = null;
    target.btnFollow = null;
  }
}

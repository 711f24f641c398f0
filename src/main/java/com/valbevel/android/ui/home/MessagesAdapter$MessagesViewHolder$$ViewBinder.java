/*
 * Connects MessagesViewHolder to one message row. bind finds each required view by id and casts it
 * into the holder's field. The archive text is wired to onArchiveClick and the row's parent layout
 * to onMessageClick, both through debouncing listeners. bind then loads two colors, a status
 * drawable and two strings into the holder from the row's context. unbind clears only the view
 * fields.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class MessagesAdapter$MessagesViewHolder$$ViewBinder<T extends MessagesAdapter.MessagesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error that findRequiredView reports when the row
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
    // One lookup both fills txtArchive and receives the archive click listener.
    view = finder.findRequiredView(source, R.id.messages_txt_archive, "field 'txtArchive' and method 'onArchiveClick'");
    target.txtArchive = finder.castView(view, R.id.messages_txt_archive, "field 'txtArchive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onArchiveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.messages_img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.messages_img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.messages_textview_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.messages_textview_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.messages_textview_contents, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.messages_textview_contents, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.messages_layout_parent, "field 'layoutParent' and method 'onMessageClick'");
    target.layoutParent = finder.castView(view, R.id.messages_layout_parent, "field 'layoutParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view passed on is the row's parent layout itself.
        target.onMessageClick(p0);
      }
    });
    // Resource values are resolved again on every bind from the context that owns the row's views.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.positive = res.getColor(R.color.success);
    target.secondary = res.getColor(R.color.secondary);
    target.drawableNewStatus = res.getDrawable(R.drawable.shape_dot_yellow);
    target.paid = res.getString(R.string.paid);
    target.query = res.getString(R.string.query);
  }

  /**
   * The color, drawable and string fields set in bind are left as they are; only references to
   * views are released.
   */
  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.txtArchive = null;
    target.imgAvatar = null;
    target.txtName = null;
    target.txtMessage = null;
    target.layoutParent = null;
  }
}

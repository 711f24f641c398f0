/*
 * Binds ChatActivity's layout views into its package-visible fields and routes taps on the toolbar
 * avatar and the members label to goToProfile and onMembersClicked. unbind later clears the same
 * five fields.
 */
package com.valbevel.android.ui.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.LoaderView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id with findRequiredView, which throws if the id is absent from the
   * layout. castView then assigns it to the matching field, and the quoted description is used
   * only in that error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_loader_post, "field 'loaderView'");
    target.loaderView = finder.castView(view, R.id.base_loader_post, "field 'loaderView'");
    view = finder.findRequiredView(source, R.id.animation_root, "field 'root'");
    target.root = finder.castView(view, R.id.animation_root, "field 'root'");
    // One lookup serves both the field and the click handler, so a missing toolbar image fails
    // both together.
    view = finder.findRequiredView(source, R.id.toolbar_image, "field 'imgToolbarAvatar' and method 'goToProfile'");
    target.imgToolbarAvatar = finder.castView(view, R.id.toolbar_image, "field 'imgToolbarAvatar'");
    // The debouncing listener drops a tap that arrives while a previous debounced click is still
    // being handled, so a quick double tap opens the profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_chat_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_chat_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_chat_members, "field 'btnMembers' and method 'onMembersClicked'");
    target.btnMembers = finder.castView(view, R.id.txt_chat_members, "field 'btnMembers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMembersClicked();
      }
    });
  }

  /**
   * Nulling the fields keeps the binder from leaving view references on the activity after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.loaderView = null;
    target.root = null;
    target.imgToolbarAvatar = null;
    target.txtTitle = null;
    target.btnMembers = null;
  }
}

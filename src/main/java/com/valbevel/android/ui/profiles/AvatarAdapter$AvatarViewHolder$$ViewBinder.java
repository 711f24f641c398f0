/*
 * Binds an AvatarViewHolder: bind finds the avatar image by id, stores it in imgAvatar and routes
 * its clicks to onAvatarClicked; unbind clears the field but leaves the click listener on the
 * view.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class AvatarAdapter$AvatarViewHolder$$ViewBinder<T extends AvatarAdapter.AvatarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'imgAvatar' and method 'onAvatarClicked'");
    target.imgAvatar = finder.castView(view, R.id.avatar_img, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgAvatar = null;
  }
}

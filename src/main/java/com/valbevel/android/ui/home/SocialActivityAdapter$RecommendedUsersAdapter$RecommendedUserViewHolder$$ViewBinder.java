/*
 * Connects a RecommendedUserViewHolder to one user row. The avatar and the name are looked up by
 * id, cast into the holder's fields, and both forward taps to onUserClicked. The follow button
 * only gets a listener that calls onFollowClicked. unbind clears the two stored fields.
 */
package com.valbevel.android.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SocialActivityAdapter$RecommendedUsersAdapter$RecommendedUserViewHolder$$ViewBinder<T extends SocialActivityAdapter.RecommendedUsersAdapter.RecommendedUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommended_img_avatar, "field 'imgAvatar' and method 'onUserClicked'");
    target.imgAvatar = finder.castView(view, R.id.recommended_img_avatar, "field 'imgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_txt_userName, "field 'txtUserName' and method 'onUserClicked'");
    target.txtUserName = finder.castView(view, R.id.recommended_txt_userName, "field 'txtUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    // The follow button must be in the layout but is kept in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.recommended_btn_follow, "method 'onFollowClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgAvatar = null;
    target.txtUserName = null;
  }
}

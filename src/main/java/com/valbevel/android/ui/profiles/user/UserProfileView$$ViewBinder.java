/*
 * Binds a UserProfileView to the views of its inflated layout. bind() finds each view by id in the
 * source and casts it to the type of the matching field. It then assigns that field on the target.
 * Four of those views also get click listeners that call methods on the target. Finally it reads
 * three string resources through the source's context. unbind() sets the target's view fields back
 * to null.
 */
package com.valbevel.android.ui.profiles.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class UserProfileView$$ViewBinder<T extends com.valbevel.android.ui.profiles.user.UserProfileView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view only needs to live long enough
    // to be cast, assigned and, for clickable ones, given a listener.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source,
    // and castView fails the same way when the view is not of the field's type, so a layout change
    // surfaces here at bind time.
    view = finder.findRequiredView(source, R.id.profile_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.profile_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_header, "field 'header'");
    target.header = finder.castView(view, R.id.recycler_view_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.profile_user_toolbar_header, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.profile_user_toolbar_header, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_header, "field 'storeHeader'");
    target.storeHeader = finder.castView(view, R.id.profile_header, "field 'storeHeader'");
    view = finder.findRequiredView(source, R.id.profile_img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.profile_img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.profile_txt_real_name, "field 'txtRealName'");
    target.txtRealName = finder.castView(view, R.id.profile_txt_real_name, "field 'txtRealName'");
    view = finder.findRequiredView(source, R.id.profile_txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.profile_txt_user_name, "field 'txtUserName'");
    // The description names both the field and the handler because this same view object is both
    // stored on the target and given the click listener below.
    view = finder.findRequiredView(source, R.id.profile_likes_count_button, "field 'likesCount' and method 'onLikesClicked'");
    target.likesCount = finder.castView(view, R.id.profile_likes_count_button, "field 'likesCount'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // on any bound view has been handled, so rapid taps call onLikesClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onLikesClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.profile_likes_textview, "field 'likesTextView'");
    target.likesTextView = finder.castView(view, R.id.profile_likes_textview, "field 'likesTextView'");
    view = finder.findRequiredView(source, R.id.profile_followers_count_button, "field 'followersCount' and method 'onFollowersClicked'");
    target.followersCount = finder.castView(view, R.id.profile_followers_count_button, "field 'followersCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onFollowersClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.profile_followers_textview, "field 'followersTextView'");
    target.followersTextView = finder.castView(view, R.id.profile_followers_textview, "field 'followersTextView'");
    view = finder.findRequiredView(source, R.id.profile_btn_edit, "field 'btnEdit' and method 'onEditClicked'");
    target.btnEdit = finder.castView(view, R.id.profile_btn_edit, "field 'btnEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onEditClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.profile_btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
    target.btnFollow = finder.castView(view, R.id.profile_btn_follow, "field 'btnFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // castParam casts the clicked view, which is argument 0 of doClick, to
          // ImageControlToggleButton so it can be passed as argument 0 of onFollowClicked; here
          // that view is btnFollow itself.
          target.onFollowClicked(
            finder.<ImageControlToggleButton>castParam(v, "doClick", 0, "onFollowClicked", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.moments_view_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.moments_view_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.profile_moments, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.profile_moments, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.profile_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.profile_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.profile_error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.profile_error, "field 'errorView'");
    // profile_header and profile_moments are looked up again, so the list holds the same objects
    // as storeHeader and viewPager and lets the target show or hide both together.
    target.viewsToShow = ButterKnife.Finder.<View>listOf(
        (View) finder.findRequiredView(source, R.id.profile_header, "field 'viewsToShow'"),
        (View) finder.findRequiredView(source, R.id.profile_moments, "field 'viewsToShow'")
    );
    // The strings are resolved once, at bind time, from the source's resources.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.likesString = res.getString(R.string.likes);
    target.followerString = res.getString(R.string.followers_txt);
    target.editString = res.getString(R.string.edit_button);
  }

  /**
   * Only view references are cleared, the list included. The three string fields and the click
   * listeners already set on the views stay as they are.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.header = null;
    target.toolbar = null;
    target.storeHeader = null;
    target.imgAvatar = null;
    target.txtRealName = null;
    target.txtUserName = null;
    target.likesCount = null;
    target.likesTextView = null;
    target.followersCount = null;
    target.followersTextView = null;
    target.btnEdit = null;
    target.btnFollow = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.viewsToShow = null;
    target.loader = null;
    target.errorView = null;
  }
}

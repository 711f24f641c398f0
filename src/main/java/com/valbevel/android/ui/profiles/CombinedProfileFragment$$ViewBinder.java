/*
 * Connects CombinedProfileFragment's view fields and click handlers to the views of an inflated
 * layout. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on the target. For clickable ids it also installs a listener that
 * forwards the click to a fragment method. unbind clears the same fields, so the fragment's
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView mark the span in which
 * these fields are non-null.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

/**
 * Typed on T so a subclass of CombinedProfileFragment is bound with the same lookups; every field
 * and method name below must stay in step with the fragment.
 */
public class CombinedProfileFragment$$ViewBinder<T extends com.valbevel.android.ui.profiles.CombinedProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind; every lookup here is required, so a layout
   * lacking any of these ids fails the whole bind with an error naming the field or method in the
   * quoted description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds the view, then casts it under the same id and description, so a
    // type mismatch between layout and field is reported against that field.
    view = finder.findRequiredView(source, R.id.visiting_profile_icons_layout, "field 'visitingIconsLayout'");
    target.visitingIconsLayout = finder.castView(view, R.id.visiting_profile_icons_layout, "field 'visitingIconsLayout'");
    view = finder.findRequiredView(source, R.id.own_profile_icons_layout, "field 'editIconsLayout'");
    target.editIconsLayout = finder.castView(view, R.id.own_profile_icons_layout, "field 'editIconsLayout'");
    view = finder.findRequiredView(source, R.id.profile_imageview, "field 'profileImageView'");
    target.profileImageView = finder.castView(view, R.id.profile_imageview, "field 'profileImageView'");
    view = finder.findRequiredView(source, R.id.profile_name_textview, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.profile_name_textview, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.profile_city_textview, "field 'cityTextView'");
    target.cityTextView = finder.castView(view, R.id.profile_city_textview, "field 'cityTextView'");
    view = finder.findRequiredView(source, R.id.profile_likes_textview, "field 'likesTextView'");
    target.likesTextView = finder.castView(view, R.id.profile_likes_textview, "field 'likesTextView'");
    // When an id backs both a field and a click method, the description names both, because a
    // missing view breaks either one.
    view = finder.findRequiredView(source, R.id.profile_followers_textview, "field 'followersTextView' and method 'onFollowersClicked'");
    target.followersTextView = finder.castView(view, R.id.profile_followers_textview, "field 'followersTextView'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // rapid double tap reaches onFollowersClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFollowersClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_followings_textview, "field 'followingsTextView'");
    target.followingsTextView = finder.castView(view, R.id.profile_followings_textview, "field 'followingsTextView'");
    // The heart, tagging, Instagram, Facebook, Twitter and info buttons each forward to the
    // fragment's handler for that tab.
    view = finder.findRequiredView(source, R.id.heart_icon_imageview, "field 'heartImageButton' and method 'onProfileSelected'");
    target.heartImageButton = finder.castView(view, R.id.heart_icon_imageview, "field 'heartImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onProfileSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.tagging_icon_imageview, "field 'taggingImageButton' and method 'onTaggingSelected'");
    target.taggingImageButton = finder.castView(view, R.id.tagging_icon_imageview, "field 'taggingImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTaggingSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.instagram_icon_imageview, "field 'instagramImageButton' and method 'onInstagramSelected'");
    target.instagramImageButton = finder.castView(view, R.id.instagram_icon_imageview, "field 'instagramImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onInstagramSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_icon_imageview, "field 'facebookImageButton' and method 'onFacebookSelected'");
    target.facebookImageButton = finder.castView(view, R.id.facebook_icon_imageview, "field 'facebookImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFacebookSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_icon_imageview, "field 'twitterImageButton' and method 'onTwitterSelected'");
    target.twitterImageButton = finder.castView(view, R.id.twitter_icon_imageview, "field 'twitterImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTwitterSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.info_icon_imageview, "field 'infoImageButton' and method 'onInfoSelected'");
    target.infoImageButton = finder.castView(view, R.id.info_icon_imageview, "field 'infoImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onInfoSelected();
      }
    });
    // The container gets no listener; the fragment swaps its tab contents into it.
    view = finder.findRequiredView(source, R.id.combined_profile_fragment_container, "field 'profileFragmentContainer'");
    target.profileFragmentContainer = finder.castView(view, R.id.combined_profile_fragment_container, "field 'profileFragmentContainer'");
    view = finder.findRequiredView(source, R.id.store_location, "field 'storeLocation' and method 'showLocation'");
    target.storeLocation = finder.castView(view, R.id.store_location, "field 'storeLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showLocation();
      }
    });
    // The field and the method share the name callUser: the field holds the view, and the method
    // is what the listener calls.
    view = finder.findRequiredView(source, R.id.call_user, "field 'callUser' and method 'callUser'");
    target.callUser = finder.castView(view, R.id.call_user, "field 'callUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.callUser();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_user, "field 'chatUser' and method 'chatUser'");
    target.chatUser = finder.castView(view, R.id.chat_user, "field 'chatUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.chatUser();
      }
    });
    view = finder.findRequiredView(source, R.id.more_options, "field 'moreOptions' and method 'showPopup'");
    target.moreOptions = finder.castView(view, R.id.more_options, "field 'moreOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // showPopup is the only handler given the clicked view, which it uses as the popup's
        // anchor.
        target.showPopup(view);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_icon, "field 'settingsIcon' and method 'profileSettings'");
    target.settingsIcon = finder.castView(view, R.id.settings_icon, "field 'settingsIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.profileSettings();
      }
    });
    // followButton is the only field typed as the app's own view class, ImageControlToggleButton.
    view = finder.findRequiredView(source, R.id.follow_btn_toggle, "field 'followButton' and method 'onFollowClicked'");
    target.followButton = finder.castView(view, R.id.follow_btn_toggle, "field 'followButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // castParam casts the clicked view to ImageControlToggleButton for onFollowClicked's first
        // parameter; the method and argument positions go into the error message if the cast
        // fails.
        target.onFollowClicked(finder.<ImageControlToggleButton>castParam(view, "doClick", 0, "onFollowClicked", 0));
      }
    });
    // Edit profile and invite friends bind only a click method, so no target field is assigned and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.edit_profile_textview, "method 'editProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.editProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.text_invite_friends, "method 'inviteFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.inviteFriends();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment holds no views once
   * its view is destroyed; the click listeners remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.visitingIconsLayout = null;
    target.editIconsLayout = null;
    target.profileImageView = null;
    target.nameTextView = null;
    target.cityTextView = null;
    target.likesTextView = null;
    target.followersTextView = null;
    target.followingsTextView = null;
    target.heartImageButton = null;
    target.taggingImageButton = null;
    target.instagramImageButton = null;
    target.facebookImageButton = null;
    target.twitterImageButton = null;
    target.infoImageButton = null;
    target.profileFragmentContainer = null;
    target.storeLocation = null;
    target.callUser = null;
    target.chatUser = null;
    target.moreOptions = null;
    target.settingsIcon = null;
    target.followButton = null;
  }
}

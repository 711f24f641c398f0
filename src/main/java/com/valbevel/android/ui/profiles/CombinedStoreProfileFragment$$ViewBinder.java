/*
 * Wires the store profile fragment's views and click handlers for ButterKnife, and clears those
 * field references again. bind looks up each id in the source view through the finder, casts it to
 * the field's type and stores it on the target. For ids that have a handler, it also attaches a
 * debouncing click listener that calls the matching fragment method. unbind nulls the same fields,
 * so the fragment keeps no view references after it runs. bind must run before the fragment
 * touches any of these fields; the fragment does this in onCreateView before it styles the
 * buttons.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type bound is the fragment itself, so every target field and handler used here must stay
 * non-private in CombinedStoreProfileFragment.
 */
public class CombinedStoreProfileFragment$$ViewBinder<T extends com.valbevel.android.ui.profiles.CombinedStoreProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the inflated layout, and castView throws
   * when the view has a different type. Both put the quoted description in the message, so it
   * names the field or method that failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup; the listeners capture target, not view, so reassigning
    // view later doesn't change what a listener calls.
    view = finder.findRequiredView(source, R.id.visiting_profile_icons_layout, "field 'visitingIconsLayout'");
    target.visitingIconsLayout = finder.castView(view, R.id.visiting_profile_icons_layout, "field 'visitingIconsLayout'");
    view = finder.findRequiredView(source, R.id.own_profile_icons_layout, "field 'editIconsLayout'");
    target.editIconsLayout = finder.castView(view, R.id.own_profile_icons_layout, "field 'editIconsLayout'");
    view = finder.findRequiredView(source, R.id.profile_imageview, "field 'profileImageView'");
    target.profileImageView = finder.castView(view, R.id.profile_imageview, "field 'profileImageView'");
    view = finder.findRequiredView(source, R.id.profile_name_textview, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.profile_name_textview, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.profile_address_textview, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.profile_address_textview, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.profile_likes_textview, "field 'likesTextView'");
    target.likesTextView = finder.castView(view, R.id.profile_likes_textview, "field 'likesTextView'");
    // This id has both a field and a handler, so the same view is cast into the field and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.profile_followers_textview, "field 'followersTextView' and method 'onFollowersClicked'");
    target.followersTextView = finder.castView(view, R.id.profile_followers_textview, "field 'followersTextView'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on a posted runnable. A second tap on any bound view before that runnable runs is dropped,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowersClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_followings_textview, "field 'followingsTextView'");
    target.followingsTextView = finder.castView(view, R.id.profile_followings_textview, "field 'followingsTextView'");
    view = finder.findRequiredView(source, R.id.heart_icon_imageview, "field 'heartImageButton' and method 'onProfileSelected'");
    target.heartImageButton = finder.castView(view, R.id.heart_icon_imageview, "field 'heartImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.tagging_icon_imageview, "field 'taggingImageButton' and method 'onTaggingSelected'");
    target.taggingImageButton = finder.castView(view, R.id.tagging_icon_imageview, "field 'taggingImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTaggingSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.instagram_icon_imageview, "field 'instagramImageButton' and method 'onInstagramSelected'");
    target.instagramImageButton = finder.castView(view, R.id.instagram_icon_imageview, "field 'instagramImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstagramSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_icon_imageview, "field 'facebookImageButton' and method 'onFacebookSelected'");
    target.facebookImageButton = finder.castView(view, R.id.facebook_icon_imageview, "field 'facebookImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_icon_imageview, "field 'twitterImageButton' and method 'onTwitterSelected'");
    target.twitterImageButton = finder.castView(view, R.id.twitter_icon_imageview, "field 'twitterImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTwitterSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.info_icon_imageview, "field 'infoImageButton' and method 'onInfoSelected'");
    target.infoImageButton = finder.castView(view, R.id.info_icon_imageview, "field 'infoImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.combined_profile_fragment_container, "field 'profileFragmentContainer'");
    target.profileFragmentContainer = finder.castView(view, R.id.combined_profile_fragment_container, "field 'profileFragmentContainer'");
    view = finder.findRequiredView(source, R.id.store_location, "field 'storeLocation' and method 'showLocation'");
    target.storeLocation = finder.castView(view, R.id.store_location, "field 'storeLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_user, "field 'chatUser' and method 'chatUser'");
    target.chatUser = finder.castView(view, R.id.chat_user, "field 'chatUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatUser();
      }
    });
    view = finder.findRequiredView(source, R.id.more_options, "field 'moreOptions' and method 'showPopup'");
    target.moreOptions = finder.castView(view, R.id.more_options, "field 'moreOptions'");
    // showPopup is the only handler that receives the clicked view; the fragment uses it as the
    // popup's anchor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPopup(v);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_icon, "field 'settingsIcon' and method 'profileSettings'");
    target.settingsIcon = finder.castView(view, R.id.settings_icon, "field 'settingsIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.profileSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.claim_text, "field 'claimTextView' and method 'claimYelpStore'");
    target.claimTextView = finder.castView(view, R.id.claim_text, "field 'claimTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.claimYelpStore();
      }
    });
    // followButton gets a field but no listener here; the fragment only changes its visibility.
    view = finder.findRequiredView(source, R.id.follow_btn_toggle, "field 'followButton'");
    target.followButton = finder.castView(view, R.id.follow_btn_toggle, "field 'followButton'");
    // call_user and edit_profile get listeners but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.call_user, "method 'callUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callUser();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_profile_textview, "method 'editProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfile();
      }
    });
  }

  /**
   * Nulls each of the 21 fields bind assigned. The views still hold their click listeners, which
   * keep a reference to the target fragment.
   */
  @Override public void unbind(final T target) {
    target.visitingIconsLayout = null;
    target.editIconsLayout = null;
    target.profileImageView = null;
    target.nameTextView = null;
    target.addressTextView = null;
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
    target.chatUser = null;
    target.moreOptions = null;
    target.settingsIcon = null;
    target.claimTextView = null;
    target.followButton = null;
  }
}

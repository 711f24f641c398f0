/*
 * Connects the profile settings layout to SettingsProfileFragment. bind finds each required view
 * by ID, casts it into the fragment field of the same name, and attaches debounced click listeners
 * for the avatar image, the edit-avatar button, the phone number, the email and the
 * change-password button. Both avatar views call the same changeAvatar method. unbind nulls all
 * twelve fields.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.grantland.widget.AutofitTextView;

public class SettingsProfileFragment$$ViewBinder<T extends SettingsProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // parent has no listener; the fragment moves focus to it before validating a save.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    // The error text names both the field and the click method, so a missing ID reports that the
    // handler cannot be attached either.
    view = finder.findRequiredView(source, R.id.settings_profile_img_avatar, "field 'imgAvatar' and method 'changeAvatar'");
    target.imgAvatar = finder.castView(view, R.id.settings_profile_img_avatar, "field 'imgAvatar'");
    // target is final, so each listener calls back into the fragment instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.changeAvatar();
      }
    });
    // The edit button is a second entry to the same avatar picker as the image itself.
    view = finder.findRequiredView(source, R.id.settings_profile_edit_avatar, "field 'btnEditAvatar' and method 'changeAvatar'");
    target.btnEditAvatar = finder.castView(view, R.id.settings_profile_edit_avatar, "field 'btnEditAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.changeAvatar();
      }
    });
    // The name and username fields are the two checked by the fragment's NotEmpty rules.
    view = finder.findRequiredView(source, R.id.settings_profile_name_edittext, "field 'etxtName'");
    target.etxtName = finder.castView(view, R.id.settings_profile_name_edittext, "field 'etxtName'");
    view = finder.findRequiredView(source, R.id.settings_profile_user_name_edittext, "field 'etxtUserName'");
    target.etxtUserName = finder.castView(view, R.id.settings_profile_user_name_edittext, "field 'etxtUserName'");
    view = finder.findRequiredView(source, R.id.settings_profile_web_profile_link, "field 'txtProfileLink'");
    target.txtProfileLink = finder.castView(view, R.id.settings_profile_web_profile_link, "field 'txtProfileLink'");
    // Phone and email are plain TextViews with click handlers rather than editable fields; new
    // values come back through the fragment's onActivityResult.
    view = finder.findRequiredView(source, R.id.settings_profile_phone_number, "field 'txtPhoneNumber' and method 'onChangePhoneNumber'");
    target.txtPhoneNumber = finder.castView(view, R.id.settings_profile_phone_number, "field 'txtPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onChangePhoneNumber();
      }
    });
    // The text of this view is passed along as the starting value when the email screen opens.
    view = finder.findRequiredView(source, R.id.settings_profile_email, "field 'txtEmail' and method 'onChangeEmail'");
    target.txtEmail = finder.castView(view, R.id.settings_profile_email, "field 'txtEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onChangeEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_profile_change_password_button, "field 'btnChangePassword' and method 'onChangePassword'");
    target.btnChangePassword = finder.castView(view, R.id.settings_profile_change_password_button, "field 'btnChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onChangePassword();
      }
    });
    // The three social link fields have no listeners; the fragment reads their text only when a
    // save passes validation.
    view = finder.findRequiredView(source, R.id.settings_profile_facebook_edittext, "field 'etxtFacebookLink'");
    target.etxtFacebookLink = finder.castView(view, R.id.settings_profile_facebook_edittext, "field 'etxtFacebookLink'");
    view = finder.findRequiredView(source, R.id.settings_profile_twitter_edittext, "field 'etxtTwitterLink'");
    target.etxtTwitterLink = finder.castView(view, R.id.settings_profile_twitter_edittext, "field 'etxtTwitterLink'");
    view = finder.findRequiredView(source, R.id.settings_profile_instagram_edittext, "field 'etxtInstagramLink'");
    target.etxtInstagramLink = finder.castView(view, R.id.settings_profile_instagram_edittext, "field 'etxtInstagramLink'");
  }

  /**
   * Clears only the fields; listeners stay on their views until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.imgAvatar = null;
    target.btnEditAvatar = null;
    target.etxtName = null;
    target.etxtUserName = null;
    target.txtProfileLink = null;
    target.txtPhoneNumber = null;
    target.txtEmail = null;
    target.btnChangePassword = null;
    target.etxtFacebookLink = null;
    target.etxtTwitterLink = null;
    target.etxtInstagramLink = null;
  }
}

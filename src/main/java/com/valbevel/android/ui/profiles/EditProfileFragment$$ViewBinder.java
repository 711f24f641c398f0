/*
 * Connects the edit-profile layout to the fragment's view fields and handler methods. bind finds
 * each required view under source by id, casts it to the declared type of its field and assigns
 * it, then attaches debounced click listeners and one checked-change listener that call back into
 * the fragment. unbind sets each view field back to null. bind must run after the layout is
 * inflated, because findRequiredView throws when an id is absent. The quoted field and method
 * names appear only in that exception message.
 */
package com.valbevel.android.ui.profiles;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

/**
 * T is bounded by EditProfileFragment, so the same binder serves any subclass. The fields it
 * writes must not be private.
 */
public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. The listeners capture target rather than
    // view, so reassigning view after a listener is attached does not change which handler runs.
    View view;
    view = finder.findRequiredView(source, R.id.settings_profile_img_avatar, "field 'profileImageView'");
    // castView converts the found View to the field's declared type. If the layout holds a
    // different widget class, it throws with the field name in the message instead of failing
    // later.
    target.profileImageView = finder.castView(view, R.id.settings_profile_img_avatar, "field 'profileImageView'");
    // The description names both a field and a method because this one view is stored and also
    // given a click handler.
    view = finder.findRequiredView(source, R.id.settings_profile_edit_avatar, "field 'changePictureButton' and method 'changeProfilePicture'");
    target.changePictureButton = finder.castView(view, R.id.settings_profile_edit_avatar, "field 'changePictureButton'");
    // The debouncing listener ignores further clicks until the main thread has processed its queue
    // once more. A quick double tap therefore opens the gallery picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfilePicture();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_activated_business, "field 'activatedBusinessSwitch' and method 'changeBusinessState'");
    target.activatedBusinessSwitch = finder.castView(view, R.id.switch_activated_business, "field 'activatedBusinessSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // The view is cast to CompoundButton because setOnCheckedChangeListener lives there, not
        // on View.
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // castParam turns argument 0 of onCheckedChanged into the Switch that
          // changeBusinessState expects as its parameter 0. The boolean p1 is dropped, so the
          // handler reads isChecked from the switch itself.
          target.changeBusinessState(
            finder.<Switch>castParam(p0, "onCheckedChanged", 0, "changeBusinessState", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.text_activated_business, "field 'activatedBusinessTextView'");
    target.activatedBusinessTextView = finder.castView(view, R.id.text_activated_business, "field 'activatedBusinessTextView'");
    view = finder.findRequiredView(source, R.id.text_view_name, "field 'nameTitleTextView'");
    target.nameTitleTextView = finder.castView(view, R.id.text_view_name, "field 'nameTitleTextView'");
    view = finder.findRequiredView(source, R.id.edit_text_name, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.edit_text_name, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.text_view_name_border, "field 'nameBorder'");
    // Border views are held as plain View fields, so the found view is assigned without a cast.
    target.nameBorder = view;
    view = finder.findRequiredView(source, R.id.text_view_city, "field 'cityTitleTextView'");
    target.cityTitleTextView = finder.castView(view, R.id.text_view_city, "field 'cityTitleTextView'");
    view = finder.findRequiredView(source, R.id.text_view_city_name, "field 'cityTextView'");
    target.cityTextView = finder.castView(view, R.id.text_view_city_name, "field 'cityTextView'");
    view = finder.findRequiredView(source, R.id.city_change_click, "field 'cityClickTextView' and method 'onChangeCity'");
    target.cityClickTextView = finder.castView(view, R.id.city_change_click, "field 'cityClickTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCity();
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_city_border, "field 'cityBorder'");
    target.cityBorder = view;
    view = finder.findRequiredView(source, R.id.text_view_email, "field 'emailTitleTextView'");
    target.emailTitleTextView = finder.castView(view, R.id.text_view_email, "field 'emailTitleTextView'");
    view = finder.findRequiredView(source, R.id.text_view_email_name, "field 'emailTextView'");
    target.emailTextView = finder.castView(view, R.id.text_view_email_name, "field 'emailTextView'");
    view = finder.findRequiredView(source, R.id.email_change_click, "field 'emailClickTextView' and method 'onChangeEmail'");
    target.emailClickTextView = finder.castView(view, R.id.email_change_click, "field 'emailClickTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_password, "field 'passwordTitleTextView'");
    target.passwordTitleTextView = finder.castView(view, R.id.text_view_password, "field 'passwordTitleTextView'");
    view = finder.findRequiredView(source, R.id.text_view_business_address, "field 'businessAddressTitleTextView'");
    target.businessAddressTitleTextView = finder.castView(view, R.id.text_view_business_address, "field 'businessAddressTitleTextView'");
    view = finder.findRequiredView(source, R.id.text_view_business_address_name, "field 'businessAddressTextView'");
    target.businessAddressTextView = finder.castView(view, R.id.text_view_business_address_name, "field 'businessAddressTextView'");
    // The business address row calls the same onChangeCity handler as the city row.
    // onActivityResult later uses the switch state to decide which text view receives the chosen
    // place.
    view = finder.findRequiredView(source, R.id.business_address_change_click, "field 'businessAddressClickTextView' and method 'onChangeCity'");
    target.businessAddressClickTextView = finder.castView(view, R.id.business_address_change_click, "field 'businessAddressClickTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCity();
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_business_address_border, "field 'businessAddressBorder'");
    target.businessAddressBorder = view;
    view = finder.findRequiredView(source, R.id.text_view_business_name, "field 'businessNameTitleTextView'");
    target.businessNameTitleTextView = finder.castView(view, R.id.text_view_business_name, "field 'businessNameTitleTextView'");
    view = finder.findRequiredView(source, R.id.edit_text_business_name, "field 'businessNameEditText'");
    target.businessNameEditText = finder.castView(view, R.id.edit_text_business_name, "field 'businessNameEditText'");
    view = finder.findRequiredView(source, R.id.text_view_business_name_border, "field 'businessNameBorder'");
    target.businessNameBorder = view;
    view = finder.findRequiredView(source, R.id.text_view_business_phone, "field 'businessPhoneTitleTextView'");
    target.businessPhoneTitleTextView = finder.castView(view, R.id.text_view_business_phone, "field 'businessPhoneTitleTextView'");
    view = finder.findRequiredView(source, R.id.text_view_business_phone_name, "field 'businessPhoneEditText'");
    target.businessPhoneEditText = finder.castView(view, R.id.text_view_business_phone_name, "field 'businessPhoneEditText'");
    view = finder.findRequiredView(source, R.id.text_view_business_phone_border, "field 'businessPhoneBorder'");
    target.businessPhoneBorder = view;
    view = finder.findRequiredView(source, R.id.text_view_website, "field 'websiteTitleTextView'");
    target.websiteTitleTextView = finder.castView(view, R.id.text_view_website, "field 'websiteTitleTextView'");
    view = finder.findRequiredView(source, R.id.edit_text_website, "field 'websiteEditText'");
    target.websiteEditText = finder.castView(view, R.id.edit_text_website, "field 'websiteEditText'");
    // The password row gets a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.password_change_click, "method 'onChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here so the fragment keeps no view references after
    // its view is gone. The listeners stay attached to the views themselves.
    target.profileImageView = null;
    target.changePictureButton = null;
    target.activatedBusinessSwitch = null;
    target.activatedBusinessTextView = null;
    target.nameTitleTextView = null;
    target.nameEditText = null;
    target.nameBorder = null;
    target.cityTitleTextView = null;
    target.cityTextView = null;
    target.cityClickTextView = null;
    target.cityBorder = null;
    target.emailTitleTextView = null;
    target.emailTextView = null;
    target.emailClickTextView = null;
    target.passwordTitleTextView = null;
    target.businessAddressTitleTextView = null;
    target.businessAddressTextView = null;
    target.businessAddressClickTextView = null;
    target.businessAddressBorder = null;
    target.businessNameTitleTextView = null;
    target.businessNameEditText = null;
    target.businessNameBorder = null;
    target.businessPhoneTitleTextView = null;
    target.businessPhoneEditText = null;
    target.businessPhoneBorder = null;
    target.websiteTitleTextView = null;
    target.websiteEditText = null;
  }
}

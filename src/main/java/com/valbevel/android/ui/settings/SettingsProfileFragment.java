/*
 * Lets the user view and edit their profile: name, username, avatar, phone, email and social
 * links. onResume requests the profile while none is held, and onUserLoaded stores the first
 * result and fills the fields, ignoring later loads. A new avatar goes from the gallery picker to
 * a square crop and a local preview, while phone and email changes return from ChangeInfoActivity
 * through onActivityResult. Saving runs the Saripaar validator; on success the field values and
 * the cropped image URI are queued as an UpdateProfileJob, and UpdateProfileFinishedEvent ends the
 * upload and then notifies the host or shows the error.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.GetMyProfileApiEvent;
import com.valbevel.android.infrastructure.events.api.user.UpdateProfileFinishedEvent;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.jobs.ui.UpdateProfileJob;
import com.valbevel.android.jobs.ui.user.GetMyProfileJob;
import com.valbevel.android.models.IUser;
import com.valbevel.android.rx.UserEditQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.MediaUtils;
import com.orhanobut.logger.Logger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Use the {@link SettingsProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsProfileFragment extends BaseFragment
        implements Validator.ValidationListener {

    public static final String TAG = SettingsProfileFragment.class.getName();

    @Bind(R.id.parent) RelativeLayout parent;
    @Bind(R.id.settings_profile_img_avatar) RoundedImageView imgAvatar;
    @Bind(R.id.settings_profile_edit_avatar) Button btnEditAvatar;
    /**
     * These messages are what onValidationFailed shows when the field is left empty.
     */
    @NotEmpty(sequence = 1, message = "Name cannot be empty.")
    @Bind(R.id.settings_profile_name_edittext) MaterialEditText etxtName;
    @NotEmpty(sequence = 2, message = "Username cannot be empty.")
    @Bind(R.id.settings_profile_user_name_edittext) MaterialEditText etxtUserName;
    @Bind(R.id.settings_profile_web_profile_link) AutofitTextView txtProfileLink;
    @Bind(R.id.settings_profile_phone_number) TextView txtPhoneNumber;
    @Bind(R.id.settings_profile_email) TextView txtEmail;
    @Bind(R.id.settings_profile_change_password_button) Button btnChangePassword;
    @Bind(R.id.settings_profile_facebook_edittext) MaterialEditText etxtFacebookLink;
    @Bind(R.id.settings_profile_twitter_edittext) MaterialEditText etxtTwitterLink;
    @Bind(R.id.settings_profile_instagram_edittext) MaterialEditText etxtInstagramLink;

    /**
     * Set in onAttach and nulled in onDetach.
     */
    private Callbacks listener;
    private Validator validator;
    /**
     * The first profile loaded; while it is non-null, onResume does not fetch again and
     * onUserLoaded ignores new events.
     */
    private IUser profile;

    /**
     * Set by startCrop to the crop output file and sent with every save; it stays null while no
     * crop has been started.
     */
    private Uri cropOutUri;
    /**
     * Hold the last loaded values, overwritten from the fields when a save passes validation.
     */
    private String mName, mUserName, mPicture, mEmail, mPhoneNumber;
    private String mTwitterLink, mInstagramLink, mFacebookLink;

    public SettingsProfileFragment() {}

    public static SettingsProfileFragment newInstance() {
        SettingsProfileFragment fragment = new SettingsProfileFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the views to be bound, since it writes straight into them.
     */
    private void populateProfileInfo(IUser profile) {

        mName = profile.getName();
        mUserName = profile.getUserName();
        mPicture = profile.getPicture();
        mEmail = profile.getEmail();
        mPhoneNumber = profile.getPhoneNumber();
        mTwitterLink = profile.getTwitter();
        mInstagramLink = profile.getInstagram();
        mFacebookLink = profile.getFacebook();

        // Shows a grey placeholder while loading and on error, and scales the image to fill the
        // avatar view.
        Picasso.with(getActivity())
                .load(Resize.of(profile.getPicture()).low().build())
                .placeholder(R.color.default_image_grey)
                .error(R.color.default_image_grey)
                .fit().centerCrop()
                .into(imgAvatar);

        etxtName.setText(mName);
        etxtUserName.setText(mUserName);
        etxtTwitterLink.setText(mTwitterLink);
        etxtInstagramLink.setText(mInstagramLink);
        etxtFacebookLink.setText(mFacebookLink);

        // A fixed site prefix plus the username; the TextWatcher in onCreateView rebuilds it as
        // the username is edited.
        String webLink = "shopsite.example/" + mUserName;
        txtProfileLink.setText(webLink);

        txtEmail.setText(mEmail);
        String phoneNumberDisplay = mPhoneNumber;
        // groups of 2, 3 and 3 digits, then the rest
        if (mPhoneNumber != null && mPhoneNumber.length() >= 8) {
            phoneNumberDisplay = phoneNumberDisplay.substring(0, 2) + " "
                    + phoneNumberDisplay.substring(2, 5) + " "
                    + phoneNumberDisplay.substring(5, 8) + " "
                    + phoneNumberDisplay.substring(8);
        }
        txtPhoneNumber.setText(phoneNumberDisplay);
    }

    private void startCrop(Uri source) {
        // The output location is picked before the crop starts so onActivityResult can load the
        // result from it.
        cropOutUri = (MediaUtils.getOutputMediaFileUri(1));
        int targetSize = 640;
        // Crops to a square at most 640 on each side, and starts against this fragment so the
        // result arrives in this fragment's onActivityResult.
        Crop.of(source, cropOutUri)
                .asSquare()
                .withMaxSize(targetSize, targetSize)
                .asSquare()
                .start(getActivity(), this);
    }

    @OnClick({R.id.settings_profile_img_avatar, R.id.settings_profile_edit_avatar})
    public void changeAvatar() {
        IntentUtils.startGalleryPickerForResult(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 334: gallery picker, 6709: crop
        if (requestCode == RequestCodes.GALLERY_PICKER && resultCode == Activity.RESULT_OK) {
            // The picked image's URI from the result intent becomes the crop source.
            startCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // The cropped image is only previewed here; it is uploaded on save through cropOutUri.
            if (resultCode == Activity.RESULT_OK) {
                Logger.d(cropOutUri.toString());
                Picasso.with(getActivity()).load(cropOutUri)
                        .fit().centerCrop().into(imgAvatar);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (data.getExtras().containsKey("ChangeInfoActivity.phoneNumber")) {
                Log.i(TAG, "Phone Number");
                String phoneNumber = data.getStringExtra("ChangeInfoActivity.phoneNumber");
                txtPhoneNumber.setText(phoneNumber);
            } else if (data.getExtras().containsKey("ChangeInfoActivity.email")) {
                Log.i(TAG, "Email");
                String email = data.getStringExtra("ChangeInfoActivity.email");
                txtEmail.setText(email);
            }
        } else {
            // Non-OK results for other request codes go to the base class, while a cancelled crop
            // is consumed here without any change.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Callbacks, or attaching fails with an exception
            // naming the requirement.
            listener = (Callbacks)activity;
        } catch (ClassCastException error) {
            throw new ClassCastException("Activity must implement "
                    + SettingsProfileFragment.class.getSimpleName() + " Callbacks");
        }
    }

    @OnClick(R.id.settings_profile_email)
    public void onChangeEmail() {
        // The displayed email becomes the starting value on the change screen.
        ChangeInfoActivity.startChangeEmailFragment(this, txtEmail.getText().toString());
    }

    @OnClick(R.id.settings_profile_change_password_button)
    public void onChangePassword() {
        // The password screen always starts with an empty value.
        ChangeInfoActivity.startChangePasswordFragment(this, "");
    }

    @OnClick(R.id.settings_profile_phone_number)
    public void onChangePhoneNumber() {
        // The displayed text may still contain the spaces added by populateProfileInfo.
        ChangeInfoActivity.startChangePhoneNumberFragment(this, txtPhoneNumber.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment is not asked for its menu, so onCreateOptionsMenu and the save
        // action would never run.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_saveable, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.profile));
        View view = inflater.inflate(R.layout.f_settings_profile, container, false);
        ButterKnife.bind(this, view);
        // The validator reads the rule annotations on this fragment's fields and reports back to
        // this fragment through the listener methods below.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Also fires when populateProfileInfo sets the username, giving the same link text.
        etxtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String webLink = "shopsite.example/" + s;
                txtProfileLink.setText(webLink);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard closes for every menu item, before the item is checked.
        KeyboardUtils.closeKeyboard(getActivity());
        switch (item.getItemId()) {
            case R.id.action_save:
            {
                parent.requestFocus();
                // The outcome arrives through onValidationSucceeded or onValidationFailed, not as
                // a return value.
                validator.validate();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe
    public void onProfileUpdated(UpdateProfileFinishedEvent event) {
        // Ends the upload state begun by startUpload in onValidationSucceeded.
        stopUpload();
        if (!event.succeeded())
            Toast.makeText(getActivity(), event.getInvalidMessage(), Toast.LENGTH_SHORT).show();
        else {
            listener.onProfileUpdated();
            // Runs only when the update succeeded, after the host has been told.
            UserEditQueue.instance().enqueueProfileEdit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A held profile is not fetched again, so returning to this fragment keeps the fields as
        // they are.
        if (profile == null) {
            getJobManager().addJobInBackground(new GetMyProfileJob());
        }
    }

    @Subscribe
    public void onUserLoaded(GetMyProfileApiEvent event) {
        // Only the first loaded profile is applied; while profile is set, later events do not
        // overwrite the fields.
        if (event != null && profile == null) {
            profile = event.getResult();
            populateProfileInfo(profile);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error appears inline on an edit text, or as a short toast for any other kind of
        // view.
        for (ValidationError e : errors) {
            View view = e.getView();
            if (view instanceof MaterialEditText) {
                ((MaterialEditText)view).setError(e.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), e.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Needs profile to be loaded. Before onUserLoaded it is null and nothing is sent.
     */
    @Override
    public void onValidationSucceeded() {
        if (profile == null) {
            return;
        }
        // Email and phone come from the displayed text, which onActivityResult may have replaced
        // with values returned from ChangeInfoActivity.
        mName = etxtName.getText().toString();
        mUserName = etxtUserName.getText().toString();
        mEmail = txtEmail.getText().toString();
        // Read from the displayed text, without the spaces added by populateProfileInfo.
        mPhoneNumber = txtPhoneNumber.getText().toString().replace(" ", "");
        mFacebookLink = etxtFacebookLink.getText().toString();
        mTwitterLink = etxtTwitterLink.getText().toString();
        mInstagramLink = etxtInstagramLink.getText().toString();

        // The user id comes from the loaded profile, which is why the null check above must come
        // first.
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new UpdateProfileJob(profile.getUserId(),
                        mName, mUserName, mEmail, mPhoneNumber,
                        cropOutUri, mFacebookLink,
                        mTwitterLink, mInstagramLink));

        // The upload state starts after the job is queued, and onProfileUpdated ends it.
        startUpload();
    }

    /**
     * Implemented by the host activity; onProfileUpdated is called only after a successful update.
     */
    public interface Callbacks {
        void onProfileUpdated();
    }
}

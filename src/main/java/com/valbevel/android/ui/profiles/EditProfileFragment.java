/*
 * Lets a user edit their profile in either a personal mode (name, city) or a business mode
 * (business name, address, phone), while avatar, email, password and website are shared by both.
 * newInstance puts a User into the arguments, onCreate reads it back, and onCreateView binds the
 * views, fills them from that User and picks the mode from its store. After that, the switch swaps
 * the two field groups. Values chosen on other screens (place search, gallery then crop, email,
 * phone) come back through onActivityResult and are kept in fields or views until save. Save
 * validates the form, queues an UpdateProfileJob, shows the upload state, and onProfileUpdated
 * reports the outcome to the host activity through Callbacks.
 */
package com.valbevel.android.ui.profiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.UpdateProfileFinishedEvent;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.UpdateProfileJob;
import com.valbevel.android.models.User;
import com.valbevel.android.rx.UserEditQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.settings.ChangeInfoActivity;
import com.valbevel.android.ui.utils.MediaUtils;
import com.google.android.gms.location.places.Place;
import com.orhanobut.logger.Logger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class EditProfileFragment extends BaseFragment {

    public static final String TAG = EditProfileFragment.class.getName();
    /**
     * View fields are package-private because the binder in the same package assigns and clears
     * them directly. They are null before onCreateView binds them and after unbind.
     */
    @Bind(R.id.settings_profile_img_avatar)
    RoundedImageView profileImageView;
    @Bind(R.id.settings_profile_edit_avatar)
    Button changePictureButton;
    @Bind(R.id.switch_activated_business)
    Switch activatedBusinessSwitch;
    @Bind(R.id.text_activated_business)
    TextView activatedBusinessTextView;
    @Bind(R.id.text_view_name)
    TextView nameTitleTextView;
    @Bind(R.id.edit_text_name)
    EditText nameEditText;
    @Bind(R.id.text_view_name_border)
    View nameBorder;
    @Bind(R.id.text_view_city)
    TextView cityTitleTextView;
    @Bind(R.id.text_view_city_name)
    TextView cityTextView;
    @Bind(R.id.city_change_click)
    TextView cityClickTextView;
    @Bind(R.id.text_view_city_border)
    View cityBorder;
    @Bind(R.id.text_view_email)
    TextView emailTitleTextView;
    @Bind(R.id.text_view_email_name)
    TextView emailTextView;
    @Bind(R.id.email_change_click)
    TextView emailClickTextView;
    @Bind(R.id.text_view_password)
    TextView passwordTitleTextView;

    @Bind(R.id.text_view_business_address)
    TextView businessAddressTitleTextView;
    @Bind(R.id.text_view_business_address_name)
    TextView businessAddressTextView;
    @Bind(R.id.business_address_change_click)
    TextView businessAddressClickTextView;
    @Bind(R.id.text_view_business_address_border)
    View businessAddressBorder;

    @Bind(R.id.text_view_business_name)
    TextView businessNameTitleTextView;
    @Bind(R.id.edit_text_business_name)
    EditText businessNameEditText;
    @Bind(R.id.text_view_business_name_border)
    View businessNameBorder;

    @Bind(R.id.text_view_business_phone)
    TextView businessPhoneTitleTextView;
    @Bind(R.id.text_view_business_phone_name)
    EditText businessPhoneEditText;
    @Bind(R.id.text_view_business_phone_border)
    View businessPhoneBorder;

    @Bind(R.id.text_view_website)
    TextView websiteTitleTextView;
    @Bind(R.id.edit_text_website)
    EditText websiteEditText;

    /**
     * Read from the arguments in onCreate. onCreateView and updateProfile dereference it without a
     * check, so the fragment must be created through newInstance with a non-null user.
     */
    private User mUser;
    /**
     * The host activity, set in onAttach and cleared in onDetach. It is used only after a
     * successful save.
     */
    private Callbacks listener;
    /**
     * The last place picked in the autocomplete screen, or null if none was picked this session.
     * When it is null, a business save falls back to the store's stored address.
     */
    private Place selectedPlace;
    /**
     * The picked address cut at its first comma. This is the text shown in the address or city
     * row.
     */
    private String businessAddressShort;
    /**
     * Set by each successful crop result. It stays null if no picture was cropped, and that null is
     * passed to UpdateProfileJob as is.
     */
    private Uri cropOutUri;

    /**
     * Wraps the current text of each section title in a SpannableString with a bold span over its
     * full length, then sets it back. It must run after binding and after the titles hold their
     * layout text, which is why onCreateView calls it last.
     */
    private void boldTitles() {
        SpannableString sNameHeader = new SpannableString(nameTitleTextView.getText());
        sNameHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sNameHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameTitleTextView.setText(sNameHeader);

        SpannableString sCityHeader = new SpannableString(cityTitleTextView.getText());
        sCityHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sCityHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cityTitleTextView.setText(sCityHeader);

        SpannableString sEmailHeader = new SpannableString(emailTitleTextView.getText());
        sEmailHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sEmailHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailTitleTextView.setText(sEmailHeader);

        SpannableString sPasswordHeader = new SpannableString(passwordTitleTextView.getText());
        sPasswordHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sPasswordHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordTitleTextView.setText(sPasswordHeader);

        SpannableString sBusinessAddressHeader = new SpannableString(businessAddressTitleTextView.getText());
        sBusinessAddressHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sBusinessAddressHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        businessAddressTitleTextView.setText(sBusinessAddressHeader);

        SpannableString sBusinessNameHeader = new SpannableString(businessNameTitleTextView.getText());
        sBusinessNameHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sBusinessNameHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        businessNameTitleTextView.setText(sBusinessNameHeader);

        SpannableString sBusinessPhoneHeader = new SpannableString(businessPhoneTitleTextView.getText());
        sBusinessPhoneHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sBusinessPhoneHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        businessPhoneTitleTextView.setText(sBusinessPhoneHeader);

        SpannableString sWebsiteHeader = new SpannableString(websiteTitleTextView.getText());
        sWebsiteHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, sWebsiteHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        websiteTitleTextView.setText(sWebsiteHeader);
    }

    /**
     * Switches to personal mode by hiding every business row and showing the personal rows. It
     * then re-anchors the three email views below the city border so they sit directly under the
     * last visible row. addRule replaces any earlier BELOW anchor, so toggling modes repeatedly
     * leaves one anchor.
     */
    private void hideBusinessFields() {
        businessAddressTitleTextView.setVisibility(View.GONE);
        businessAddressTextView.setVisibility(View.GONE);
        businessAddressClickTextView.setVisibility(View.GONE);
        businessAddressBorder.setVisibility(View.GONE);
        businessNameTitleTextView.setVisibility(View.GONE);
        businessNameEditText.setVisibility(View.GONE);
        businessNameBorder.setVisibility(View.GONE);
        businessPhoneTitleTextView.setVisibility(View.GONE);
        businessPhoneEditText.setVisibility(View.GONE);
        businessPhoneBorder.setVisibility(View.GONE);

        activatedBusinessTextView.setText("Activate business profile");

        nameTitleTextView.setVisibility(View.VISIBLE);
        nameEditText.setVisibility(View.VISIBLE);
        nameBorder.setVisibility(View.VISIBLE);
        cityTitleTextView.setVisibility(View.VISIBLE);
        cityTextView.setVisibility(View.VISIBLE);
        cityClickTextView.setVisibility(View.VISIBLE);
        cityBorder.setVisibility(View.VISIBLE);

        // The cast holds only while the email views sit inside a RelativeLayout. Any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams emailTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) emailTitleTextView.getLayoutParams();
        emailTitleTextViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.text_view_city_border);
        emailTitleTextView.setLayoutParams(emailTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams emailTextViewLayoutParams = (RelativeLayout.LayoutParams) emailTextView.getLayoutParams();
        emailTextViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.text_view_city_border);
        emailTextView.setLayoutParams(emailTextViewLayoutParams);

        RelativeLayout.LayoutParams emailClickTextViewLayoutParams = (RelativeLayout.LayoutParams) emailClickTextView.getLayoutParams();
        emailClickTextViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.text_view_city_border);
        emailClickTextView.setLayoutParams(emailClickTextViewLayoutParams);
    }

    /**
     * Mirror of hideBusinessFields for business mode. It hides the personal rows, shows the
     * business rows and moves the email block below the business phone border.
     */
    private void hidePersonalFields() {
        nameTitleTextView.setVisibility(View.GONE);
        nameEditText.setVisibility(View.GONE);
        nameBorder.setVisibility(View.GONE);
        cityTitleTextView.setVisibility(View.GONE);
        cityTextView.setVisibility(View.GONE);
        cityClickTextView.setVisibility(View.GONE);
        cityBorder.setVisibility(View.GONE);

        activatedBusinessTextView.setText("Business profile activated");

        businessAddressTitleTextView.setVisibility(View.VISIBLE);
        businessAddressTextView.setVisibility(View.VISIBLE);
        businessAddressClickTextView.setVisibility(View.VISIBLE);
        businessAddressBorder.setVisibility(View.VISIBLE);
        businessNameTitleTextView.setVisibility(View.VISIBLE);
        businessNameEditText.setVisibility(View.VISIBLE);
        businessNameBorder.setVisibility(View.VISIBLE);
        businessPhoneTitleTextView.setVisibility(View.VISIBLE);
        businessPhoneEditText.setVisibility(View.VISIBLE);
        businessPhoneBorder.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams emailTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) emailTitleTextView.getLayoutParams();
        emailTitleTextViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.text_view_business_phone_border);
        emailTitleTextView.setLayoutParams(emailTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams emailTextViewLayoutParams = (RelativeLayout.LayoutParams) emailTextView.getLayoutParams();
        emailTextViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.text_view_business_phone_border);
        emailTextView.setLayoutParams(emailTextViewLayoutParams);

        RelativeLayout.LayoutParams emailClickTextViewLayoutParams = (RelativeLayout.LayoutParams) emailClickTextView.getLayoutParams();
        emailClickTextViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.text_view_business_phone_border);
        emailClickTextView.setLayoutParams(emailClickTextViewLayoutParams);
    }

    /**
     * Stores the user as a Parcelable under Extras.USER so onCreate can recover it, including
     * after the system recreates the fragment.
     */
    public static EditProfileFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extras.USER, user);
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Launches a square crop of the picked image, capped at 640 by 640 pixels. The crop screen
     * reports back to this fragment's onActivityResult under Crop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        // A fresh output URI is created before each crop; the 6709 branch takes it from the result
        // only when the crop succeeds, so updateProfile always reads the latest written crop.
        Uri outUri = MediaUtils.getOutputMediaFileUri(1);
        com.soundcloud.android.crop.Crop crop = com.soundcloud.android.crop.Crop.of(uri, outUri).asSquare();
        crop.withMaxSize(640, 640).asSquare().start(getActivity(), this);
    }

    /**
     * Builds a different job per mode. The business constructor takes name, phone, crop and place,
     * while the personal constructor takes name, city and crop. cropOutUri is passed in both
     * cases.
     */
    private void updateProfile() {
        if (activatedBusinessSwitch.isChecked()) {
            String businessName = businessNameEditText.getText().toString();
            String businessPhone = businessPhoneEditText.getText().toString();

            String website = "http://www." + websiteEditText.getText().toString();

            UpdateProfileJob updateProfileJob = new UpdateProfileJob(mUser.getUserId(), businessName, businessPhone, cropOutUri, selectedPlace, website);

            // With no newly picked place, the job receives the store already on the user, so the
            // existing business address is kept.
            if (selectedPlace == null) {
                updateProfileJob.setBusinessAddress(mUser.getStore());
            }

            // addJobInBackground returns without waiting. The outcome arrives later as an
            // UpdateProfileFinishedEvent handled by onProfileUpdated.
            ApplicationController.getInstance().getJobManager().addJobInBackground(updateProfileJob);
        } else {
            String name = nameEditText.getText().toString();
            String city = cityTextView.getText().toString();

            String website = "http://www." + websiteEditText.getText().toString();

            ApplicationController.getInstance().getJobManager().addJobInBackground(new UpdateProfileJob(mUser.getUserId(), name, city, cropOutUri, website));
        }
        // The upload state begins after the job is queued and ends in onProfileUpdated through
        // stopUpload.
        startUpload();
    }

    /**
     * Called by the switch's listener. Because the listener is attached before onCreateView calls
     * setChecked(true), that call also reaches this method when the switch starts unchecked.
     */
    @OnCheckedChanged(R.id.switch_activated_business)
    public void changeBusinessState(Switch activatedBusinessSwitch) {
        if (activatedBusinessSwitch.isChecked()) {
            hidePersonalFields();
        } else {
            hideBusinessFields();
        }
    }

    /**
     * Opens the gallery picker. Its result returns under RequestCodes.GALLERY_PICKER and leads on
     * to startCrop.
     */
    @OnClick(R.id.settings_profile_edit_avatar)
    public void changeProfilePicture() {
        IntentUtils.startGalleryPickerForResult(this);
    }

    /**
     * Dispatches on the request code. Place, gallery, phone and email results are used only with
     * RESULT_OK, and the crop branch checks its result code inside.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getContext(), result);

            // Keep only the part of the address before the first comma
            String address = place.getAddress().toString();
            // For example, "12 Main St, Springfield" gives commaIndex 10 and is shown as "12 Main
            // St". An address without a comma is kept whole.
            int commaIndex = address.indexOf(",");
            businessAddressShort = commaIndex >= 0 ? address.substring(0, commaIndex) : address;

            selectedPlace = place;

            // Both the city row and the business address row open this same search, so the current
            // mode decides which row shows the result. selectedPlace is set in either mode but is
            // passed only to the business job.
            if (activatedBusinessSwitch.isChecked()) {
                businessAddressTextView.setText(businessAddressShort);
            } else {
                cityTextView.setText(businessAddressShort);
            }
        } else if (requestCode == RequestCodes.GALLERY_PICKER && resultCode == Activity.RESULT_OK) {
            // getData is the URI of the picked image, which becomes the crop source.
            startCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // A cancelled crop leaves cropOutUri unchanged, so an earlier successful crop is still
            // the one that gets saved.
            if (resultCode == Activity.RESULT_OK) {
                cropOutUri = com.soundcloud.android.crop.Crop.getOutput(result);
                Logger.d(cropOutUri.toString(), new Object[0]);

                // Shows the cropped file at once as a preview, scaled with fit and centerCrop to
                // fill the avatar view.
                Picasso.with(getActivity())
                        .load(cropOutUri)
                        .fit()
                        .centerCrop()
                        .into(profileImageView);
            }
        } else if (requestCode == RequestCodes.PHONE_NUMBER && resultCode == Activity.RESULT_OK) {
            // The phone field changes only when the returned extras carry this key. A result
            // without it leaves the field as it was.
            if (result.getExtras().containsKey("ChangeInfoActivity.phoneNumber")) {
                String phoneNumber = result.getStringExtra("ChangeInfoActivity.phoneNumber");
                businessPhoneEditText.setText(phoneNumber);
            }
        } else if (requestCode == RequestCodes.EMAIL && resultCode == Activity.RESULT_OK) {
            if (result.getExtras().containsKey("ChangeInfoActivity.email")) {
                String email = result.getStringExtra("ChangeInfoActivity.email");
                emailTextView.setText(email);
            }
        }
    }

    /**
     * The host must implement Callbacks. Otherwise attachment fails with a ClassCastException that
     * names this class.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement " + EditProfileFragment.class.getSimpleName() + " Callbacks");
        }
    }

    /**
     * One handler serves both the city row and the business address row. build can throw when
     * Google Play services is missing or needs an update; the catch only prints the trace, so the
     * tap then does nothing.
     */
    @OnClick({R.id.city_change_click, R.id.business_address_change_click})
    public void onChangeCity() {
        try {
            Intent intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(1).build(getActivity());
            startActivityForResult(intent, RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current email. A new value returning under RequestCodes.EMAIL is written into
     * emailTextView by onActivityResult.
     */
    @OnClick(R.id.email_change_click)
    public void onChangeEmail() {
        ChangeInfoActivity.startChangeEmailFragment(this, mUser.getEmail());
    }

    /**
     * Passes an empty string as the starting value. No onActivityResult branch here handles a
     * password result.
     */
    @OnClick(R.id.password_change_click)
    public void onChangePassword() {
        ChangeInfoActivity.startChangePasswordFragment(this, "");
    }

    /**
     * Without arguments mUser stays null, and the later code that dereferences it then fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            mUser = getArguments().getParcelable(Extras.USER);

        getBaseActivity().setToolbarTitle("Edit Profile");
    }

    /**
     * The menu supplies action_save. It appears only because onCreateView calls
     * setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_profile, menu);
    }

    /**
     * Binding must come before any view access. The avatar loads at high size with a loading
     * circle as both placeholder and error image, then the mode is chosen, the shared fields are
     * filled and the titles are made bold.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_edit_profile, container, false);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        Picasso.with(getContext())
                .load(Resize
                        .of(mUser.getPicture())
                        .high()
                        .build())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_circle_loading)
                .error(R.drawable.shape_circle_loading)
                .into(profileImageView);

        // Business mode requires both a store and its business flag. A user with no store, or with
        // a non-business store, gets personal mode.
        if (mUser.getStore() != null && mUser.getStore().isBusiness()) {
            activatedBusinessSwitch.setChecked(true);
            hidePersonalFields();
            // Prefers the single address. Otherwise it joins address1 and address2 with a space,
            // and failing both it shows "Set Address", which save validation treats as no address.
            if (StringUtils.isNotNullOrEmpty(mUser.getStore().realmGet$address())) {
                businessAddressTextView.setText(mUser.getStore().realmGet$address());
            } else if (StringUtils.isNotNullOrEmpty(mUser.getStore().realmGet$address1())) {
                businessAddressTextView.setText(mUser.getStore().realmGet$address1() + " " + mUser.getStore().realmGet$address2());
            } else {
                businessAddressTextView.setText("Set Address");
            }
            businessNameEditText.setText(mUser.getStore().getDisplayName());
            businessPhoneEditText.setText(mUser.getStore().realmGet$businessPhone());
            websiteEditText.setText(mUser.getStore().realmGet$externalURL().substring(mUser.getStore().realmGet$externalURL().indexOf(".") + 1));
        } else {
            hideBusinessFields();
            websiteEditText.setText(mUser.realmGet$externalURL().substring(mUser.realmGet$externalURL().indexOf(".") + 1));
        }

        // Name, city and email are filled in both modes, so switching modes later still shows the
        // stored personal values.
        nameEditText.setText(mUser.getName());
        cityTextView.setText(mUser.getCity());
        emailTextView.setText(mUser.getEmail());

        boldTitles();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Save only. Business mode requires a business name plus either a newly picked place or an
     * address other than the placeholder, while personal mode requires a name. true is returned
     * even when validation fails, so the item counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save:
                if (activatedBusinessSwitch.isChecked()) {
                    if (StringUtils.isNullOrEmpty(businessNameEditText.getText().toString())) {
                        businessNameEditText.setError("Business name is required");
                        businessNameEditText.requestFocus();
                    } else if (selectedPlace == null && businessAddressTextView.getText().toString().contains("Set Address")) {
                        Toast.makeText(getActivity(), "Business address is required", Toast.LENGTH_SHORT).show();
                    } else {
                        updateProfile();
                    }
                } else {
                    if (StringUtils.isNotNullOrEmpty(nameEditText.getText().toString())) {
                        updateProfile();
                    } else {
                        nameEditText.setError("Name is required");
                        nameEditText.requestFocus();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Otto delivers the job's finishing event here. The upload state stops in both outcomes, a
     * failure shows the event's message, and a success notifies the host and queues a profile-edit
     * notice through UserEditQueue.
     */
    @Subscribe
    public void onProfileUpdated(UpdateProfileFinishedEvent updateProfileFinishedEvent) {
        stopUpload();
        if (!updateProfileFinishedEvent.succeeded()) {
            Toast.makeText(getActivity(), updateProfileFinishedEvent.getInvalidMessage(), Toast.LENGTH_SHORT).show();
        } else {
            listener.onProfileUpdated();
            UserEditQueue.instance().enqueueProfileEdit();
        }
    }

    /**
     * Implemented by the host activity, which onAttach enforces. onProfileUpdated is called once
     * per successful save event.
     */
    public interface Callbacks {
        void onProfileUpdated();
    }

    /**
     * Bundle key used by newInstance and onCreate for the user.
     */
    public interface Extras {
        String USER = "EditProfileFragment.user";
    }
}

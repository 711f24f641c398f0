/*
 * Collects a phone-based sign-up form, validates it, queues a background registration job and
 * reports the outcome to the hosting activity. The activity must implement
 * OnAuthRegisterFragmentListener; it receives clicks on the country-code and location fields and
 * pushes choices back through setCountry, setBusinessCountry and onActivityResult. The create
 * button runs the annotation-driven Validator, and on success a RegisterUserJob is added to the
 * job manager. The fragment then waits on the event bus, joined only while resumed, for
 * CreateUserFinishedEvent. A switch toggles an optional business section whose store location must
 * come from the autocomplete result before submission.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.CreateUserFinishedEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.user.RegisterUserJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.FancyButton;
import com.valbevel.android.ui.views.LoaderView;
import com.flurry.android.FlurryAgent;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.otto.Subscribe;

import java.util.List;

public class NewAuthRegisterPhoneFragment extends Fragment implements Validator.ValidationListener {

    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_REGISTER = 1;
    public static final String TAG = NewAuthRegisterPhoneFragment.class.getName();
    public static final String SOCIAL_NETWORK_TAG = "SocialIntegrationMain.SOCIAL_NETWORK_TAG";
    private static final String ARG_ACTION = "AuthActionFragment.ACTION";
    private static final String LOCATION = "AuthActionFragment.LOCATION";
    @Bind(R.id.auth_etxt_number)
    @NotEmpty(message = "Phone number is required.", sequence = 1)
    EditText etxtNumber;
    @Bind(R.id.auth_etxt_password)
    @NotEmpty(message = "Password is required.", sequence = 2)
    EditText etxtPassword;
    @Bind(R.id.auth_etxt_name)
    @NotEmpty(message = "Name is required.", sequence = 3)
    EditText etxtName;
    @Bind(R.id.auth_etxt_location)
    EditText etxtLocation;
    @Bind(R.id.auth_etxt_business_number)
    EditText etxtBusinessNumber;
    @Bind(R.id.auth_etxt_business_cc)
    EditText etxtBusinessCountryCode;
    @Bind(R.id.business_phone_edit_text_layout)
    LinearLayout businessPhoneLayout;
    @Bind(R.id.auth_etxt_cc)
    EditText etxtCountryCode;
    @Bind(R.id.auth_loader)
    LoaderView loader;
    @Bind(R.id.activate_business_switch)
    Switch activateBusinessSwitch;
    @Bind(R.id.terms_condition_text)
    TextView termsConditionsTextView;
    @Bind(R.id.create_account_btn)
    FancyButton createAccountButton;
    @Bind(R.id.spacer)
    TextView spacer;
    private LocaleService localeService;
    /**
     * Filled by setCountry and setBusinessCountry when the activity calls them; country stays null
     * until setCountry runs and is passed as is to the job and to onUserRegistered.
     */
    private Country country;
    private Country businessCountry;
    /**
     * Read from the fragment arguments in onCreate and handed unchanged to RegisterUserJob; null
     * if newInstance was given null.
     */
    private Location location;
    private Validator mValidator;
    private OnAuthRegisterFragmentListener mListener;
    /**
     * Filled from the SEARCH_LOCATION result, 0 when those extras are absent.
     */
    private double selectedLocationLat;
    private double selectedLocationLon;
    private Store selectedStore;
    /**
     * Set only by the autocomplete result; while it is null, onValidationSucceeded refuses a
     * business registration.
     */
    private PointOfInterest selectedPointOfInterest;
    /**
     * Pixel top margin given to the spacer when the business section is hidden; 0 until that
     * section has been shown and laid out once.
     */
    private int heightChange;

    /**
     * Arguments must be supplied this way, because onCreate reads LOCATION from getArguments() and
     * a fragment built without arguments would fail there.
     */
    public static NewAuthRegisterPhoneFragment newInstance(int actionToPerform, Location location) {
        NewAuthRegisterPhoneFragment fragment = new NewAuthRegisterPhoneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ACTION, actionToPerform);
        args.putParcelable(LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps the form between the personal and business layouts. Showing the business rows clears
     * the spacer's margin, and hiding them gives it a top margin of their measured height so the
     * views below keep their place. Example: a business row of 120px, a location row of 96px and
     * dpToPx returning 8 for 4 give heightChange 208, used on the next uncheck.
     */
    @OnCheckedChanged(R.id.activate_business_switch)
    public void changeActivateBusinessState() {
        if (activateBusinessSwitch.isChecked()) {
            businessPhoneLayout.setVisibility(View.VISIBLE);
            etxtLocation.setVisibility(View.VISIBLE);
            etxtName.setBackgroundResource(R.drawable.white_border_drawable);
            RelativeLayout.LayoutParams spacerParams = (RelativeLayout.LayoutParams) spacer.getLayoutParams();
            spacerParams.setMargins(0, 0, 0, 0);
            spacer.setLayoutParams(spacerParams);
            // post defers the measurement until after the pending layout pass, when the views just
            // made visible have real heights; read immediately they would not yet reflect the new
            // visibility.
            businessPhoneLayout.post(new Runnable() {
                @Override
                public void run() {
                    // measured after layout; used as the spacer margin once the business fields are hidden again
                    heightChange = businessPhoneLayout.getHeight()
                            + etxtLocation.getHeight() - PixelUtil.dpToPx(getContext(), 4);
                }
            });

        } else {
            businessPhoneLayout.setVisibility(View.GONE);
            etxtLocation.setVisibility(View.GONE);
            etxtName.setBackgroundResource(R.drawable.edit_text_bottom_rounded);
            RelativeLayout.LayoutParams spacerParams = (RelativeLayout.LayoutParams) spacer.getLayoutParams();
            spacerParams.setMargins(0, heightChange, 0, 0);
            spacer.setLayoutParams(spacerParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two pickers report back here: SEARCH_LOCATION returns a Store and
        // SEARCH_LOCATION_AUTOCOMPLETE returns a place, and both fill the location and name
        // fields. The Store branch leaves selectedPointOfInterest untouched.
        if (requestCode == RequestCodes.SEARCH_LOCATION
                && resultCode == Activity.RESULT_OK) {
            selectedStore = data.getParcelableExtra("SearchableActivity.STORE");
            selectedLocationLat = data.getDoubleExtra("SearchableActivity.LAT", 0);
            selectedLocationLon = data.getDoubleExtra("SearchableActivity.LON", 0);
            etxtLocation.setText(selectedStore.realmGet$address1());
            etxtName.setText(selectedStore.getDisplayName());
        } else if (requestCode == RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE &&
                resultCode == Activity.RESULT_OK) {
            selectedPointOfInterest = data.getParcelableExtra("POINT_OF_INTEREST");
            // fromWhere is -1 when the extra is missing; only the value 1 makes the location field
            // show the place's name instead of its vicinity.
            int fromWhere = data.getIntExtra("POINT_OF_INTEREST_POSITION", -1);
            String address = "";
            // An IOException from the geocoder, or an empty result list at get(0), lands in the
            // catch. In that case there is no geocoded line, but both fields are still filled in.
            try {
                Geocoder geocoder = new Geocoder(getContext());
                List<Address> addresses = geocoder.getFromLocation(selectedPointOfInterest.geometry.location.lat
                        , selectedPointOfInterest.geometry.location.lng, 1);
                address = addresses.get(0).getAddressLine(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty vicinity wins over the geocoded line; the geocoded address, possibly
            // empty, is used only when vicinity is null or empty.
            if (StringUtils.isNotNullOrEmpty(selectedPointOfInterest.vicinity)) {
                if (fromWhere == 1) {
                    etxtLocation.setText(selectedPointOfInterest.name);
                } else {
                    etxtLocation.setText(selectedPointOfInterest.vicinity);
                }
            } else {
                etxtLocation.setText(address);
            }
            etxtName.setText(selectedPointOfInterest.name);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the activity lacks the listener, instead of on the first
        // callback.
        try {
            mListener = (OnAuthRegisterFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Callbacks"
            );
        }
    }

    @OnClick(R.id.auth_etxt_business_cc)
    public void onBusinessCountryCodeClicked() {
        mListener.onBusinessCountryCodeClicked();
    }

    @OnClick(R.id.create_account_btn)
    void onContinue() {
        // The result arrives in onValidationSucceeded or onValidationFailed; nothing is submitted
        // here.
        mValidator.validate();
    }

    @OnClick(R.id.auth_etxt_cc)
    public void onCountryCodeClicked() {
        mListener.onCountryCodeClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeService = new LocaleService();
        localeService.getISOCountryCode(getContext());

        location = getArguments().getParcelable(LOCATION);
    }

    /**
     * Delivered only between onResume and onPause, when the fragment is registered on the bus; the
     * loader is hidden whatever the outcome. The phone is rebuilt from the fields as they are now:
     * "+1" with "(555) 123-4567" becomes "+15551234567".
     */
    @Subscribe
    public void onCreateUserFinished(CreateUserFinishedEvent event) {
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            String phone = PhoneNumberUtils.stripSeparators(etxtNumber.getText().toString());
            String countryCode = etxtCountryCode.getText().toString();
            String fullPhone = countryCode + phone;

            LoginResponse result = event.getResult();
            TokenPair tokenPair = new TokenPair(result.access_token, result.refresh_token, result.firebase_token);
            mListener.onUserRegistered(
                    event.getResult().id,
                    fullPhone,
                    country,
                    tokenPair
            );

            FlurryAgent.logEvent(UserEvents.finishPhoneRegistration);
        } else if (event.isInvalid()) {
            etxtNumber.setError(event.getInvalidMessage());
        } else {
            Toast.makeText(getActivity(), "Could not create registration. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_new_auth_register_phone, container, false);
        ButterKnife.bind(this, rootView);
        //build view for terms and conditions
        SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.terms_conditions));
        // Both spans run from index 41 to the end of the string, so the terms_conditions text must
        // be at least 41 characters long or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.kevin_red)), 41, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), 41, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsConditionsTextView.setText(builder);
        // These watchers reformat numbers as they are typed, which is why each number goes through
        // stripSeparators before it is used.
        etxtNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        etxtBusinessNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Any editor action on the number field submits the form, a hardware Enter only on its key
        // down. Returning true consumes it.
        etxtNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onContinue();
                }
                return true;
            }
        });
        // validate() reads the annotated view fields, so the Validator is only usable while those
        // views are bound.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the bus was already left in onPause, which runs before
        // this, so no event handler runs against the nulled fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationController.getInstance().getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so bus events reach the fragment only while it is
        // resumed.
        ApplicationController.getInstance().getBus().register(this);
        KeyboardUtils.requestKeyboardFocus(getActivity(), etxtNumber);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors tied to an EditText show inline on that field; any others become one short toast
        // each.
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                ((EditText) error.getView()).setError(error.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), error.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // A business sign-up needs a place chosen through autocomplete; a Store picked through
        // SEARCH_LOCATION alone doesn't satisfy this check.
        if (activateBusinessSwitch.isChecked() && selectedPointOfInterest == null) {
            Toast.makeText(getActivity(), "Please select a store location", Toast.LENGTH_SHORT).show();
        } else {
            // Same assembly as in onCreateUserFinished: the country code text followed by the
            // number with separators stripped.
            String phone = PhoneNumberUtils.stripSeparators(etxtNumber.getText().toString());
            String countryCode = etxtCountryCode.getText().toString();
            String fullPhone = countryCode + phone;
            String password = etxtPassword.getText().toString();
            String name = etxtName.getText().toString();

            // Business mode uses the longer job constructor with the business phone, the location
            // field's text and the chosen place; otherwise only the personal data is sent.
            if (activateBusinessSwitch.isChecked()) {
                String businessPhone = PhoneNumberUtils.stripSeparators(etxtBusinessNumber.getText().toString());
                String businessCC = etxtBusinessCountryCode.getText().toString();
                String fullBusinessPhone = businessCC + businessPhone;
                String businessAddress = etxtLocation.getText().toString();
                ApplicationController.getInstance().getJobManager().addJobInBackground(
                        new RegisterUserJob(fullPhone, password, name,
                                fullBusinessPhone, businessAddress, selectedPointOfInterest,
                                country, location));
            } else {
                ApplicationController.getInstance().getJobManager().addJobInBackground(
                        new RegisterUserJob(fullPhone, password, name, country, location));
            }
            KeyboardUtils.closeKeyboard(getActivity());
            // The loader stays visible until onCreateUserFinished hides it.
            loader.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.auth_etxt_location)
    public void selectLocation() {
        mListener.onLocationClicked();
    }

    /**
     * Shows the code with a leading plus, so a code of 44 displays as +44, and keeps the chosen
     * country.
     */
    public void setBusinessCountry(Country country) {
        etxtBusinessCountryCode.setText("+" + country.code);
        businessCountry = country;
    }

    public void setCountry(Country country) {
        etxtCountryCode.setText("+" + country.code);
        this.country = country;
    }

    /**
     * Implemented by the host activity, which onAttach enforces with a cast.
     */
    public interface OnAuthRegisterFragmentListener {
        void onUserRegistered(long id, String phone, Country country, TokenPair tokens);

        void onLocationClicked();

        void onCountryCodeClicked();

        void onBusinessCountryCodeClicked();

        void onBackClicked();
    }
}

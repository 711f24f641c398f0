/*
 * Shows the screen that finishes sign-up for a user coming from Facebook and can also register a
 * business at the same time. newInstance packs the name, email, id, tokens and location into
 * arguments, and onCreate reads them back; onCreateView binds the views, prefills name and email
 * and sets up validation. The create-account button runs the validator, and its success callback
 * queues a RegisterFacebookUserJob and shows the loader. The finished event arrives on the
 * application bus, which this fragment joins only between onResume and onPause, and is passed on
 * to the host activity. Location and country-code choices are delegated to the host through
 * OnFacebookSetupFragmentListener and come back through onActivityResult and setBusinessCountry.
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
import com.valbevel.android.infrastructure.events.api.user.RegisterFacebookUserFinishedEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.user.RegisterFacebookUserJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.models.google.PointOfInterest;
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

public class AuthFacebookSetupFragment extends Fragment implements Validator.ValidationListener {
  public static final String TAG = AuthFacebookSetupFragment.class.getName();
  public static final int ACTION_LOGIN = 0;
  public static final int ACTION_REGISTER = 1;
  /**
   * newInstance stores its values under these argument keys and onCreate reads them back, so both
   * must use the same constants.
   */
  private static final String ARG_ACTION = "AuthActionFragment.ACTION";
  private static final String NAME = "AuthActionFragment.NAME";
  private static final String EMAIL = "AuthActionFragment.EMAIL";
  private static final String ID = "AuthActionFragment.ID";
  private static final String TOKENS = "AuthActionFragment.TOKENS";
  public static final String SOCIAL_NETWORK_TAG =
      "SocialIntegrationMain.SOCIAL_NETWORK_TAG";
  private static final String LOCATION = "AuthActionFragment.LOCATION";
  private String fbName = "";
  private String fbEmail = "";
  private long id;

  @Bind(R.id.create_account_btn) FancyButton createAccountButton;
  /**
   * When validate runs, Saripaar checks the two NotEmpty fields in sequence order, name before
   * email. The business fields carry no annotation; only the store location is checked by hand, in
   * onValidationSucceeded.
   */
  @Bind(R.id.auth_etxt_fb_name) @NotEmpty(message = "Name is required.",
      sequence = 1) EditText fbNameEditText;
  @Bind(R.id.auth_etxt_fb_email) @NotEmpty(message = "Email is required.",
      sequence = 2) EditText fbEmailEditText;
  @Bind(R.id.activate_business_switch) Switch activateBusinessSwitch;
  @Bind(R.id.auth_etxt_business_cc) EditText etxtBusinessCountryCode;
  @Bind(R.id.auth_etxt_business_number) EditText etxtBusinessNumber;
  @Bind(R.id.auth_etxt_location) EditText etxtLocation;
  @Bind(R.id.business_phone_edit_text_layout) LinearLayout businessPhoneLayout;
  @Bind(R.id.terms_condition_text) TextView termsConditionsTextView;
  @Bind(R.id.auth_loader) LoaderView loader;
  @Bind(R.id.spacer) TextView spacer;
  /**
   * Top margin given to the spacer when the business fields are hidden. It stays 0 until the
   * switch has been turned on once and the posted measurement has run.
   */
  private int heightChange;
  private TokenPair tokens;
  private double selectedLocationLat;
  private double selectedLocationLon;

  private OnFacebookSetupFragmentListener mListener;
  private LocaleService localeService;
  private Country businessCountry;
  private Store selectedStore;
  private Location location;

  private Validator mValidator;
  /**
   * Set only by an autocomplete result. While the business switch is checked and this is still
   * null, registration is blocked.
   */
  private PointOfInterest selectedPointOfInterest;

  /**
   * The values travel in the argument bundle rather than in fields, so they are still present when
   * the system recreates the fragment.
   */
  public static AuthFacebookSetupFragment newInstance(String name, String email, long id,
      TokenPair tokenPair, Location location) {
    AuthFacebookSetupFragment fragment = new AuthFacebookSetupFragment();

    Bundle args = new Bundle();
    args.putParcelable(AuthFacebookSetupFragment.LOCATION, location);
    args.putParcelable(AuthFacebookSetupFragment.TOKENS, tokenPair);
    args.putString(AuthFacebookSetupFragment.NAME, name);
    args.putString(AuthFacebookSetupFragment.EMAIL, email);
    args.putLong(AuthFacebookSetupFragment.ID, id);
    fragment.setArguments(args);

    return fragment;
  }

  public AuthFacebookSetupFragment() {
  }

  /**
   * Called from the switch's change listener. It reads isChecked itself rather than taking it as a
   * parameter, so a direct call also resyncs the layout.
   */
  @OnCheckedChanged(R.id.activate_business_switch) public void
  changeActivateBusinessState() {
    if (activateBusinessSwitch.isChecked()) {
      businessPhoneLayout.setVisibility(View.VISIBLE);
      etxtLocation.setVisibility(View.VISIBLE);
      fbEmailEditText.setBackgroundResource(R.drawable.white_border_drawable);
      // While the business fields are shown, the spacer's top margin is zeroed because the
      // revealed fields now take up that space.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spacer.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, 0);
      spacer.setLayoutParams(layoutParams);
      // Remember the space taken by the business fields once they are laid out
      businessPhoneLayout.post(new Runnable() {@Override
      public void run() {heightChange =
              businessPhoneLayout.getHeight() + etxtLocation.getHeight()
                      - PixelUtil.dpToPx(getContext(), 4);
      }});
    } else {
      businessPhoneLayout.setVisibility(View.GONE);
      etxtLocation.setVisibility(View.GONE);
      fbEmailEditText.setBackgroundResource(R.drawable.edit_text_bottom_rounded);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spacer.getLayoutParams();
      // Example: with the phone row at 120 px, the location field at 100 px and 4 dp equal to 8 px
      // on a 2x screen, heightChange is 212. The spacer then gets a 212 px top margin, roughly
      // filling the gap left by the two hidden fields.
      layoutParams.setMargins(0, heightChange, 0, 0);
      spacer.setLayoutParams(layoutParams);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A SEARCH_LOCATION result carries a chosen store: its address goes into the location field
    // and its display name replaces the name. Latitude and longitude fall back to 0 when their
    // extras are absent.
    if (requestCode == RequestCodes.SEARCH_LOCATION && resultCode == Activity.RESULT_OK) {
      selectedStore = data.getParcelableExtra("SearchableActivity.STORE");
      selectedLocationLat = data.getDoubleExtra("SearchableActivity.LAT", 0);
      selectedLocationLon = data.getDoubleExtra("SearchableActivity.LON", 0);
      etxtLocation.setText(selectedStore.realmGet$address1());
      fbNameEditText.setText(selectedStore.getDisplayName());
    } else if (requestCode == RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE
        && resultCode == Activity.RESULT_OK) {
      selectedPointOfInterest = data.getParcelableExtra("POINT_OF_INTEREST");
      // The value is -1 when the extra is absent. Only 1 puts the place name into the location
      // field; any other value uses the vicinity.
      int whichField = data.getIntExtra("POINT_OF_INTEREST_POSITION", -1);
      String addressLine = null;
      try {
        Geocoder geocoder = new Geocoder(getContext());
        // Asks for at most one address at the place's coordinates.
        List<Address> addresses = geocoder.getFromLocation(
            selectedPointOfInterest.geometry.location.lat,
            selectedPointOfInterest.geometry.location.lng, 1);
        // If the geocoder returns an empty list or throws, the catch below swallows it. In that
        // case no geocoded line is available, but the fields below are still filled in.
        Address address = addresses.get(0);
        addressLine = address.getAddressLine(0);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A non-empty vicinity wins (or the name, when whichField is 1). Only when vicinity is null
      // or empty does the geocoded line fill the field, and that line is still null if the lookup
      // failed.
      if (StringUtils.isNotNullOrEmpty(selectedPointOfInterest.vicinity)) {
        if (whichField == 1) {
          etxtLocation.setText(selectedPointOfInterest.name);
        } else {
          etxtLocation.setText(selectedPointOfInterest.vicinity);
        }
      } else {
        etxtLocation.setText(addressLine);
      }
      // The name field takes the place name in every autocomplete case.
      fbNameEditText.setText(selectedPointOfInterest.name);
    }
  }

  /**
   * The host activity must implement OnFacebookSetupFragmentListener. Otherwise attaching fails
   * with a ClassCastException that names the activity.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mListener = (OnFacebookSetupFragmentListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement Callbacks");
    }
  }

  @OnClick(R.id.auth_etxt_business_cc) public void onBusinessCountryCodeClicked() {
    mListener.onBusinessCountryCodeClicked();
  }

  /**
   * Left non-private so the binder in this package can call it. Validation results arrive in
   * onValidationFailed or onValidationSucceeded.
   */
  @OnClick(R.id.create_account_btn) void onContinue() {
    mValidator.validate();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    localeService = new LocaleService();
    localeService.getISOCountryCode(getContext());
    // Relies on the arguments set by newInstance. If the fragment is created without them,
    // getArguments returns null and these reads throw.
    location = getArguments().getParcelable(LOCATION);
    tokens = getArguments().getParcelable(TOKENS);
    fbName = getArguments().getString(NAME);
    fbEmail = getArguments().getString(EMAIL);
    id = getArguments().getLong(ID);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.f_auth_facebook_setup, container, false);
    // Binding must come before anything below touches the bound fields, which are null until then.
    ButterKnife.bind(this, view);
    SpannableStringBuilder str = new SpannableStringBuilder(getContext().getString(R.string.terms_conditions));
    // Colour and underline both cover the text from character offset 41 to the end. The string
    // resource must therefore be at least 41 characters long, or setSpan throws.
    str.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.kevin_red)), 41, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    str.setSpan(new UnderlineSpan(), 41, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsConditionsTextView.setText(str);
    // Formats the business number while the user types; the separators it inserts are stripped
    // again before registration.
    etxtBusinessNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

    // A new validator is created each time the view is created, and this fragment receives its
    // results.
    mValidator = new Validator(this);
    mValidator.setValidationListener(this);
    // Prefills the form from the arguments; the user may still edit both fields before validation.
    fbNameEditText.setText(fbName);
    fbEmailEditText.setText(fbEmail);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Runs after onPause has already left the bus, so the event handler never sees the nulled view
    // fields.
    ButterKnife.unbind(this);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared after detach, so the listener calls in this class must only happen while the
    // fragment is attached.
    mListener = null;
  }

  @Override public void onPause() {
    super.onPause();
    // Paired with register in onResume, so finished events are delivered only while the fragment
    // is resumed.
    ApplicationController.getInstance().getBus().unregister(this);
  }

  /**
   * Hides the loader that onValidationSucceeded showed. On success, it passes the id and tokens
   * from the arguments, not anything from the event, to the host.
   */
  @Subscribe public void onRegisterFacebookUserFinished(RegisterFacebookUserFinishedEvent e) {
    loader.setVisibility(View.GONE);
    if (e.succeeded()) {
      mListener.onFacebookRegistered(id,tokens);
      FlurryAgent.logEvent(UserEvents.finishPhoneRegistration);
    } else {
      Toast.makeText(getActivity(), "Could not create registration. " +
          "Please try again.", Toast.LENGTH_LONG)
          .show();
    }
  }

  @Override public void onResume() {
    super.onResume();
    ApplicationController.getInstance().getBus().register(this);
  }

  /**
   * Each error is handled separately: an EditText gets an inline error, while any other view
   * produces its own short toast.
   */
  @Override public void onValidationFailed(List<ValidationError> errors) {
    for (ValidationError e : errors) {
      if (e.getView() instanceof EditText) {
        EditText v = (EditText) e.getView();
        v.setError(e.getCollatedErrorMessage(getContext()));
      } else {
        Toast.makeText(getActivity(), e.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  @Override public void onValidationSucceeded() {
    // Business sign-up needs a place picked through autocomplete. A store chosen through
    // SEARCH_LOCATION does not count, because it leaves selectedPointOfInterest untouched.
    if (activateBusinessSwitch.isChecked()
        && (selectedPointOfInterest == null)) {
      Toast.makeText(getActivity(), "Please select a store location",
          Toast.LENGTH_SHORT)
          .show();
      return;
    }
    String email = fbEmailEditText.getText().toString();
    String name = fbNameEditText.getText().toString();

    //register the business
    if (activateBusinessSwitch.isChecked()) {
      // Example: country code "+1" and typed number "555-0100" become "5550100" after stripping,
      // so businessPhoneString is "+15550100".
      String businessPhone = PhoneNumberUtils.stripSeparators(etxtBusinessNumber.getText()
          .toString());
      String businessPhoneString = etxtBusinessCountryCode.getText().toString()
          + businessPhone;
      String businessAddress = etxtLocation.getText().toString();
      // The job manager queues the job without blocking this thread; the result comes back later
      // as the event handled in onRegisterFacebookUserFinished.
      ApplicationController.getInstance().getJobManager().addJobInBackground(
          new RegisterFacebookUserJob(email, name, businessPhoneString, businessAddress,
              selectedPointOfInterest, null, location));
    } else { //user only wants to be a regular user
      //no business wants to be registered
      ApplicationController.getInstance().getJobManager().
          addJobInBackground(new RegisterFacebookUserJob(email,name,location));
    }
    // The keyboard closes and the loader stays visible until the finished event hides it.
    KeyboardUtils.closeKeyboard(getActivity());
    loader.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.auth_etxt_location) public void selectLocation() {
    mListener.onLocationClicked();
  }

  /**
   * Called by the host after a country is picked. It writes the code with a leading plus (code 44
   * shows "+44"), and that text is later prepended to the business phone.
   */
  public void setBusinessCountry(Country businessCountry) {
    etxtBusinessCountryCode.setText("+" + businessCountry.code);
    this.businessCountry = businessCountry;
  }

  /**
   * The host activity must implement this interface; it opens the pickers and takes over once
   * registration succeeds.
   */
  public interface OnFacebookSetupFragmentListener {
    void onBusinessCountryCodeClicked();

    void onFacebookRegistered(long id, TokenPair tokens);

    void onLocationClicked();
  }
}

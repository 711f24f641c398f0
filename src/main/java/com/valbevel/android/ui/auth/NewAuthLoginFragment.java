/*
 * Drives a login screen with two routes to a session: phone number plus password, and Facebook.
 * The phone route validates the two required fields, strips separators from the number, prefixes
 * the country-code text and queues a LoginPhoneJob. The Facebook route runs the SDK login, fetches
 * name and email from the Graph API and queues an AuthenticateFacebookJob with the access token.
 * Both jobs report back as bus events, whose handlers hide the loader and pass tokens to the host
 * activity through OnAuthLoginPhoneFragmentListener. Bus registration, bound views and the
 * Facebook callback manager are all set up in onCreateView, so methods that touch views assume the
 * view exists.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.AuthFacebookApiEvent;
import com.valbevel.android.infrastructure.events.api.user.AuthPhoneFinishedEvent;
import com.valbevel.android.jobs.GCMManageJob;
import com.valbevel.android.jobs.ui.user.AuthenticateFacebookJob;
import com.valbevel.android.jobs.ui.user.LoginPhoneJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.network.responses.user.AuthenticateFacebookResponse;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.FancyButton;
import com.valbevel.android.ui.views.LoaderView;
import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONObject;

/**
 * Hosts must implement OnAuthLoginPhoneFragmentListener (enforced in onAttach). Results arrive
 * through bus events, which this fragment handles only while resumed.
 */
public class NewAuthLoginFragment extends Fragment implements
        Validator.ValidationListener {
    public static final String TAG = NewAuthHomeFragment$$ViewBinder.class.getName();
    @Bind(R.id.auth_login_loader) LoaderView loader;
    @NotEmpty(message = "Phone number is required.", sequence = 1)
    @Bind(R.id.auth_etxt_number) EditText etxtPhone;
    @NotEmpty(message = "Password is required.", sequence = 2)
    @Bind(R.id.auth_etxt_password) EditText etxtPassword;
    @Bind(R.id.auth_etxt_cc) EditText etxtCountryCode;
    private Country country;

    private Validator mValidator;
    private OnAuthLoginPhoneFragmentListener mListener;
    @Bind(R.id.auth_home_btn_facebook) FancyButton facebookLoginButton;
    private CallbackManager fbCallbackManager;
    /**
     * Filled by the Graph request in the Facebook success callback and passed to
     * onRegisterFacebookUser when the server reports a new user.
     */
    String fbName;
    String fbEmail;

    /**
     * Results that came while the fragment was not resumed; onResume handles them.
     */
    private AuthPhoneFinishedEvent pendingPhoneEvent;
    /**
     * Each pending slot holds one event; a second one arriving before onResume replaces the first.
     */
    private AuthFacebookApiEvent pendingFacebookEvent;

    /**
     * Logs the analytics event, then starts the SDK login asking for public profile and email read
     * permissions. Passing the fragment makes the login result return through this fragment's
     * onActivityResult.
     */
    private View.OnClickListener loginClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            FlurryAgent.logEvent(UserEvents.startFacebookLogin);
            LoginManager.getInstance().logInWithReadPermissions(
                    NewAuthLoginFragment.this,
                    new FacebookUtils.PermissionsBuilder().publicProfile().email().build());
        }
    };

    public NewAuthLoginFragment() {
    }

    public static NewAuthLoginFragment newInstance() {
        NewAuthLoginFragment fragment = new NewAuthLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_new_auth_login, container,false);
        ButterKnife.bind(this,view);
        // The Validator is built after ButterKnife.bind so the annotated fields it checks already
        // hold views; it reports back through onValidationSucceeded or onValidationFailed.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        // Formats digits as they are typed; onValidationSucceeded strips the separators again
        // before sending.
        etxtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Every editor action, not only "done", submits the form, a hardware Enter only on its key
        // down; returning true consumes it.
        etxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                onContinue();
                return true;
            }
        });

        facebookLoginButton.setOnClickListener(loginClick);

        // Shrinks the button icon to 30dp square; requestLayout is needed because the existing
        // layout params are modified in place.
        facebookLoginButton.getIconImageObject().getLayoutParams().height = PixelUtil.dpToPx(getContext(),30);
        facebookLoginButton.getIconImageObject().getLayoutParams().width = PixelUtil.dpToPx(getContext(),30);
        facebookLoginButton.getIconImageObject().requestLayout();

        // Callback registration
        fbCallbackManager = CallbackManager.Factory.create();
        // Logging out of any current Facebook session first makes the button start a new login
        // instead of reusing a cached one.
        LoginManager.getInstance().logOut();

        LoginManager.getInstance().registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult result) {

                        // When hasPublishPagesPermissions is false, clearSavedAccount runs; the
                        // login goes on to the Graph request either way.
                        if (!FacebookUtils.hasPublishPagesPermissions())
                            FacebookUtils.clearSavedAccount();

                        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // getString throws when a field is absent, so authValbevel is
                                    // then skipped and only the stack trace is printed.
                                    fbEmail = object.getString("email");
                                    fbName = object.getString("name");
                                    authValbevel(result.getAccessToken());


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "name,email"); // Parámetros que pedimos a facebook
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getActivity() ,"Facebook login was canceled.",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Toast.makeText(getActivity() ,"Facebook login failed. Please try again.",Toast.LENGTH_SHORT).show();
                        Bugsnag.notify(e);
                    }
                });
        ApplicationController.getInstance().getBus().register(this);
        return view;
    }

    /**
     * Queues server authentication with the Facebook token. The loader check covers the
     * asynchronous Graph callback arriving after onDestroyView has unbound the views. The loader
     * is hidden again in onAuthFacebookFinished.
     */
    final void authValbevel(AccessToken token) {

        ApplicationController.getInstance().
                getJobManager().
                addJobInBackground(
                        new AuthenticateFacebookJob(token.getToken())
                );

        if (loader != null)
            loader.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the register call in onCreateView and is done before the views are unbound.
        ApplicationController.getInstance().getBus().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        mListener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, so later mListener calls in the event handlers and
            // onCountryCodeClicked need no type check.
            mListener = (OnAuthLoginPhoneFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAuthLoginPhoneFragmentListener");
        }
    }

    @OnClick(R.id.auth_txt_forgotPassword)
    public void resetPassword(){
        IntentUtils.startWebPasswordReset(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the cursor and keyboard on the phone field each time the screen becomes visible.
        KeyboardUtils.requestKeyboardFocus(getActivity(), etxtPhone);
        // The bus registration lives from onCreateView to onDestroyView; a result that came while
        // the fragment was paused is handled now.
        if (pendingPhoneEvent != null) {
            onAuthPhoneFinishedEvent(pendingPhoneEvent);
            pendingPhoneEvent = null;
        }
        if (pendingFacebookEvent != null) {
            onAuthFacebookFinished(pendingFacebookEvent);
            pendingFacebookEvent = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs only while resumed (a result that comes earlier waits for onResume), so the bound views
     * are still present. mListener is non-null while attached.
     */
    @Subscribe
    public void onAuthPhoneFinishedEvent(AuthPhoneFinishedEvent event) {
        if (!isResumed()) {
            pendingPhoneEvent = event;
            return;
        }
        loader.setVisibility(View.GONE);
        // Branch order matters: success comes first, then a wrong-password result marks the
        // password field, then a wrong-phone result marks the phone field, and anything else
        // becomes a generic toast.
        if (event.succeeded()) {
            LoginResponse result = event.getResult();
            // The tokens from the response go to the host as a TokenPair; unlike the Facebook
            // path, this handler does not call Login itself.
            TokenPair tokens = new TokenPair(result.access_token,
                    result.refresh_token,
                    result.firebase_token);
            mListener.onPhoneLoginSucceeded(result.id, tokens);
            FlurryAgent.logEvent(UserEvents.finishPhoneLogin);
        }
        else if (event.isInvalidPassword()){
            etxtPassword.setError(getResources().getString(R.string.err_password));

        }
        else if (event.isInvalidPhone()) {
            etxtPhone.setError(getResources().getString(R.string.err_phone));
        }
        else {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_login), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.login_btn)
    public void onContinue() {
        // Validation runs the NotEmpty rules on phone and password; the keyboard is closed
        // whatever the outcome.
        mValidator.validate();
        KeyboardUtils.closeKeyboard(getActivity());

    }

    @OnClick(R.id.auth_etxt_cc)
    public void onCountryCodeClicked() {
        mListener.onCountryCodeClicked();
    }
    @Subscribe
    public void onAuthFacebookFinished(AuthFacebookApiEvent event) {
        if (!isResumed()) {
            pendingFacebookEvent = event;
            return;
        }
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            AuthenticateFacebookResponse result = event.getResult();
            TokenPair tokens = new TokenPair(result.accessToken,
                    result.refreshToken,
                    result.firebaseToken);
            // Here the fragment itself logs the user in and queues GCM handling for the returned
            // id before telling the host which screen comes next.
            ApplicationController.getInstance().Login(result.id, tokens);
            ApplicationController.getInstance().getJobManager().addJobInBackground(new GCMManageJob(result.id));
            // A new user is reported together with the name and email captured from the Graph
            // response, so the host can use them for registration; an existing user is only
            // reported as registered.
            if (result.isNewUser) {

                mListener.onRegisterFacebookUser(fbName, fbEmail, result.id, tokens);

            } else {
                mListener.onFacebookRegistered(result.id, tokens);
            }



        } else {

                // Any failure, whatever its cause, ends in this single toast; the loader has
                // already been hidden above.
                Toast.makeText(getActivity(),"Error: could not login.",Toast.LENGTH_SHORT).show();

        }
    }
    public void setCountry(Country country) {
        // Example: a country whose code is 44 puts "+44" in the field, which onValidationSucceeded
        // later prepends to the number. This needs the bound view, so call it only while the view
        // exists.
        etxtCountryCode.setText("+" + country.code);
        this.country = country;
    }
    @Override
    public void onValidationSucceeded() {

        String phone = etxtPhone.getText().toString();
        String password = etxtPassword.getText().toString();
        String strippedPhone = PhoneNumberUtils.stripSeparators(phone);
        // Example: a country field of "+1" and a typed "(555) 123-4567" give a stripped
        // "5551234567" and a fullNumber of "+15551234567".
        String fullNumber = etxtCountryCode.getText().toString() + strippedPhone;
        ApplicationController.getInstance()
                .getJobManager()
                .addJobInBackground(new LoginPhoneJob(fullNumber, password));
        // The loader stays visible until onAuthPhoneFinishedEvent hides it.
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on a MaterialEditText appear inline under the field; for any other view the
        // collated message is shown as a toast, one per error.
        for (ValidationError error : errors) {
            View view = error.getView();
            if (view instanceof MaterialEditText) {
                ((MaterialEditText) error.getView()).setError(error
                        .getCollatedErrorMessage(getContext()));
            }
            else
                Toast.makeText(getActivity(),error
                        .getCollatedErrorMessage(getContext()),Toast.LENGTH_SHORT).show();

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required for the Facebook SDK to deliver the login outcome to the callback
        // registered in onCreateView.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Callbacks the host activity must implement; results of both login routes and the
     * country-code tap are reported through them.
     */
    public interface OnAuthLoginPhoneFragmentListener {
        void onFacebookPhoneNeeded(String accessToken);
        void onRegisterFacebookUser(String name, String email, long id, TokenPair tokens);
        void onFacebookRegistered(long id, TokenPair tokens);
        void onPhoneLoginSucceeded(long uid, TokenPair tokens);
        void onCountryCodeClicked();
        void onBackClicked();
    }

}

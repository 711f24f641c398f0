/*
 * Collects first name, last name, email and password, checks them against the Saripaar rules on
 * the bound fields, and on success enqueues a RegisterPhoneUserJob together with the user ID,
 * token and location passed to newInstance. The outcome arrives later as a CreateUserFinishedEvent
 * on the application's Otto bus, which the fragment hears only between onResume and onPause. On
 * success the new user ID and a token pair go to the host activity through
 * OnRegisterPhoneFragmentListener, so the host must implement that interface. The view must be
 * bound in onCreateView before validation or any of the form fields are used.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.CreateUserFinishedEvent;
import com.valbevel.android.jobs.ui.RegisterPhoneUserJob;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.views.LoaderView;
import com.flurry.android.FlurryAgent;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AuthRegisterFragment extends Fragment implements Validator.ValidationListener {

    public static final String TAG = AuthRegisterFragment.class.getName();
    private long userId;
    private String token;
    private Location location;
    private Validator mValidator;

    @NotEmpty(messageResId = R.string.err_first_name_required, sequence = 1)
    @Bind(R.id.auth_etxt_firstname)
    MaterialEditText etxtFirstName;
    @NotEmpty(messageResId = R.string.err_last_name_required, sequence = 1)
    @Bind(R.id.auth_etxt_lastname)
    MaterialEditText etxtLastName;
    @Email(messageResId = R.string.err_email_required, sequence = 2)
    @Bind(R.id.auth_etxt_email)
    MaterialEditText etxtEmail;
    /**
     * The password must be non-empty and at least 6 characters: "abc12" (5 characters) passes
     * NotEmpty but fails the min = 6 rule and shows err_password_length.
     */
    @NotEmpty(messageResId = R.string.err_password_required, sequence = 3)
    @Password(messageResId = R.string.err_password_length, min = 6, sequence = 4)
    @Bind(R.id.auth_etxt_password)
    MaterialEditText etxtPassword;
    @Bind(R.id.register_phone_loader)
    LoaderView loader;

    private OnRegisterPhoneFragmentListener mListener;

    /**
     * Argument keys; they only need to match between newInstance and onCreate.
     */
    interface Extras {
        String userId = "AuthCreateUserFragment.userId";
        String accessToken = "AuthCreateUserFragment.accessToken";
        String location = "AuthCreateUserFragment.location";
    }

    /**
     * Values go into the arguments Bundle so they survive the system recreating the fragment,
     * which constructor parameters would not.
     */
    public static AuthRegisterFragment newInstance(long userId, String accessToken, Location location) {
        AuthRegisterFragment fragment = new AuthRegisterFragment();
        Bundle args = new Bundle();

        args.putLong(Extras.userId, userId);
        args.putString(Extras.accessToken, accessToken);
        args.putParcelable(Extras.location, location);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with a message naming the activity, so a host that does not implement the
            // callback fails at attach time instead of later at the first callback.
            mListener = (OnRegisterPhoneFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRegisterPhoneFragmentListener");
        }
    }

    @OnClick(R.id.footer)
    public void onContinue(){
        // The outcome is delivered through onValidationFailed or onValidationSucceeded, not
        // returned here.
        mValidator.validate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, userId stays 0 and token and location stay null, and those values go
        // unchanged into the job.
        if (getArguments() != null) {
            userId = getArguments().getLong(Extras.userId);
            token = getArguments().getString(Extras.accessToken);
            location = getArguments().getParcelable(Extras.location);
        }
    }

    @Subscribe
    public void onCreateUserFinished(CreateUserFinishedEvent event) {
        // The loader is hidden before branching, so it disappears whichever of the three outcomes
        // arrives.
        loader.setVisibility(View.GONE);

        if (event.succeeded()) {
            LoginResponse loginResponse = event.getResult();
            // The token pair is built from the response's access, refresh and firebase tokens, and
            // the user ID handed on comes from the response too.
            TokenPair tokenPair = new TokenPair(loginResponse.access_token, loginResponse.refresh_token, loginResponse.firebase_token);
            mListener.onUserCreated(event.getResult().id, tokenPair);

            FlurryAgent.logEvent(UserEvents.finishPhoneRegistration);
        }

        else if (event.isInvalid()) {
            // A rejected-input result is shown on the email field, using the server's message.
            etxtEmail.setError(event.getInvalidMessage());
        }
        else {
            Toast.makeText(getActivity(), "Could not create registration. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_auth_create_an_account, container, false);
        // The annotated fields are null until this call, and both the Validator and the editor
        // listener below read them.
        ButterKnife.bind(this, rootView);

        // Validation
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        etxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // A null event comes from the soft keyboard's action button. A hardware Enter
                // sends both down and up, so acting only on ACTION_DOWN validates once. Returning
                // true consumes the action.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    mValidator.validate();
                    KeyboardUtils.closeKeyboard(getActivity());
                }
                return true;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views once its layout is
        // destroyed.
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
        // This pairs with the register in onResume, so results posted while the fragment is paused
        // are not delivered to it.
        ApplicationController.getInstance().getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationController.getInstance().getBus().register(this);
        KeyboardUtils.requestKeyboardFocus(getActivity(), etxtFirstName);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // Each error is shown on its own field when that field is a MaterialEditText; for any
            // other view type it falls back to a toast.
            if (view instanceof MaterialEditText) {
                MaterialEditText editText = (MaterialEditText) view;
                editText.setError(error.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), error.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        String firstName = etxtFirstName.getText().toString();
        String lastName = etxtLastName.getText().toString();
        String password = etxtPassword.getText().toString();
        String email = etxtEmail.getText().toString();

        // The job runs asynchronously, and its result comes back as the CreateUserFinishedEvent
        // handled above, which hides the loader shown below.
        ApplicationController.getInstance().getJobManager().addJob(new RegisterPhoneUserJob(userId, firstName, lastName, email, password, token, location));
        KeyboardUtils.closeKeyboard(getActivity());
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Callback interface
     */
    public interface OnRegisterPhoneFragmentListener {
        void onUserCreated(long tempUserId, TokenPair tokenPair);
    }
}

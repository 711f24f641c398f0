/*
 * Runs the code-entry step of phone verification. onCreate reads the user id, phone number,
 * country, location, tokens and last-step flag back from the arguments that newInstance stored
 * under the Extras keys. The typed code goes out in a background VerifyPhoneNumberJob, and a
 * resend goes out in an AddPhoneNumberJob. Their results arrive as bus events, which reach this
 * fragment only between onResume and onPause. On success a fresh TokenPair is passed to the
 * hosting activity through OnAuthRegisterVerifyFragmentListener; on failure the code field shows
 * an error.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.AddPhoneApiEvent;
import com.valbevel.android.infrastructure.events.api.user.VerifyPhoneNumberApiEvent;
import com.valbevel.android.jobs.ui.user.AddPhoneNumberJob;
import com.valbevel.android.jobs.ui.user.VerifyPhoneNumberJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.ui.views.LoaderView;
import com.flurry.android.FlurryAgent;
import com.squareup.otto.Subscribe;

public class NewAuthRegisterVerifyFragment extends Fragment {
    public static final  String TAG        = "NewAuthRegisterVerifyFragment";
    @Bind(R.id.auth_etxt_code) EditText     etxtCode;
    @Bind(R.id.verify_phone_loader) LoaderView loader;

    private long       userId;
    private String     phoneNumber;
    private Country    country;
    private Location   location;
    private TokenPair  tokens;
    private boolean    isLastStep;
    private OnAuthRegisterVerifyFragmentListener mListener;

    public NewAuthRegisterVerifyFragment() {
        // Required empty public constructor
    }

    /**
     * Resending re-adds the same phone number with the stored access token, and onAddPhoneNumber
     * reports the outcome.
     */
    @OnClick(R.id.auth_txt_nosms)
    void noSms() {
        ApplicationController.getInstance().getJobManager().addJobInBackground(
                new AddPhoneNumberJob(phoneNumber, country, tokens.access_token, location));
    }

    /**
     * On failure the toast shows the event's own invalid message instead of a fixed text.
     */
    @Subscribe
    public void onAddPhoneNumber(AddPhoneApiEvent event) {
        if (event.succeeded()) {
            Toast.makeText(getContext(), "Verification code resent.", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getContext(), event.getInvalidMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting at attach time makes a host without the interface fail at once, not at the first
        // verification result.
        try {
            mListener = (OnAuthRegisterVerifyFragmentListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    /**
     * The loader stays visible until onVerifyPhoneNumberFinished hides it. The code is sent
     * exactly as typed, including when it is empty.
     */
    @OnClick(R.id.footer) void onContinue() {
        loader.setVisibility(View.VISIBLE);
        ApplicationController.getInstance().getJobManager().addJobInBackground(
                new VerifyPhoneNumberJob(userId, etxtCode.getText().toString()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: 0, null or false.
        if (getArguments() != null) {
            userId      = getArguments().getLong(Extras.userId);
            phoneNumber = getArguments().getString(Extras.phoneNumber);
            country     = getArguments().getParcelable(Extras.country);
            location    = getArguments().getParcelable(Extras.location);
            tokens      = getArguments().getParcelable(Extras.token);
            isLastStep  = getArguments().getBoolean(Extras.isLastStep);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.f_new_auth_register_verify, container, false);
        ButterKnife.bind(this, view);

        // Every editor action submits the code, whatever its actionId, but a hardware Enter only on
        // its key down. Returning true consumes the event.
        etxtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onContinue();
                }
                return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears etxtCode and loader so the fragment does not hold views of a destroyed layout.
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
        // The bus keeps nothing for unregistered subscribers, so results posted while the fragment
        // is paused never reach these handlers.
        ApplicationController.getInstance().getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationController.getInstance().getBus().register(this);

        // Focus the code text field.
        etxtCode.requestFocus();
        // SHOW_IMPLICIT only asks for the keyboard, and the system may decline to show it.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(etxtCode, InputMethodManager.SHOW_IMPLICIT);
    }

    @Subscribe public void onVerifyPhoneNumberFinished(VerifyPhoneNumberApiEvent event) {
        // The loader is hidden on both success and failure, undoing what onContinue showed.
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            // Update tokens.
            TokenPair tokenPair = new TokenPair(event.getResult().accessToken,
                                                event.getResult().refreshToken,
                                                event.getResult().firebaseToken);
            // isLastStep is passed as the finish flag, so the host decides whether registration
            // ends here.
            mListener.onPhoneNumberVerified(userId, tokenPair, isLastStep);

            if (isLastStep) {
                // The analytics event is logged only after a successful verification on the last
                // step.
                FlurryAgent.logEvent(UserEvents.finishFacebookLogin);
            }
        }
        else {
            etxtCode.setError("Could not verify code.");
        }
    }

    public interface OnAuthRegisterVerifyFragmentListener {
        void onPhoneNumberVerified(long userId, TokenPair tokens, boolean finish);
        void onBackClicked();
    }

    /**
     * The values travel in the arguments bundle, which the framework restores when it recreates
     * the fragment, unlike plain fields.
     */
    public static NewAuthRegisterVerifyFragment newInstance(long userId, String phoneNumber,
                                                            Country country, Location location,
                                                            TokenPair tokens, boolean isLastStep) {
        NewAuthRegisterVerifyFragment fragment = new NewAuthRegisterVerifyFragment();

        Bundle args = new Bundle();
        args.putLong(Extras.userId, userId);
        args.putString(Extras.phoneNumber, phoneNumber);
        args.putParcelable(Extras.country, country);
        args.putParcelable(Extras.location, location);
        args.putParcelable(Extras.token, tokens);
        args.putBoolean(Extras.isLastStep, isLastStep);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Each key is TAG plus a dot and the name, for example "NewAuthRegisterVerifyFragment.userId",
     * so it cannot clash with keys from other screens.
     */
    interface Extras {
        String userId      = TAG + ".userId";
        String phoneNumber = TAG + ".phoneNumber";
        String country     = TAG + ".country";
        String location    = TAG + ".location";
        String token       = TAG + ".token";
        String isLastStep  = TAG + ".isLastStep";
    }
}

/*
 * Sends the code the user typed, with the user ID given to newInstance, as a VerifyPhoneNumberJob.
 * It waits for a VerifyPhoneNumberApiEvent on the Otto bus, which it hears only while resumed. On
 * success it passes the user ID, a token pair built from the response and the isLastStep flag to
 * the host through OnAuthRegisterVerifyFragmentListener, and on failure it marks the code field.
 * The no-SMS link sends the host back through onBackClicked, and the host must implement the
 * interface.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.VerifyPhoneNumberApiEvent;
import com.valbevel.android.jobs.ui.user.VerifyPhoneNumberJob;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.network.responses.user.VerifyPhoneNumberResponse;
import com.valbevel.android.ui.views.LoaderView;
import com.flurry.android.FlurryAgent;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

public class AuthRegisterVerifyFragment extends Fragment {

    @Bind(R.id.auth_etxt_code) MaterialEditText etxtCode;
    @Bind(R.id.verify_phone_loader) LoaderView loader;
    public static final String TAG = "AuthRegisterVerifyFragment";

    private OnAuthRegisterVerifyFragmentListener mListener;
    private long userId;
    /**
     * Read from the arguments; it is passed on to the host and decides whether the analytics event
     * is logged.
     */
    private boolean isLastStep;

    interface Extras {
        String userId = "AuthRegisterVerifyFragment.userId";
        String isLastStep = "AuthRegisterVerifyFragment.isLastStep";
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userId registered user id
     * @return A new instance of fragment AuthRegisterVerifyFragment.
     */
    public static AuthRegisterVerifyFragment newInstance(long userId, boolean isLastStep) {
        AuthRegisterVerifyFragment fragment = new AuthRegisterVerifyFragment();
        Bundle args = new Bundle();

        args.putLong(Extras.userId, userId);
        args.putBoolean(Extras.isLastStep, isLastStep);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.auth_txt_nosms)
    void noSms() {
        // Not receiving an SMS is handled exactly like pressing back.
        mListener.onBackClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnAuthRegisterVerifyFragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's name so a host that is missing the callback interface
            // fails at attach time.
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @OnClick(R.id.footer)
    void onContinue(){
        // The code is sent as typed with no local check, even when empty. The loader stays visible
        // until onVerifyPhoneNumberFinished hides it.
        loader.setVisibility(View.VISIBLE);
        ApplicationController.getInstance().getJobManager().addJob(new VerifyPhoneNumberJob(userId, etxtCode.getText().toString()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, userId is 0 and isLastStep is false.
        if (getArguments() != null) {
            userId = getArguments().getLong(Extras.userId);
            isLastStep = getArguments().getBoolean(Extras.isLastStep);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_auth_register_verify, container, false);
        ButterKnife.bind(this, rootView);

        etxtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // A null event is the keyboard action button. Filtering on ACTION_DOWN keeps a
                // hardware Enter from sending the code twice.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onContinue();
                }
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // Registration happens here and unregistration in onPause, so a result posted while the
        // fragment is paused never arrives.
        ApplicationController.getInstance().getBus().register(this);
        // Focus on Code Field
        etxtCode.requestFocus();
        // Requesting focus alone does not show the keyboard, so the soft input is shown explicitly
        // for the code field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etxtCode, InputMethodManager.SHOW_IMPLICIT);
    }

    @Subscribe
    public void onVerifyPhoneNumberFinished(VerifyPhoneNumberApiEvent event) {
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            // The tokens come from the response, but the user ID passed on is the one from the
            // arguments.
            TokenPair tokenPair = new TokenPair(event.getResult().accessToken,
                    event.getResult().refreshToken,
                    event.getResult().firebaseToken);
            mListener.onPhoneNumberVerified(userId, tokenPair, isLastStep);

            // The finishFacebookLogin event is logged only when this is the last step.
            if (isLastStep) {
                FlurryAgent.logEvent(UserEvents.finishFacebookLogin);
            }
        } else {
            // Every failure, whatever its cause, shows this same message on the code field.
            etxtCode.setError("Could not verify code.");
        }
    }

    /**
     * Callback interface
     */
    public interface OnAuthRegisterVerifyFragmentListener {
        void onBackClicked();

        void onPhoneNumberVerified(long userId, TokenPair tokenPair, boolean isLastStep);
    }
}

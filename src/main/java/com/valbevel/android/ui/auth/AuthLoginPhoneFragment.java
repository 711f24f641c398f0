/*
 * Collects a country code, phone number and password, validates them, starts a phone login job and
 * reports the outcome to the host activity. Tapping the footer or submitting from the password
 * field calls onContinue, which runs the Saripaar Validator; failures appear on the fields or as
 * toasts. Success joins the country code with the separator-free number and queues a LoginPhoneJob
 * with the loader shown. The result returns as an AuthPhoneFinishedEvent on the bus, received only
 * while resumed, and either hands tokens to the listener or marks the failing field.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.AuthPhoneFinishedEvent;
import com.valbevel.android.jobs.ui.user.LoginPhoneJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.views.LoaderView;
import com.flurry.android.FlurryAgent;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AuthLoginPhoneFragment extends Fragment implements Validator.ValidationListener {
    public static final String TAG = "AuthLoginPhoneFragment";

    @Bind(R.id.auth_img_back) ImageView imgBack;
    @Bind(R.id.auth_login_loader) LoaderView loader;
    @Bind(R.id.auth_etxt_cc) MaterialEditText etxtCountryCode;
    /**
     * sequence orders the checks, so the phone rule runs before the password rule.
     */
    @NotEmpty(message = "Phone number is required.", sequence = 1)
    @Bind(R.id.auth_etxt_number) MaterialEditText etxtPhone;
    @NotEmpty(message = "Password is required.", sequence = 2)
    @Bind(R.id.auth_etxt_password) MaterialEditText etxtPassword;

    /**
     * Holds the last country passed to setCountry.
     */
    private Country country;
    private Validator mValidator;
    private OnAuthLoginPhoneFragmentListener mListener;

    public AuthLoginPhoneFragment() {
    }

    public static AuthLoginPhoneFragment newInstance() {
        AuthLoginPhoneFragment fragment = new AuthLoginPhoneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnAuthLoginPhoneFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAuthLoginPhoneFragmentListener");
        }
    }

    /**
     * Only the first matching branch acts: success, then wrong password, then unknown phone, else
     * a general toast. The loader is hidden first in every case, so field errors leave the form
     * ready for another try.
     */
    @Subscribe
    public void onAuthPhoneFinishedEvent(AuthPhoneFinishedEvent event) {
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            LoginResponse result = event.getResult();
            TokenPair pair = new TokenPair(result.access_token, result.refresh_token, result.firebase_token);
            mListener.onPhoneLoginSucceeded(result.id, pair);
            FlurryAgent.logEvent(UserEvents.finishPhoneLogin);
        } else if (event.isInvalidPassword()) {
            etxtPassword.setError(getResources().getString(R.string.err_password));
        } else if (event.isInvalidPhone()) {
            etxtPhone.setError(getResources().getString(R.string.err_phone));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_login), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.auth_img_back)
    void onBack() {
        mListener.onBackClicked();
    }

    @OnClick(R.id.footer)
    void onContinue() {
        // validate calls back onValidationSucceeded or onValidationFailed on this fragment, the
        // listener set in onCreateView.
        mValidator.validate();
        KeyboardUtils.closeKeyboard(getActivity());
    }

    @OnClick(R.id.auth_etxt_cc)
    public void onCountryCodeClicked() {
        mListener.onCountryCodeClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_auth_login_phone, container, false);
        ButterKnife.bind(this, view);

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        // Adds separators while the user types; onValidationSucceeded strips them again before
        // building the login number.
        etxtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Any editor action on the password field, such as the keyboard's done key, submits the
        // form; a hardware Enter submits only on its key down. Returning true consumes the action.
        etxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
        // With registration limited to the resumed state, onAuthPhoneFinishedEvent runs only while
        // the views are bound.
        ApplicationController.getInstance().getBus().register(this);
        KeyboardUtils.requestKeyboardFocus(getActivity(), etxtPhone);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its own edit text; a failing view that is not a MaterialEditText
        // gets a short toast instead.
        for (ValidationError e : errors) {
            if (e.getView() instanceof MaterialEditText) {
                ((MaterialEditText) e.getView()).setError(e.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), e.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        String phone = etxtPhone.getText().toString();
        String password = etxtPassword.getText().toString();
        // Example: with +1 in the country field and (555) 010-0000 typed, stripSeparators yields
        // 5550100000 and fullPhone becomes +15550100000.
        String strippedPhone = PhoneNumberUtils.stripSeparators(phone);
        String fullPhone = etxtCountryCode.getText().toString() + strippedPhone;
        ApplicationController.getInstance().getJobManager().addJobInBackground(new LoginPhoneJob(fullPhone, password));
        // Hidden again by onAuthPhoneFinishedEvent whatever the outcome.
        loader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.auth_txt_forgotPassword)
    public void resetPassword() {
        IntentUtils.startWebPasswordReset(getActivity());
    }

    public void setCountry(Country country) {
        // Needs the views bound. The plus sign is added here, so a code of 44 shows as +44, which
        // onValidationSucceeded puts in front of the stripped number.
        etxtCountryCode.setText("+" + country.code);
        this.country = country;
    }

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    public interface OnAuthLoginPhoneFragmentListener {
        void onBackClicked();
        void onCountryCodeClicked();
        void onPhoneLoginSucceeded(long id, TokenPair pair);
    }
}

/*
 * Collects a phone number, prefixes it with the text of the country code field, and enqueues a
 * RegisterPhoneNumberJob with the selected country. The outcome returns as a RegisterPhoneApiEvent
 * on the Otto bus, which the fragment hears only between onResume and onPause. Taps on the country
 * code, the back button and a successful registration are all forwarded to the host activity
 * through OnAuthRegisterFragmentListener, which the host must implement. setCountry updates both
 * the displayed code and the country passed to the job, and it needs the view to be bound.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.RegisterPhoneApiEvent;
import com.valbevel.android.jobs.ui.user.RegisterPhoneNumberJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.network.responses.user.RegisterPhoneResponse;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.views.LoaderView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AuthRegisterPhoneFragment extends Fragment implements Validator.ValidationListener {

    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_REGISTER = 1;
    public static final String SOCIAL_NETWORK_TAG = "SocialIntegrationMain.SOCIAL_NETWORK_TAG";

    private ImageButton mBackBtn;
    private LocaleService localeService;

    private Country country;
    private Validator mValidator;
    private static final String ARG_ACTION = "AuthActionFragment.ACTION";
    public static final String TAG = AuthRegisterPhoneFragment.class.getName();

    @Bind(R.id.auth_etxt_cc) TextView etxtCountryCode;
    /**
     * The check runs on the raw text, separators included, so only a completely empty field fails
     * it.
     */
    @NotEmpty(message = "Phone number is required.", sequence = 1)
    @Bind(R.id.auth_etxt_number) TextView etxtNumber;
    @Bind(R.id.auth_loader) LoaderView loader;

    private OnAuthRegisterFragmentListener mListener;

    public static AuthRegisterPhoneFragment newInstance(int actionInt) {
        AuthRegisterPhoneFragment fragment = new AuthRegisterPhoneFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_ACTION, actionInt);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnAuthRegisterFragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's name so a host that is missing the callback interface
            // fails at attach time.
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @OnClick(R.id.footer)
    void onContinue(){
        mValidator.validate();
    }

    @OnClick(R.id.auth_etxt_cc)
    public void onCountryCodeClicked(){
        // The fragment only forwards the tap; a chosen country reaches it through setCountry.
        mListener.onCountryCodeClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeService = new LocaleService();
        localeService.getISOCountryCode(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_auth_register_phone, container, false);
        ButterKnife.bind(this, rootView);

        // Inserts locale-style separators as the user types; onValidationSucceeded strips them out
        // again before the number is sent.
        etxtNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        etxtNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // A null event is the keyboard action button. Acting only on ACTION_DOWN keeps a
                // hardware Enter from submitting twice.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onContinue();
                }
                return true;
            }
        });

        // The back button is looked up directly rather than bound, and its click is handed to the
        // host.
        mBackBtn = (ImageButton)rootView.findViewById(R.id.auth_register_btn_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBackClicked();
            }
        });



        // Validation
        mValidator = new Validator(this);
        // onContinue uses this validator, so both the footer and the keyboard action depend on
        // onCreateView having run.
        mValidator.setValidationListener(this);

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
        // This pairs with the register in onResume; events posted while the fragment is paused do
        // not reach it.
        ApplicationController.getInstance().getBus().unregister(this);
    }

    @Subscribe
    public void onPhoneNumberRegistered(RegisterPhoneApiEvent event) {
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            mListener.onPhoneRegistered(event.getResult().id);
        } else if (event.isInvalid()) {
            etxtNumber.setError(getResources().getString(R.string.err_phone_taken));
        } else {
            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationController.getInstance().getBus().register(this);
        KeyboardUtils.requestKeyboardFocus(getActivity(), etxtNumber);
    }

    /**
     * Validation
     */

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // Errors go onto the field when it is a MaterialEditText and otherwise appear as a
            // toast.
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
        // stripSeparators keeps the digits: "(555) 123-4567" becomes "5551234567", and with "+1"
        // in the code field fullNumber is "+15551234567".
        String phoneNumber = PhoneNumberUtils.stripSeparators(etxtNumber.getText().toString());
        String fullNumber = etxtCountryCode.getText().toString() + phoneNumber;

        ApplicationController.getInstance().getJobManager().addJob(new RegisterPhoneNumberJob(fullNumber, this.country));

        // The loader stays visible until onPhoneNumberRegistered hides it.
        loader.setVisibility(View.VISIBLE);
    }

    public void setCountry(Country country) {
        // For a country whose code is 44, the field shows "+44". etxtCountryCode is null before
        // onCreateView and after onDestroyView, so this call only works while the view is bound.
        this.etxtCountryCode.setText( "+" + country.code);
        this.country = country;
    }

    /**
     * Callback interface
     */
    public interface OnAuthRegisterFragmentListener {
        void onCountryCodeClicked();

        void onBackClicked();

        void onPhoneRegistered(long userId);
    }
}

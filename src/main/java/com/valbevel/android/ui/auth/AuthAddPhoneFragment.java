/*
 * Collects a phone number and country code and submits them as a background job. The host activity
 * must implement Callbacks: tapping the country code asks it for a country, which comes back
 * through setCountry, and it receives the user id once the phone is added. Continue, from the
 * footer or the keyboard, runs validation. On success the number is queued with the token and
 * location from the arguments and the loader is shown. The result arrives as an AddPhoneApiEvent
 * on the bus, which the fragment listens to only while it is resumed.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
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
import com.valbevel.android.infrastructure.events.api.user.AddPhoneApiEvent;
import com.valbevel.android.jobs.ui.user.AddPhoneNumberJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.views.LoaderView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AuthAddPhoneFragment extends Fragment implements Validator.ValidationListener {
    public static final String TAG = "AuthAddPhoneFragment";

    private String token;
    private Location location;

    /*************************
     * BUTTERKNIFE BINDINGS **
     *************************/

    @Bind(R.id.auth_etxt_number) MaterialEditText etxtPhone;
    @Bind(R.id.auth_etxt_cc) MaterialEditText etxtCountryCode;

    @Bind(R.id.auth_loader) LoaderView loader;

    private Callbacks listener;
    private Validator validator;
    private Country country;

    /**
     * Token and location go into the arguments bundle so they survive the framework recreating the
     * fragment; onCreate reads them back under the Extras keys.
     */
    public static AuthAddPhoneFragment newInstance(String token, Location location) {
        AuthAddPhoneFragment fragment = new AuthAddPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Extras.token, token);
        bundle.putParcelable(Extras.location, location);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the loader that onValidationSucceeded showed, then handles three outcomes: success
     * passes the new user id to the host, an invalid result marks the phone as already taken, and
     * any other failure shows a long toast.
     */
    @Subscribe
    public void onAddedPhone(AddPhoneApiEvent event) {
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            listener.onPhoneAdded(event.getResult().userId);
        } else if (event.isInvalid()) {
            etxtPhone.setError(getResources().getString(R.string.err_phone_taken));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_add_phone), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without Callbacks fails here, at attach time, with a clear message instead of
        // later on the first callback.
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AuthAddPhoneFragment Callbacks");
        }
    }

    /**
     * Only valid after onCreateView has bound the views, since etxtCountryCode is null before that
     * and after onDestroyView. A code of 44 shows as "+44", and that text is later put in front of
     * the number.
     */
    public void setCountry(Country country) {
        etxtCountryCode.setText("+" + country.code);
        this.country = country;
    }

    @OnClick(R.id.footer)
    void onContinue() {
        validator.validate();
    }

    @OnClick(R.id.auth_etxt_cc)
    public void onCountryCodeClicked() {
        listener.onCountryCodeClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            token = getArguments().getString(Extras.token);
            location = getArguments().getParcelable(Extras.location);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_auth_add_phone, container, false);
        ButterKnife.bind(this, view);
        // The validator reports back to this fragment through onValidationSucceeded or
        // onValidationFailed after each validate call from onContinue.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Inserts separators as the user types; onValidationSucceeded strips them again.
        etxtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Every editor action, not only Done, submits the form, a hardware Enter only on its key
        // down. Returning true consumes it.
        etxtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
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
        // Unbinding nulls the view fields, so nothing may touch them after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment is off the bus, so a result posted then never reaches
        // onAddedPhone.
        ApplicationController.getInstance().getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationController.getInstance().getBus().register(this);
        KeyboardUtils.requestKeyboardFocus(getActivity(), etxtPhone);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on MaterialEditText fields are shown inline on the field, and any other view
        // falls back to a short toast; each error's messages are collated into one string.
        for (ValidationError error : errors) {
            if (error.getView() instanceof MaterialEditText) {
                MaterialEditText editText = (MaterialEditText) error.getView();
                editText.setError(error.getCollatedErrorMessage(getContext()));
            } else {
                // If not an EditText, show a toast.
                Toast.makeText(getActivity(), error.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // For example, "+44" and "20 7946 0000" become "+442079460000": the separators go first,
        // then the country code text is prepended.
        String formattedNumber = PhoneNumberUtils.stripSeparators(etxtPhone.getText().toString());
        formattedNumber = etxtCountryCode.getText().toString() + formattedNumber;

        // The job runs in the background, and the loader stays visible until onAddedPhone hides
        // it.
        ApplicationController.getInstance().getJobManager().addJobInBackground(new AddPhoneNumberJob(formattedNumber, country, token, location));
        loader.setVisibility(View.VISIBLE);
    }

    public interface Callbacks {
        void onPhoneAdded(long userId);
        void onCountryCodeClicked();
    }

    /**
     * Argument bundle keys, prefixed with the fragment name so they stay distinct.
     */
    interface Extras {
        String token = "AuthAddPhoneFragment.token";
        String location = "AuthAddPhoneFragment.location";
    }
}

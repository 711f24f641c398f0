/*
 * Runs a two-step phone-number change: the user picks a country and number and asks for a text
 * code, then enters that code to confirm. onSendVerificationCode builds and checks the full number
 * and queues an add-number job, and onAddPhoneNumber marks the send button on success.
 * onVerifyCode queues a verify job with the stored user id and the typed code.
 * onVerifyPhoneNumberFinished then reports the number kept from the send step to the host through
 * Callbacks. An AuthPresenter created in onCreate supplies the location and follows the fragment's
 * pause, resume and destroy calls.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.AddPhoneApiEvent;
import com.valbevel.android.infrastructure.events.api.user.VerifyPhoneNumberApiEvent;
import com.valbevel.android.jobs.ui.user.AddPhoneNumberJob;
import com.valbevel.android.jobs.ui.user.VerifyPhoneNumberJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthPresenter;
import com.valbevel.android.ui.views.ControlToggleButton;
import com.hbb20.CountryCodePicker;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

public class ChangePhoneNumberFragment extends BaseFragment implements AuthPresenter.View {
    private static final String TAG = ChangePhoneNumberFragment.class.getName();

    @Bind(R.id.etxt_country_code)
    CountryCodePicker etxtCountryCode;
    @Bind(R.id.etxt_new_phone_number)
    @NotEmpty(message = "Phone Number is required", sequence = 1)
    MaterialEditText etxtNewPhoneNumber;
    @Bind(R.id.btn_text_verification_code)
    ControlToggleButton btnCode;
    @Bind(R.id.etxt_verification_code)
    MaterialEditText etxtCode;
    @Bind(R.id.btn_verify_text_code)
    ControlToggleButton btnVerify;

    private AuthPresenter mPresenter;
    private Callbacks mCallbacks;

    /**
     * Read once in onCreate and sent with every verify request, so a later change to the
     * application's stored id is not picked up here.
     */
    private long userId;
    /**
     * Holds the last number whose add job was queued; onVerifyPhoneNumberFinished passes this
     * value to the host.
     */
    private String mPhoneNumber;

    public static ChangePhoneNumberFragment newInstance() {
        return new ChangePhoneNumberFragment();
    }

    @OnClick(R.id.btn_text_verification_code)
    public void onSendVerificationCode() {
        // The dial code with its plus sign is joined directly to the typed digits, so code "+1"
        // and digits "5550100" give "+15550100" with no separator.
        String phoneNumber = etxtCountryCode.getSelectedCountryCodeWithPlus() + etxtNewPhoneNumber.getText().toString();

        Log.i(TAG, "Phone Number: " + phoneNumber);

        // mPhoneNumber keeps its previous value when this check rejects the number. No job is
        // queued in that case.
        if (! Patterns.PHONE.matcher(phoneNumber).matches()) {
            Toast.makeText(getContext(), "Phone Number " + phoneNumber + " is not a valid phone number.",
                    Toast.LENGTH_SHORT).show();

            return;
        }


        Country country = getCountry();

        // The access token and the presenter's location are read at tap time and passed to the job
        // together with the Country built from the picker.
        String accessToken = ApplicationController.getInstance().getTokens().access_token;
        Location location = mPresenter.getLocation();


        mPhoneNumber = phoneNumber;
        ApplicationController.getInstance().getJobManager().addJob(new AddPhoneNumberJob(mPhoneNumber,
                country, accessToken, location));
    }

    @Subscribe
    public void onAddPhoneNumber(AddPhoneApiEvent event) {
        if (event.succeeded()) {
            // The button is marked checked on success only; a failure leaves it unchanged and
            // shows the message carried by the event.
            btnCode.setCheckedSilent(true);

            Toast.makeText(getContext(), "Verification code has been sent to your new phone number.", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getContext(), event.getInvalidMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_verify_text_code)
    public void onVerifyCode() {
        // The code is sent exactly as typed, together with the user id read in onCreate.
        ApplicationController.getInstance().getJobManager().addJob(new VerifyPhoneNumberJob(userId, etxtCode.getText().toString()));
    }

    @Subscribe
    public void onVerifyPhoneNumberFinished(VerifyPhoneNumberApiEvent event) {
        if (event.succeeded()) {
            // On success the host receives the number from the last send step; on failure the
            // error is shown on the code field instead.
            mCallbacks.onPhoneNumberUpdated(mPhoneNumber);

            btnVerify.setCheckedSilent(true);
        }
        else {
            etxtCode.setError("Could not verify code.");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallbacks = (Callbacks) activity;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException("Activity must implement " + ChangePhoneNumberFragment.class.getName() + " Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created here, before onCreateView attaches this fragment as its view,
        // and onDestroy releases it.
        mPresenter = new AuthPresenter(getContext());

        userId = ApplicationController.getInstance().getUserId_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.v_change_phone_number, container, false);
        ButterKnife.bind(this, v);

        mPresenter.attachView(this);

        getBaseActivity().setToolbarTitle("Change Phone Number");

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mCallbacks = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.onResume();
    }

    private Country getCountry() {
        String countryName = etxtCountryCode.getSelectedCountryName();
        String isoCode = etxtCountryCode.getSelectedCountryNameCode();
        // parseInt turns the picker's code text into the int stored in Country, alongside the
        // country name and ISO code.
        int countryCode = Integer.parseInt(etxtCountryCode.getSelectedCountryCode());

        return new Country(countryName, isoCode, countryCode);
    }

    /* ---------------------------------------------------------------- */

    public interface Callbacks {
        void onPhoneNumberUpdated(String phoneNumber);
    }
}

/*
 * Collects a US bank routing and account number, validates them with Saripaar and uploads them in
 * a background job. A footer tap or a keyboard action on the account field calls validate. A
 * failure puts each message on its field, and a success queues UploadUSBankJob and starts the
 * upload indicator. CreateUSBankFinishedEvent stops the indicator and then either hands the new
 * BankAccount to the host's Callbacks or shows a retry that resubmits the fields.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.payment.CreateUSBankFinishedEvent;
import com.valbevel.android.jobs.UploadUSBankJob;
import com.valbevel.android.models.BankAccount;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SettingsUSCheckingFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * The routing number must be exactly 9 characters; sequence 1 checks this rule before the
     * account rule.
     */
    @Length(min = 9, max = 9,
            messageResId = R.string.err_routing, sequence = 1)
    @Bind(R.id.us_checking_etxt_routing) MaterialEditText etxtRouting;

    /**
     * The account number needs at least 4 characters, and no upper limit is set.
     */
    @Length(min = 4,
            messageResId = R.string.err_account_min, sequence = 2)
    @Bind(R.id.us_checking_etxt_account) MaterialEditText etxtAccount;

    @Bind(R.id.us_checking_footer) TextView footer;

    private Callbacks listener;
    private Validator validator;

    public SettingsUSCheckingFragment() {}

    public static SettingsUSCheckingFragment newInstance() {
        return new SettingsUSCheckingFragment();
    }

    @OnClick(R.id.us_checking_footer)
    public void footerClicked() {
        // validator is created in onCreateView, so this depends on the view existing, which is
        // also the only time the footer can be tapped.
        validator.validate();
    }

    @Override
    public void negativeRetry() {
        super.negativeRetry();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SettingsUSCheck Callbacks");
        }
    }

    @Subscribe
    public void onCreateAccountFinished(CreateUSBankFinishedEvent event) {
        // stopUpload runs on either result and pairs with startUpload in submitPost.
        stopUpload();
        if (event.succeeded()) {
            listener.onBankAccountSaved(event.getResult().bankAccount);
        } else {
            showRetryDialog("Could not create bank account");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_settings_uschecking, container, false);
        ButterKnife.bind(this, view);

        validator = new Validator(this);
        validator.setValidationListener(this);

        etxtAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the account field triggers validation, and returning true
                // consumes it.
                validator.validate();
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
        listener = null;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on a MaterialEditText show inline on that field; errors on any other view fall
        // back to a short toast. getCollatedErrorMessage joins the messages of all failed rules
        // for that view.
        for (ValidationError error : errors) {
            if (error.getView() instanceof MaterialEditText) {
                ((MaterialEditText)error.getView()).setError(error.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(),
                        error.getCollatedErrorMessage(getContext()),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        submitPost();
    }

    @Override
    public void positiveRetry() {
        // A retry resubmits whatever the fields hold now, without validating them again.
        submitPost();
    }

    private void submitPost() {
        KeyboardUtils.closeKeyboard(getActivity());

        // The values are sent as typed; only the length rules above have checked them.
        getJobManager().addJobInBackground(new UploadUSBankJob(etxtRouting.getText().toString(),
                etxtAccount.getText().toString()));
        startUpload();
    }

    public interface Callbacks {
        void onBankAccountSaved(BankAccount bankAccount);
    }
}

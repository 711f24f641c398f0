/*
 * Shows a change-password form, checks it when save is pressed, queues a password-change job and
 * reports the job's result from an event. onCreateView binds the three fields.
 * onOptionsItemSelected reads and checks them and hands valid input to the application's job
 * manager. onPasswordUpdated shows a toast and, on success, tells the host activity through
 * Callbacks. The host must implement Callbacks: onAttach enforces this and onDetach releases it.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.ChangePasswordEvent;
import com.valbevel.android.jobs.ui.user.ChangePasswordJob;
import com.valbevel.android.ui.BaseFragment;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

public class ChangePasswordFragment extends BaseFragment {
    private static final String TAG = ChangePasswordFragment.class.getName();

    /**
     * The NotEmpty messages and their sequence order match the inline check in
     * onOptionsItemSelected, which tests old, new and confirm in that order.
     */
    @Bind(R.id.etxt_old_password)
    @NotEmpty(message = "Old password is required.", sequence = 1)
    MaterialEditText etxtOldPassword;
    @Bind(R.id.etxt_new_password)
    @NotEmpty(message = "New password is required.", sequence = 2)
    MaterialEditText etxtNewPassword;
    @Bind(R.id.etxt_confirm_password)
    @NotEmpty(message = "Please confirm your new password.", sequence = 3)
    MaterialEditText etxtConfirmPassword;

    /**
     * Copies of the field text taken on each save press; they are overwritten every time and
     * passed to the job.
     */
    private String mOldPassword;
    private String mNewPassword;
    private String mConfirmPassword;

    private Callbacks mCallbacks;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes a host that does not implement Callbacks fail when the fragment
            // attaches, with a message naming this fragment, rather than later when the result
            // arrives.
            mCallbacks = (Callbacks) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity must implement " + ChangePasswordFragment
                    .class.getName() + " Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, the menu_saveable items are never added to the options menu and no
        // save action reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_saveable, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.v_change_password, container, false);
        ButterKnife.bind(this, v);
        getBaseActivity().setToolbarTitle("Change Password");

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;

        if (item.getItemId() == R.id.action_save) {
            mOldPassword = etxtOldPassword.getText().toString();
            mNewPassword = etxtNewPassword.getText().toString();
            mConfirmPassword = etxtConfirmPassword.getText().toString();

            // The first empty field decides the message: with old filled but new and confirm both
            // empty, the user sees only "New password is required."
            String missing = mOldPassword.isEmpty() ? "Old password is required."
                    : mNewPassword.isEmpty() ? "New password is required."
                    : mConfirmPassword.isEmpty() ? "Please confirm your new password." : null;

            // The comparison is exact and case-sensitive, so "abc" and "abc " differ. Empty fields
            // are reported before this check is reached.
            if (missing != null) {
                Toast.makeText(getContext(), missing, Toast.LENGTH_SHORT).show();
            }
            else if (! mNewPassword.equals(mConfirmPassword)) {
                Toast.makeText(getContext(), "Please check your passwords. The new password does not match the confirmation.",
                        Toast.LENGTH_SHORT).show();
            }
            else {
                // submit
                ApplicationController.getInstance().getJobManager().
                        addJob(new ChangePasswordJob(mOldPassword, mNewPassword, mConfirmPassword));
            }

            // The save item counts as handled whether the check failed or a job was queued, so it
            // never falls through to the superclass.
            res = true;
        }
        else {
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    @Subscribe
    public void onPasswordUpdated(ChangePasswordEvent event) {
        // Only a successful result notifies the host; a failure shows a toast and leaves the form
        // as it is for another attempt.
        if (event.succeeded()) {
            Toast.makeText(getContext(), "Password has been updated.", Toast.LENGTH_SHORT).show();

            mCallbacks.onPasswordUpdated();
        }
        else {
            Toast.makeText(getContext(), "Password could not be updated.", Toast.LENGTH_SHORT).show();
        }
    }

    // *******************************************
    // ****************** INNER
    // ****************** CLASSES
    // *******************************************

    /**
     * Callbacks to parent activity
     */
    public interface Callbacks {
        void onPasswordUpdated();
    }
}

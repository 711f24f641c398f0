/*
 * Lets the user enter a new email address and request a verification code for it. A click
 * lowercases and validates the text, then queues a background job with the address and the current
 * access token. The job's outcome arrives as an AddEmailApiEvent. On success the button is set
 * checked and the host activity, which must implement Callbacks, receives the new address; on
 * failure the event's message is shown.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valbevel.android.infrastructure.events.api.user.AddEmailApiEvent;
import com.valbevel.android.jobs.ui.user.AddEmailJob;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.views.ControlToggleButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class ChangeEmailFragment extends BaseFragment {

	public interface Extras {
		String email = "ChangeEmailFragment.email";
	}

	public interface Callbacks {
		void onEmailUpdated(String email);
	}

	private static final String TAG = ChangeEmailFragment.class.getName();

	/**
	 * Null and empty input return false before the platform email pattern is tried, and the
	 * pattern must match the whole text.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	public static ChangeEmailFragment newInstance() {
		ChangeEmailFragment cif = new ChangeEmailFragment();
		return cif;
	}

	@Bind(R.id.etxt_new_email)
	MaterialEditText etxtNewEmail;
	@Bind(R.id.btn_email_verification_code)
	ControlToggleButton btnEmailCode;

	private String mEmail;
	private Callbacks mCallbacks;

	private String mAccessToken;

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host is checked when the fragment attaches, so an activity that does not
			// implement Callbacks fails at once with a message naming this fragment.
			mCallbacks = (Callbacks)activity;
		} catch (ClassCastException cce) {
			throw new ClassCastException("Activity must implement " + ChangeEmailFragment.class.getName() + " Callbacks");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.v_change_email, container, false);
		ButterKnife.bind(this, v);

		getBaseActivity().setToolbarTitle("Change Email Address");

		return v;
	}

	@Override public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Subscribe
	public void onEmailAdded(AddEmailApiEvent event) {
		if(event.succeeded()) {
			Toast.makeText(getContext(), "Verification code has been sent. Please check your email.", Toast.LENGTH_SHORT).show();
			btnEmailCode.setCheckedSilent(true);
			// mEmail holds the lowercased address from the most recent valid click.
			mCallbacks.onEmailUpdated(mEmail);
		} else {
			Toast.makeText(getContext(), event.getInvalidMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.btn_email_verification_code)
	public void onSendVerificationCode() {
		mAccessToken = ApplicationController.getInstance().getTokens().access_token;
		mEmail = etxtNewEmail.getText().toString().toLowerCase(Locale.ROOT);
		if(!isValidEmail(mEmail)) {
			Toast.makeText(getContext(), "Invalid Email address. Please try again.", Toast.LENGTH_SHORT).show();
		} else {
			// The job runs in the background, and its result comes back through onEmailAdded.
			ApplicationController.getInstance().getJobManager().addJobInBackground(new AddEmailJob(mEmail, mAccessToken));
		}
	}

}

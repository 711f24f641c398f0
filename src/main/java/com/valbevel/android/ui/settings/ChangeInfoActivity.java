/*
 * Hosts one of three account-edit screens, email, password or phone number, chosen by the screen
 * key in the launching intent. Each start method launches for a result with its own request code,
 * so the calling fragment can tell the returns apart. The hosted fragment reports back through its
 * Callbacks interface, and this activity finishes. Email and phone changes return RESULT_OK with
 * the new value under the matching Extras key, while a password change finishes without setting a
 * result.
 */
package com.valbevel.android.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.WindowManager;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.utils.KeyboardUtils;

public class ChangeInfoActivity extends BaseActivity implements ChangeEmailFragment.Callbacks, ChangePasswordFragment.Callbacks, ChangePhoneNumberFragment.Callbacks {

	/**
	 * The caller's onActivityResult receives RequestCodes.EMAIL for this launch.
	 */
	public static void startChangeEmailFragment(Fragment fragment, String email) {
		final Intent i = new Intent(fragment.getActivity(), ChangeInfoActivity.class);
		i.putExtra(Extras.email, email);
		i.putExtra(Extras.screen, Screens.email);
		fragment.startActivityForResult(i, RequestCodes.EMAIL);
	}

	public static void startChangePasswordFragment(Fragment fragment, String s) {
		final Intent i = new Intent(fragment.getActivity(), ChangeInfoActivity.class);
		i.putExtra(Extras.screen, Screens.password);
		fragment.startActivityForResult(i, RequestCodes.PASSWORD);
	}

	public static void startChangePhoneNumberFragment(Fragment fragment, String formatNumber) {
		final Intent i = new Intent(fragment.getActivity(), ChangeInfoActivity.class);
		i.putExtra(Extras.phoneNumber, formatNumber);
		i.putExtra(Extras.screen, Screens.phoneNumber);
		fragment.startActivityForResult(i, RequestCodes.PHONE_NUMBER);
	}

	interface Screens {
		String email = "ChangeInfoActivity.Screens.email";
		String password = "ChangeInfoActivity.Screens.password";
		String phoneNumber = "ChangeInfoActivity.Screens.phoneNumber";
	}

	public interface Extras {
		String screen = "ChangeInfoActivity.screen";
		String phoneNumber = "ChangeInfoActivity.phoneNumber";
		String email = "ChangeInfoActivity.email";
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getTheActionBar().setDisplayHomeAsUpEnabled(true);
		getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);

		// Adjust-pan moves the window so the focused input stays visible above the keyboard,
		// rather than resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// On recreation the fragment manager restores the existing fragment, so a new one is
		// created only on first launch and only if the layout has the container.
		if(findViewById(R.id.fragment_main_container) != null && savedInstanceState == null) {
			BaseFragment f = null;
			if (getIntent().hasExtra(Extras.screen)) {
				String frag = getIntent().getStringExtra(Extras.screen);
				// The screen extra must be one of the three Screens constants, because the
				// fragment picked here is used directly below.
				switch (frag) {
					case Screens.phoneNumber:
						f = ChangePhoneNumberFragment.newInstance();
						break;
					case Screens.email:
						f = ChangeEmailFragment.newInstance();
						break;
					case Screens.password:
						f = ChangePasswordFragment.newInstance();
						break;
				}
				// The first fragment replaces the container without a back stack entry, so it is
				// not counted by the home handling below.
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, f, f.tag()).commit();
			}
		}
	}

	/**
	 * Returns the new email under Extras.email with RESULT_OK.
	 */
	@Override
	public void onEmailUpdated(String email) {
		setResult(RESULT_OK, new Intent().putExtra(Extras.email, email));
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// Home pops a fragment back stack entry and closes the keyboard when there is one;
		// otherwise it finishes the activity. Either way it reports the item as handled.
		switch(item.getItemId()) {
			case android.R.id.home:
					if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
						getSupportFragmentManager().popBackStack();
						KeyboardUtils.closeKeyboard(this);
					} else {
						finish();
					}
					ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

	@Override
	public void onPasswordUpdated() {
		// Finishing without setResult returns RESULT_CANCELED to the caller.
		finish();
	}

	@Override
	public void onPhoneNumberUpdated(String phoneNumber) {
		final Intent i = new Intent();
		// The new number is returned under Extras.phoneNumber, the same key used to pass the
		// current number in.
		i.putExtra(Extras.phoneNumber, phoneNumber);
		setResult(RESULT_OK, i);
		finish();
	}

}

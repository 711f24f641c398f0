/*
 * Runs the login and registration flow as a sequence of fragments in fragment_main_container. Each
 * fragment callback replaces the current fragment with the next step and adds it to the back stack
 * under a tag. Later callbacks use those same tags to find live fragments and forward country
 * picks and location results to them. The presenter is created in onCreate and gets the lifecycle
 * calls. Its location is handed to each new registration fragment. Every successful path ends in
 * finishAuth, which logs the user in and returns the tokens as the activity result.
 */
package com.valbevel.android.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.jobs.GCMManageJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.map.SelectStoreMapActivity;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.facebook.FacebookSdk;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
  * An entity which displays a layout that enables user login/registration.
  */

public class AuthActivity extends BaseActivity implements NewAuthHomeFragment.OnAuthHomeFragmentListener,
        NewAuthLoginFragment.OnAuthLoginPhoneFragmentListener,
        NewAuthRegisterPhoneFragment.OnAuthRegisterFragmentListener,
        NewAuthRegisterVerifyFragment.OnAuthRegisterVerifyFragmentListener,
        AuthAddPhoneFragment.Callbacks,
        AuthFacebookSetupFragment.OnFacebookSetupFragmentListener, CountryCodeDialogFragment.Callbacks,
        AuthHomeFragment.OnAuthHomeFragmentListener, AuthLoginPhoneFragment.OnAuthLoginPhoneFragmentListener,
        AuthRegisterFragment.OnRegisterPhoneFragmentListener,
        AuthRegisterPhoneFragment.OnAuthRegisterFragmentListener,
        AuthRegisterVerifyFragment.OnAuthRegisterVerifyFragmentListener {
    /**
     * Extra keys of the result intent built in finishAuth; callers that started this activity for
     * a result read the tokens under these names.
     */
    public static final String RET_REFRESH_TOKEN = "AUTH_RET_REFRESH_TOKEN";
    public static final String RET_ACCESS_TOKEN = "AUTH_RET_ACCESS_TOKEN";

    /**
     * Argument flag put on the country dialog opened by onBusinessCountryCodeClicked;
     * onCountryCodeClicked opens the same dialog without it.
     */
    public static final String BUSINESS_COUNTRY_CODE = "BUSINESS_COUNTRY_CODE";
    /**
     * Tag of a fragment that receives every activity result forwarded in onActivityResult.
     */
    public static final String SOCIAL_NETWORK_TAG = "Valbevel.SOCIAL_NETWORK_TAG";
    public static final String RET_POINT_OF_INTEREST = "POINT_OF_INTEREST";
    public static final String RET_POINT_OF_INTEREST_POSITION = "POINT_OF_INTEREST_POSITION";

    /**
     * Created in onCreate and told of pause, resume and destroy. Its location may still be null
     * when a fragment is built, and onResume fetches it while it is null.
     */
    private AuthPresenter presenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        // Every result, whatever its request code, goes first to the fragment tagged
        // SOCIAL_NETWORK_TAG when one exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SOCIAL_NETWORK_TAG);
        if(fragment != null) {
            fragment.onActivityResult( requestCode, resultCode, data );
        }

        // Both location request codes are handled the same way: an OK result goes to the phone
        // registration fragment and to the Facebook setup fragment, whichever are present. Results
        // that are not OK are not forwarded to them.
        if (requestCode == RequestCodes.SEARCH_LOCATION && resultCode == RESULT_OK) {
            NewAuthRegisterPhoneFragment phoneFragment = (NewAuthRegisterPhoneFragment)
                    getSupportFragmentManager().findFragmentByTag(NewAuthRegisterPhoneFragment.TAG);
            if(phoneFragment != null) {
                phoneFragment.onActivityResult( requestCode, resultCode, data );
            }

            AuthFacebookSetupFragment facebookFragment = (AuthFacebookSetupFragment)
                    getSupportFragmentManager().findFragmentByTag( AuthFacebookSetupFragment.TAG );
            if(facebookFragment != null) {
                facebookFragment.onActivityResult( requestCode, resultCode, data );
            }
        }
        else if(requestCode == RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE && resultCode == RESULT_OK) {
            NewAuthRegisterPhoneFragment phoneFragment = (NewAuthRegisterPhoneFragment)
                    getSupportFragmentManager().findFragmentByTag(NewAuthRegisterPhoneFragment.TAG);
            if(phoneFragment != null) {
                phoneFragment.onActivityResult( requestCode, resultCode, data );
            }

            AuthFacebookSetupFragment facebookFragment = (AuthFacebookSetupFragment)
                    getSupportFragmentManager().findFragmentByTag( AuthFacebookSetupFragment.TAG );
            if(facebookFragment != null) {
                facebookFragment.onActivityResult( requestCode, resultCode, data );
            }
        }
    }

    @Override
    public void onBackClicked() {
        // The keyboard is closed first so it does not stay over the previous step. The home
        // fragment is added without a back stack entry, so an empty back stack means the user is
        // on home. That case cancels and finishes; otherwise one step is popped, e.g. login back
        // to home.
        KeyboardUtils.closeKeyboard( AuthActivity.this );

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setResult( RESULT_CANCELED );
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBusinessCountryCodeClicked() {
        CountryCodeDialogFragment dialogFragment = CountryCodeDialogFragment.newInstance();
        Bundle args = new Bundle();
        // Marks this dialog as the business country picker.
        args.putBoolean( BUSINESS_COUNTRY_CODE, true );
        dialogFragment.setArguments( args );
        dialogFragment.setCancelable( true );
        dialogFragment.show( getSupportFragmentManager(), "CountryCodeDialogFragment" );
    }

    @Override
    public void onBusinessCountrySelected(Country country) {
        // Passes the business country to both screens that have that field; a screen not in the
        // fragment manager is skipped.
        NewAuthRegisterPhoneFragment registerFragment = (NewAuthRegisterPhoneFragment)
                getSupportFragmentManager().findFragmentByTag( NewAuthRegisterPhoneFragment.TAG );

        if (registerFragment != null) {
            registerFragment.setBusinessCountry( country );
        }

        AuthFacebookSetupFragment facebookFragment = (AuthFacebookSetupFragment)
                getSupportFragmentManager().findFragmentByTag( AuthFacebookSetupFragment.TAG );
        if(facebookFragment != null) {
            facebookFragment.setBusinessCountry( country );
        }
    }

    @Override
    public void onCountryCodeClicked() {
        // Same dialog and tag as the business picker, but with no arguments.
        CountryCodeDialogFragment dialogFragment = CountryCodeDialogFragment.newInstance();
        dialogFragment.setCancelable( true );
        dialogFragment.show( getSupportFragmentManager(), "CountryCodeDialogFragment" );
    }

    @Override
    public void onCountrySelected(Country country) {
        // Pushes the picked country to each of five phone entry screens found by tag, skipping any
        // that are absent. The string tags used here must match the tags those fragments were
        // added with, e.g. AuthAddPhoneFragment in onFacebookPhoneNeeded.
        AuthRegisterPhoneFragment registerFragment = (AuthRegisterPhoneFragment)
                getSupportFragmentManager().findFragmentByTag( AuthRegisterPhoneFragment.TAG );
        if (registerFragment != null) {
            registerFragment.setCountry( country );
        }

       AuthAddPhoneFragment addPhoneFragment = (AuthAddPhoneFragment)
                getSupportFragmentManager().findFragmentByTag( "AuthAddPhoneFragment" );
        if(addPhoneFragment != null) {
            addPhoneFragment.setCountry( country );
        }

       AuthLoginPhoneFragment loginPhoneFragment = (AuthLoginPhoneFragment)
                getSupportFragmentManager().findFragmentByTag( "AuthLoginPhoneFragment" );
        if(loginPhoneFragment != null) {
            loginPhoneFragment.setCountry( country );
        }

        NewAuthRegisterPhoneFragment phoneFragment = (NewAuthRegisterPhoneFragment)
                getSupportFragmentManager().findFragmentByTag( NewAuthRegisterPhoneFragment.TAG );
        if(phoneFragment != null) {
            phoneFragment.setCountry( country );
        }

        NewAuthLoginFragment loginFragment = (NewAuthLoginFragment)
                getSupportFragmentManager().findFragmentByTag( NewAuthLoginFragment.TAG );
        if(loginFragment != null) {
            loginFragment.setCountry( country );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        // The Facebook SDK is initialised with the application context before the layout is
        // inflated or any fragment is added.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.a_auth);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        ButterKnife.bind(this);

        // On a recreate the fragment manager restores the existing fragments, so the home screen
        // is added only on first creation to avoid a duplicate. It is added with no tag and no
        // back stack entry, so it sits at the bottom.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add( R.id.fragment_main_container, NewAuthHomeFragment.newInstance() ).commit();
        }

        presenter = new AuthPresenter(this);
    }

    @Override
    public void onCreateAccountClicked() {
        // The presenter's location is passed as it is now and may still be null.
        NewAuthRegisterPhoneFragment registerFragment = NewAuthRegisterPhoneFragment.newInstance(1, presenter.getLocation());
        getSupportFragmentManager().
                beginTransaction()
                .replace( R.id.fragment_main_container, registerFragment, NewAuthRegisterPhoneFragment.TAG )
                .addToBackStack( NewAuthRegisterPhoneFragment.TAG )
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is torn down after the activity's own destroy work.
        presenter.onDestroy();
    }

    /**
     * Logs the user in and queues the GCM job for that user id in the background. It then returns
     * the access and refresh tokens as an OK result and closes. Four callbacks end here:
     * onFacebookRegistered, onPhoneLoginSucceeded, onPhoneNumberVerified when an email exists, and
     * onUserCreated.
     */
    private void finishAuth(long userId, TokenPair tokens) {
        ApplicationController.getInstance().Login(userId, tokens);
        ApplicationController.getInstance().getJobManager().addJobInBackground( new GCMManageJob(userId) );

        Intent intent = new Intent();
        intent.putExtra( RET_ACCESS_TOKEN, tokens.access_token );
        intent.putExtra( RET_REFRESH_TOKEN, tokens.refresh_token );
        setResult( RESULT_OK, intent );
        finish();
    }

    @Override
    public void onFacebookPhoneNeeded(String facebookId) {
        // The add-phone step gets the Facebook id and location under the literal tag that
        // onCountrySelected searches for.
        AuthAddPhoneFragment addPhoneFragment = AuthAddPhoneFragment.newInstance( facebookId, presenter.getLocation() );
        getSupportFragmentManager().beginTransaction()
                .replace( R.id.fragment_main_container, addPhoneFragment, "AuthAddPhoneFragment" )
                .addToBackStack( "AuthAddPhoneFragment" )
                .commit();
    }

    @Override
    public void onFacebookRegistered(long userId, TokenPair tokens) {
        finishAuth( userId, tokens );
    }

    @Override
    public void onLocationClicked() {
        // Uses the autocomplete request code, so the map's result comes back through the second
        // branch of onActivityResult.
        Intent intent = new Intent(this, SelectStoreMapActivity.class);
        startActivityForResult(intent, RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE);
    }

    @Override
    public void onLoginClicked() {
        NewAuthLoginFragment login = NewAuthLoginFragment.newInstance();

        // Tagged with NewAuthLoginFragment.TAG so that onCountrySelected can reach it.
        NewAuthLoginFragment loginFragment = NewAuthLoginFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_main_container, loginFragment, NewAuthLoginFragment.TAG)
                .addToBackStack( NewAuthLoginFragment.TAG )
                .commit();
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.onPause();
    }

    @Override
    public void onPhoneAdded(long userId) {
        // The verify step gets true here and false in onPhoneRegistered. Both use the same tag, so
        // a lookup by that tag finds whichever is current.
        AuthRegisterVerifyFragment registerVerifyFragment = AuthRegisterVerifyFragment.newInstance(userId, true);
        getSupportFragmentManager().beginTransaction()
                .replace( R.id.fragment_main_container, registerVerifyFragment, "AuthRegisterVerifyFragment" )
                .addToBackStack( "AuthRegisterVerifyFragment" )
                .commit();
    }

    @Override
    public void onPhoneLoginSucceeded(long userId, TokenPair tokens) {
        finishAuth( userId, tokens );
    }

    @Override
    public void onPhoneNumberVerified(long userId, TokenPair tokens, boolean hasEmail) {
        // An account that already has an email is complete. Without one, the user goes to
        // AuthRegisterFragment with the access token to finish sign-up.
        if (hasEmail) {
            //fully registered user, finish authentication
            finishAuth( userId, tokens );
        } else {
            //else registration must be completed
            AuthRegisterFragment registerFragment = AuthRegisterFragment.newInstance(userId, tokens.access_token, presenter.getLocation());
            getSupportFragmentManager().beginTransaction()
                    .replace( R.id.fragment_main_container, registerFragment, AuthRegisterFragment.TAG )
                    .addToBackStack( AuthRegisterFragment.TAG )
                    .commit();
        }
    }

    @Override
    public void onPhoneRegistered(long userId) {
        AuthRegisterVerifyFragment registerVerifyFragment = AuthRegisterVerifyFragment.newInstance(userId, false);

        getSupportFragmentManager().beginTransaction()
                .replace( R.id.fragment_main_container, registerVerifyFragment, "AuthRegisterVerifyFragment" )
                .addToBackStack( "AuthRegisterVerifyFragment" )
                .commit();
    }

    @Override
    public void onRegisterFacebookUser(String name, String email, long id, TokenPair tokens) {
        // Tagged with its TAG so that business country picks and location results reach the
        // Facebook setup step.
        AuthFacebookSetupFragment setupFragment = AuthFacebookSetupFragment.newInstance(name, email, id, tokens, presenter.getLocation());
        getSupportFragmentManager().beginTransaction()
                .replace( R.id.fragment_main_container, setupFragment, AuthFacebookSetupFragment.TAG )
                .addToBackStack( AuthFacebookSetupFragment.TAG )
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter resumes first. While no location is known, each resume starts another
        // fetch.
        presenter.onResume();

        if (null == presenter.getLocation()) {
            presenter.fetchLocation();
        }
    }

    @Override
    public void onUserCreated(long userId, TokenPair tokens) {
        finishAuth( userId, tokens );
    }

    @Override
    public void onUserRegistered(long userId, String cellNumber, Country country, TokenPair tokens) {
        // The verify step gets the phone number, country, location and tokens, along with the flag
        // true.
        NewAuthRegisterVerifyFragment fragment = NewAuthRegisterVerifyFragment.newInstance(userId, cellNumber, country, presenter.getLocation(), tokens, true);
        getSupportFragmentManager().beginTransaction()
                .replace( R.id.fragment_main_container, fragment, "NewAuthRegisterVerifyFragment" )
                .addToBackStack( "NewAuthRegisterVerifyFragment" )
                .commit();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        // With REORDER_TO_FRONT, an existing instance in the task is brought forward instead of a
        // new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Starts for a result with RequestCodes.AUTH. The fragment then gets either the token extras
     * from finishAuth or RESULT_CANCELED from onBackClicked.
     */
    public static void startActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(intent, RequestCodes.AUTH);
    }
}

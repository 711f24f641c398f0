/*
 * Shows the first authentication screen, runs the Facebook sign-in path itself and hands the other
 * choices to the host activity through OnAuthHomeFragmentListener. onCreateView binds views, logs
 * out the current session, clears the Facebook login and registers a login callback. A tap on the
 * Facebook button starts the SDK login, onActivityResult forwards the result into
 * fbCallbackManager, and a success queues an AuthenticateFacebookJob and shows the loader. An
 * AuthFacebookApiEvent from the bus then either passes tokens to the host or asks it for a phone
 * step.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.AuthFacebookApiEvent;
import com.valbevel.android.jobs.ui.user.AuthenticateFacebookJob;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.network.responses.user.AuthenticateFacebookResponse;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.views.FancyButton;
import com.valbevel.android.ui.views.LoaderView;
import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.squareup.otto.Subscribe;

public class AuthHomeFragment extends Fragment {
    public static final String TAG = "AuthHomeFragment";

    /**
     * Set when AuthHomeFragment$$ViewBinder runs in onCreateView and nulled by ButterKnife.unbind
     * in onDestroyView, so these are null outside the view's lifetime.
     */
    @Bind(R.id.auth_home_btn_signin) FancyButton loginButton;
    @Bind(R.id.auth_home_btn_facebook) FancyButton facebookLoginButton;
    @Bind(R.id.auth_home_btn_createAcc) FancyButton createAnAccountButton;
    @Bind(R.id.auth_loader) LoaderView loader;

    private OnAuthHomeFragmentListener mListener;

    /**
     * Created in onCreateView and fed every activity result in onActivityResult, which is how the
     * callback registered there receives the login outcome.
     */
    private CallbackManager fbCallbackManager;

    /**
     * A Facebook result that came while the fragment was not resumed; onResume handles it.
     */
    private AuthFacebookApiEvent pendingAuthEvent;

    private View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlurryAgent.logEvent(UserEvents.startFacebookLogin);
            LoginManager.getInstance().logInWithReadPermissions(AuthHomeFragment.this, new FacebookUtils.PermissionsBuilder().publicProfile().email().build());
        }
    };

    /**
     * Sends only the token string to the background job and shows the loader; the null check
     * covers a callback after ButterKnife.unbind has cleared the views.
     */
    private void authValbevel(AccessToken token) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new AuthenticateFacebookJob(token.getToken()));
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
    }

    public AuthHomeFragment() {
    }

    /**
     * The bundle stays empty; the fragment reads no arguments.
     */
    public static AuthHomeFragment newInstance() {
        AuthHomeFragment fragment = new AuthHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the callback registered in onCreateView never learns whether the
        // login succeeded.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time when the host does not implement the listener, rather than
        // at the first click.
        try {
            mListener = (OnAuthHomeFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAuthHomeFragmentListener");
        }
    }

    @Subscribe
    public void onAuthFacebookFinished(AuthFacebookApiEvent event) {
        // The listener changes fragments or finishes the activity, which must wait for onResume.
        if (!isResumed()) {
            pendingAuthEvent = event;
            return;
        }
        loader.setVisibility(View.GONE);
        // A verified phone means the account is complete and the id plus tokens go to the host;
        // otherwise only the access token is passed so the host can collect a phone number.
        if (event.succeeded()) {
            AuthenticateFacebookResponse result = event.getResult();
            if (result.isPhoneVerified) {
                TokenPair pair = new TokenPair(result.accessToken, result.refreshToken, result.firebaseToken);
                mListener.onFacebookRegistered(result.id, pair);
                FlurryAgent.logEvent(UserEvents.finishFacebookLogin);
            } else {
                mListener.onFacebookPhoneNeeded(result.accessToken);
            }
        } else {
            Toast.makeText(getActivity(), "Error: could not login.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.auth_home_img_back)
    void onBackClick() {
        mListener.onBackClicked();
    }

    @OnClick(R.id.auth_home_btn_createAcc)
    void onCreateAccClick() {
        mListener.onCreateAccountClicked();
        FlurryAgent.logEvent(UserEvents.startPhoneRegistration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_auth_home, container, false);
        ButterKnife.bind(this, view);

        // clear authentication
        ApplicationController.getInstance().Logout();

        facebookLoginButton.setOnClickListener(loginClick);
        fbCallbackManager = CallbackManager.Factory.create();
        // Clearing any current Facebook access token here means each visit to this screen starts a
        // fresh login.
        LoginManager.getInstance().logOut();
        // The SDK calls one of these methods after onActivityResult forwards its result; cancel
        // and error only show a toast, and errors are also sent to Bugsnag.
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Without publish-pages permission the saved account is cleared; authentication
                // goes ahead in both cases.
                if (FacebookUtils.hasPublishPagesPermissions()) {
                    // we have permissions to publish on behalf of the users pages
                } else {
                    FacebookUtils.clearSavedAccount();
                }
                authValbevel(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Facebook login was canceled.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(final FacebookException e) {
                Toast.makeText(getActivity(), "Facebook login failed. Please try again.", Toast.LENGTH_SHORT).show();
                Bugsnag.notify(e);
            }
        });

        // Once registered, Otto calls onAuthFacebookFinished on this instance for each posted
        // AuthFacebookApiEvent until onDestroyView unregisters it.
        ApplicationController.getInstance().getBus().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApplicationController.getInstance().getBus().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding the activity.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus registration lives from onCreateView to onDestroyView; a result that came while
        // the fragment was paused is handled now.
        if (pendingAuthEvent != null) {
            onAuthFacebookFinished(pendingAuthEvent);
            // Cleared after handling, so a later resume does not deliver the same result a second
            // time.
            pendingAuthEvent = null;
        }
    }

    @OnClick(R.id.auth_home_btn_signin)
    void onSignInClick() {
        FlurryAgent.logEvent(UserEvents.startPhoneLogin);
        mListener.onLoginClicked();
    }

    /**
     * Implemented by the host activity; onFacebookRegistered gets the user id and token pair,
     * onFacebookPhoneNeeded only the access token for an unverified phone.
     */
    public interface OnAuthHomeFragmentListener {
        void onBackClicked();
        void onCreateAccountClicked();
        void onLoginClicked();
        void onFacebookRegistered(long id, TokenPair pair);
        void onFacebookPhoneNeeded(String accessToken);
    }
}

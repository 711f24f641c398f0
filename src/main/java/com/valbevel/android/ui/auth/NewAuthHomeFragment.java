/*
 * Shows the sign-in home screen, runs Facebook login, and trades the Facebook token for this app's
 * tokens through a background job. A tap on the Facebook button starts LoginManager. Its result
 * comes back through onActivityResult into fbCallbackManager, which passes it to the registered
 * callback. That callback fetches the name and email with a Graph request, stores them in fbName
 * and fbEmail, then calls authValbevel to queue AuthenticateFacebookJob. The job's result arrives
 * on the app bus as AuthFacebookApiEvent, and onAuthFacebookFinished logs in and passes the tokens
 * and stored name and email to the host activity.
 */
package com.valbevel.android.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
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
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.user.AuthFacebookApiEvent;
import com.valbevel.android.jobs.GCMManageJob;
import com.valbevel.android.jobs.ui.user.AuthenticateFacebookJob;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.network.responses.user.AuthenticateFacebookResponse;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.FancyButton;
import com.valbevel.android.ui.views.LoaderView;
import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class NewAuthHomeFragment extends Fragment {
    @Bind(R.id.auth_home_btn_signin)
    TextView signInTextView;
    @Bind(R.id.auth_loader)
    LoaderView loader;
    @Bind(R.id.auth_home_btn_facebook)
    FancyButton facebookLoginButton;
    @Bind(R.id.auth_home_btn_createAcc)
    TextView createAnAccountButton;


    public static final String TAG = NewAuthHomeFragment.class.getName();
    /**
     * The host activity, set in onAttach and set to null in onDetach, so it is only usable while
     * the fragment is attached.
     */
    private OnAuthHomeFragmentListener mListener;
    /**
     * Created in onCreateView; onActivityResult forwards to it, so a result must not arrive before
     * the view has been created.
     */
    private CallbackManager fbCallbackManager;

    /**
     * onAttach requires the host activity to implement this, and throws otherwise.
     */
    public interface OnAuthHomeFragmentListener {
        void onLoginClicked();

        void onCreateAccountClicked();

        /**
         * Called for a Facebook account the backend reports as new, with the name and email read
         * from the Graph request.
         */
        void onRegisterFacebookUser(String name, String email, long id, TokenPair tokenPair);

        void onFacebookRegistered(long id, TokenPair tokenPair);

        void onBackClicked();
    }

    /**
     * Written by the Graph callback just before authValbevel runs, and read later when the backend
     * result arrives, so they belong to the most recent login.
     */
    String fbName;
    String fbEmail;

    /**
     * A Facebook result that came while the fragment was not resumed; onResume handles it.
     */
    private AuthFacebookApiEvent pendingAuthEvent;

    public static NewAuthHomeFragment newInstance() {
        NewAuthHomeFragment fragment = new NewAuthHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public NewAuthHomeFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets the Facebook SDK deliver the login outcome to the callback
        // registered in onCreateView.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_new_signup, container, false);
        ButterKnife.bind(this, view);

        // Runs on every view creation, including when the fragment comes back from the back stack.
        ApplicationController.getInstance().Logout();

        SpannableStringBuilder str = new SpannableStringBuilder(getContext().getString(R.string.sign_in_text));
        // The bold and underline run from character index 25 to the end; with a 40-character
        // string, characters 25 to 39 are styled. setSpan throws if sign_in_text is shorter than
        // 25 characters.
        str.setSpan(new StyleSpan(Typeface.BOLD), 25, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new UnderlineSpan(), 25, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signInTextView.setText(str);

        facebookLoginButton.setOnClickListener(loginClick);
        facebookLoginButton.getIconImageObject().getLayoutParams().height = PixelUtil.dpToPx(getContext(), 30);
        facebookLoginButton.getIconImageObject().getLayoutParams().width = PixelUtil.dpToPx(getContext(), 30);
        // Changing the layout params in place does not trigger a new layout, so requestLayout is
        // needed for the 30dp size to take effect.
        facebookLoginButton.getIconImageObject().requestLayout();

        fbCallbackManager = CallbackManager.Factory.create();
        // Clears any current Facebook session so the next login does not reuse a cached token.
        LoginManager.getInstance().logOut();
        // A new callback is registered on each onCreateView, tied to the CallbackManager created
        // just above.
        LoginManager.getInstance().registerCallback(this.fbCallbackManager, new FacebookCallback<LoginResult>() {
            // If object is null or lacks "email" or "name", the exception is caught and printed,
            // and authValbevel is never called, so the backend login does not start.
            void handleMeResponse(final LoginResult loginResult, final JSONObject object, GraphResponse response) {
                try {
                    fbEmail = object.getString("email");
                    fbName = object.getString("name");
                    authValbevel(loginResult.getAccessToken());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSuccess(final LoginResult loginResult) {
                if (!FacebookUtils.hasPublishPagesPermissions()) {
                    FacebookUtils.clearSavedAccount();
                }

                // The request runs asynchronously, and the "fields" parameter limits the response
                // to name and email, which handleMeResponse then reads.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        handleMeResponse(loginResult, object, response);
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Facebook login was canceled.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), "Facebook login failed. Please try again.", Toast.LENGTH_SHORT).show();
                // Sends the SDK error to Bugsnag in addition to showing the toast.
                Bugsnag.notify(error);
            }
        });

        // Registration lasts only while the view exists, so an event posted after onDestroyView
        // does not reach this fragment.
        ApplicationController.getInstance().getBus().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApplicationController.getInstance().getBus().unregister(this);
        // Runs after unregistering, so no bus event can reach the handler with nulled views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnAuthHomeFragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name so the failed cast shows which host is missing the
            // interface.
            throw new ClassCastException(activity.toString() + " must implement OnAuthHomeFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus registration lives from onCreateView to onDestroyView; a result that came while
        // the fragment was paused is handled now.
        if (pendingAuthEvent != null) {
            onAuthFacebookFinished(pendingAuthEvent);
            pendingAuthEvent = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.auth_home_btn_signin)
    void onSignInClick() {
        FlurryAgent.logEvent(UserEvents.startPhoneLogin);
        mListener.onLoginClicked();
    }

    @OnClick(R.id.auth_home_btn_createAcc)
    void onCreateAccClick() {
        mListener.onCreateAccountClicked();
        FlurryAgent.logEvent(UserEvents.startPhoneRegistration);
    }

    /**
     * Assigned when the fragment is constructed, so it already exists when onCreateView attaches
     * it. The email permission is requested because the Graph request reads "email".
     */
    private View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FlurryAgent.logEvent(UserEvents.startFacebookLogin);
            LoginManager.getInstance().logInWithReadPermissions(NewAuthHomeFragment.this
                    , new FacebookUtils.PermissionsBuilder()
                            .publicProfile()
                            .email()
                            .build());
        }
    };

    @Subscribe
    public void onAuthFacebookFinished(AuthFacebookApiEvent event) {
        // The listener changes fragments or finishes the activity, which must wait for onResume.
        if (!isResumed()) {
            pendingAuthEvent = event;
            return;
        }
        // Hides the loader that authValbevel showed, on both success and failure.
        loader.setVisibility(View.GONE);
        if (event.succeeded()) {
            AuthenticateFacebookResponse response = event.getResult();
            // Builds the session tokens from the backend response; the same pair is stored by
            // Login and handed to the listener.
            TokenPair tokenPair = new TokenPair(response.accessToken, response.refreshToken, response.firebaseToken);
            ApplicationController.getInstance().Login(response.id, tokenPair);
            // Queued only after Login, with the user id from the backend response.
            ApplicationController.getInstance().getJobManager().addJobInBackground(new GCMManageJob(response.id));

            // isNewUser decides whether the host starts registration, using the Facebook name and
            // email, or treats the user as already signed up.
            if (response.isNewUser)
                mListener.onRegisterFacebookUser(fbName, fbEmail, response.id, tokenPair);
            else
                mListener.onFacebookRegistered(response.id, tokenPair);
        } else {
            Toast.makeText(getActivity(), "Error: could not login.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only the raw token string to the job. The loader check is needed because the Graph
     * callback that calls this may run after onDestroyView has unbound the views.
     */
    final void authValbevel(AccessToken token) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new AuthenticateFacebookJob(token.getToken()));
        if (loader != null)
            loader.setVisibility(View.VISIBLE);
    }
}

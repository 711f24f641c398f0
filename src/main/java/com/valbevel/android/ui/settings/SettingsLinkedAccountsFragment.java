/*
 * Shows whether Facebook, Twitter and Pinterest are linked, and lets the user link or unlink
 * Twitter and Pinterest in place. onCreateView sets each toggle from the stored login state, then
 * attaches listeners that start a login or log out. Logins finish asynchronously, and their
 * callbacks set the toggle to the outcome. Sign-in activities return through onActivityResult,
 * which hands the result to both the Twitter and Pinterest clients. A Facebook tap is passed to
 * the host activity through OnFacebookClickListener.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.utils.PinterestUtils;
import com.valbevel.android.ui.utils.TwitterUtils;
import com.valbevel.android.ui.views.ToggleTextView;
import com.bugsnag.android.Bugsnag;
import com.facebook.AccessToken;
import com.pinterest.android.pdk.PDKCallback;
import com.pinterest.android.pdk.PDKClient;
import com.pinterest.android.pdk.PDKException;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.List;

public class SettingsLinkedAccountsFragment extends BaseFragment {

    public static final String TAG = SettingsLinkedAccountsFragment.class.getSimpleName();
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFacebookClickListener listener;
    @Bind(R.id.settings_linked_txt_facebook) ToggleTextView txtFacebook;
    @Bind(R.id.settings_linked_txt_twitter) ToggleTextView txtTwitter;
    @Bind(R.id.settings_linked_txt_pinterest) ToggleTextView txtPinterest;
    /**
     * Created in onCreateView; loginTwitter and onActivityResult both use it, so neither may run
     * before the view is created.
     */
    private TwitterAuthClient client;

    public SettingsLinkedAccountsFragment() {
    }

    public static SettingsLinkedAccountsFragment newInstance() {
        SettingsLinkedAccountsFragment f = new SettingsLinkedAccountsFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_settings_linked_accounts, container, false);
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.linked_accounts));
        ButterKnife.bind(this, rootView);
        // Initial states come from the stored login flags, not from the SDK callbacks, which only
        // run after a login attempt.
        txtFacebook.toggle(FacebookUtils.isFacebookLinked());
        txtTwitter.toggle(TwitterUtils.isLoggedIn());
        txtPinterest.toggle(PinterestUtils.isLoggedIn());
        client = new TwitterAuthClient();

        // The argument is the current state. Returning true lets the toggle flip at once.
        // Returning false leaves it, and the login callback sets it later. An unlinked tap starts
        // login and returns false; a linked tap calls Twitter.logOut and returns true.
        txtTwitter.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override public boolean onClicked(boolean on) {
                if (!on) {
                    loginTwitter();
                } else {
                    Twitter.logOut();
                    return true;
                }

                return false;
            }
        });

        // Same contract as the Twitter listener: an unlinked tap starts the Pinterest login and
        // returns false, and a linked tap logs out and flips at once.
        txtPinterest.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override public boolean onClicked(boolean on) {
                if (!on) {
                    loginPinterest();
                } else {
                    PinterestUtils.logout();
                    return true;
                }

                return false;
            }
        });

        // Asks the Facebook SDK to refresh the current access token in the background; the result
        // is not read here.
        AccessToken.refreshCurrentAccessTokenAsync();
        return rootView;
    }

    private void loginPinterest() {
        // The scopes ask for public read and write access.
        List<String> scopes = new PinterestUtils.PermissionsBuilder()
            .readPublic()
            .writePublic()
            .build();
        PDKClient.getInstance().login(getActivity(), scopes, new PDKCallback() {
            @Override public void onSuccess(com.pinterest.android.pdk.PDKResponse pinterestUser) {
                // The login is recorded through PinterestUtils before the toggle turns on; the
                // Twitter success path records nothing itself.
                PinterestUtils.setLoggedInPinterest();
                txtPinterest.toggle(true);
            }

            @Override public void onFailure(PDKException pinterestError) {
                com.orhanobut.logger.Logger.d("FAIL PINTEREST " + pinterestError.toString());
                Bugsnag.notify(pinterestError);
                // On failure the toggle is set back off, matching the state the listener left it
                // in.
                txtPinterest.toggle(false);
            }
        });
    }

    /**
     * Starts Twitter authorization from the host activity; the reply arrives through
     * onActivityResult forwarding to client.
     */
    private void loginTwitter() {
        client.authorize(getActivity(), new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                txtTwitter.toggle(true);
            }

            // Failures are reported to Bugsnag and leave the toggle off.
            @Override public void failure(TwitterException exception) {
                Bugsnag.notify(exception);
                txtTwitter.toggle(false);
            }
        });
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFacebookClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                activity.toString() + " must implement OnFacebookClickListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both clients receive every result; no request code check happens here.
        client.onActivityResult(requestCode, resultCode, data);
        PDKClient.getInstance().onOauthResponse(requestCode, resultCode, data);
    }

    @OnClick(R.id.settings_linked_txt_facebook) void onFacebookClicked() {
        // Facebook linking is left to the host activity.
        listener.onFacebookClick();
    }

    public interface OnFacebookClickListener {
        void onFacebookClick();
    }
}

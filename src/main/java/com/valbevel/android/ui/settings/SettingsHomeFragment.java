/*
 * Shows the settings home menu and routes each row. Some rows start screens through
 * SettingsActivity or other activities, some call the host activity through
 * OnSettingsHomeListener, and the invite rows share the app link from R.string.link_share_app on
 * Facebook or Twitter. Rows are hooked up in two ways: with ButterKnife annotations bound in
 * onCreateView, and with listeners set by hand on views found there. The host listener is set in
 * onAttach and cleared in onDetach, so the row handlers that use it assume the fragment is
 * attached.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.social.FacebookFriendsActivity;
import com.valbevel.android.ui.social.FindContactsActivity;
import com.bugsnag.android.Bugsnag;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class SettingsHomeFragment extends Fragment {

    public static final String TAG = "SettingsHomeFragment";
    /**
     * Host activity; null before onAttach and after onDetach.
     */
    private OnSettingsHomeListener mListener;
    /**
     * These five rows are looked up with findViewById rather than bound, so ButterKnife.unbind
     * does not clear them.
     */
    private TextView mTextProfile;
    private TextView mTextPayment;
    private TextView mTextNotifications;
    private TextView mTextFacebook;
    private TextView mTextLogout;
    @Bind(R.id.settings_home_txt_inviteFB) TextView txtInvite;
    @Bind(R.id.settings_home_txt_about) TextView txtAbout;

    public SettingsHomeFragment() {
    }

    public static SettingsHomeFragment newInstance() {
        SettingsHomeFragment f = new SettingsHomeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * Each navigation handler passes the host activity to a static starter in SettingsActivity.
     */
    @OnClick(R.id.settings_home_txt_payout)
    public void goToPayouts() {
        SettingsActivity.startPayoutFragment(getActivity());
    }

    @OnClick(R.id.settings_home_txt_likes)
    public void likesClicked() {
        SettingsActivity.startLikesFragment(getActivity());
    }

    @OnClick(R.id.settings_home_txt_promotions)
    public void promotionsClicked() {
        SettingsActivity.startPromotionsFragment(getActivity());
    }

    @OnClick(R.id.settings_home_txt_about)
    public void aboutClicked() {
        // The About screen is left to the host activity rather than started here.
        mListener.onAboutClicked();
    }

    /**
     * Builds a link share from the string resource and opens the Facebook share dialog with this
     * fragment as the caller.
     */
    @OnClick(R.id.settings_home_txt_inviteFB) void inviteFacebook() {
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(
            Uri.parse(getResources().getString(R.string.link_share_app))).build();
        ShareDialog.show(SettingsHomeFragment.this, linkContent);
    }

    /**
     * The same link must parse as a java.net.URL here. If it does not, an error toast is shown and
     * the exception is passed to Bugsnag.notify.
     */
    @OnClick(R.id.settings_home_txt_inviteTwitter) void inviteTwitter() {
        try {
            new TweetComposer.Builder(getActivity()).url(new URL(getResources().getString(R.string.link_share_app)))
                .show();
        } catch (MalformedURLException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT)
                .show();
            Bugsnag.notify(e);
        }
    }

    @OnClick(R.id.settings_home_txt_invite) void shareInvite() {
        SettingsActivity.startReferral(getContext());
    }

    @OnClick(R.id.settings_home_txt_findContacts)
    void findContacts() {
        FindContactsActivity.startFindContactsActivity(getActivity());
    }

    @OnClick(R.id.settings_home_txt_linked)
    void linkedClicked() {
        SettingsActivity.startLinkedAccountsFragment(getActivity());
    }

    @OnClick(R.id.settings_home_txt_archived)
    void archivedClicked() {
        SettingsActivity.startArchivedMessagesFragment(getActivity());
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the activity's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_settings_home, container, false);
        // Bind runs first so the annotated fields and click handlers are in place before the
        // manual lookups below.
        ButterKnife.bind(this, rootView);
        mTextProfile = (TextView) rootView.findViewById(R.id.settings_home_txt_profile);
        mTextPayment = (TextView) rootView.findViewById(R.id.settings_home_txt_payment);
        mTextNotifications = (TextView) rootView.findViewById(R.id.settings_home_txt_notifications);
        mTextFacebook = (TextView) rootView.findViewById(R.id.settings_home_txt_findFB);
        mTextLogout = (TextView) rootView.findViewById(R.id.settings_home_txt_logout);
        mTextProfile.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mListener.onProfileClicked();
            }
        });

        mTextLogout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The Facebook login session is ended before the host activity is told, so the
                // host handles logout with that session already cleared.
                LoginManager.getInstance().logOut();
                mListener.onLogoutClicked();
            }
        });

        mTextPayment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mListener.onPaymentClicked();
            }
        });

        mTextNotifications.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // This row only shows a toast; it does not call onNotificationsClicked.
                Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
            }
        });

        mTextFacebook.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the Facebook friends screen directly, without going through the host
                // listener.
                FacebookFriendsActivity.startFacebookFriendsActivity(getActivity());
            }
        });

        return rootView;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnSettingsHomeListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's own description so the failing host is named.
            throw new ClassCastException(
                activity.toString() + " must implement OnSettingsHomeListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears txtInvite and txtAbout through the binder.
        ButterKnife.unbind(this);
    }

    /**
     * Implemented by the host activity for the rows this fragment does not handle itself.
     */
    public interface OnSettingsHomeListener {
        void onProfileClicked();

        void onLogoutClicked();

        void onPaymentClicked();

        void onNotificationsClicked();

        void onAboutClicked();
    }
}

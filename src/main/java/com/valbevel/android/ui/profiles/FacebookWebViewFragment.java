package com.valbevel.android.ui.profiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.BaseFragment;

import im.delight.android.webview.AdvancedWebView;

/**
 * Shows a Facebook profile URL in a web view, or a text notice instead when no URL was passed in.
 * Like InfoWebViewFragment it reuses the Instagram tab's layout.
 */
public class FacebookWebViewFragment extends BaseFragment {
    public static final String TAG = FacebookWebViewFragment.class.getName();

    interface Extras {
        String isOwnProfile = "FacebookWebViewFragment.isOwnProfile";
        String facebook = "FacebookWebViewFragment.facebook";
    }

    private String mFacebookURL;
    private boolean isOwnProfile;
    private AdvancedWebView facebookWebView;

    public static FacebookWebViewFragment newInstance(boolean isOwnProfile, String facebook) {
        Bundle args = new Bundle();
        args.putBoolean(Extras.isOwnProfile, isOwnProfile);
        args.putString(Extras.facebook, facebook);
        FacebookWebViewFragment fragment = new FacebookWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isOwnProfile = getArguments().getBoolean(Extras.isOwnProfile);
            mFacebookURL = getArguments().getString(Extras.facebook);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_instagram_profile_layout, container, false);
        facebookWebView = (AdvancedWebView) rootView.findViewById(R.id.instagram_profile_webview);
        TextView emptyLinkTextView = (TextView) rootView.findViewById(R.id.empty_instagram_link_textview);

        if (StringUtils.isNotNullOrEmpty(mFacebookURL)) {
            emptyLinkTextView.setVisibility(View.GONE);
            facebookWebView.setVisibility(View.VISIBLE);
            facebookWebView.loadUrl(mFacebookURL);
        } else {
            // The layout's own notice is about Instagram, so both cases set their text.
            emptyLinkTextView.setText(isOwnProfile ? "You have not linked your facebook yet."
                    : "This user has not linked their facebook yet.");
            emptyLinkTextView.setVisibility(View.VISIBLE);
            facebookWebView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (facebookWebView != null) {
            facebookWebView.onDestroy();
            facebookWebView = null;
        }
        super.onDestroyView();
    }
}

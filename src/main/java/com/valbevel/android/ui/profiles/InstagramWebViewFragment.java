/*
 * Shows a profile's Instagram page in an embedded web view, or a text notice when no link is set.
 * newInstance packs the own-profile flag and the URL into the arguments, and onCreate reads them
 * back. onCreateView inflates the layout, finds the two views and takes the own-profile or visitor
 * path. Both paths make exactly one of the web view and the notice visible. onDestroyView then
 * releases the web view.
 */
package com.valbevel.android.ui.profiles;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.BaseFragment;

import im.delight.android.webview.AdvancedWebView;

public class InstagramWebViewFragment extends BaseFragment {
    public static final String TAG = InstagramWebViewFragment.class.getName();
    /**
     * Read from the arguments in onCreate, so it stays null if no arguments were set; a null or
     * empty value sends both load paths to the notice.
     */
    private String mInstagramURL;
    private boolean isOwnProfile;



    AdvancedWebView instagramWebView;
    TextView emptyLinkTextView;

    /**
     * Own-profile path: on an empty link it keeps whatever text the layout gives the notice, while
     * the visitor path overwrites it.
     */
    private void loadOwnWebView() {
        if (StringUtils.isNotNullOrEmpty(mInstagramURL)) {
            emptyLinkTextView.setVisibility(View.GONE);
            instagramWebView.setVisibility(View.VISIBLE);
            instagramWebView.loadUrl(mInstagramURL);
        } else {
            emptyLinkTextView.setVisibility(View.VISIBLE);
            instagramWebView.setVisibility(View.GONE);
        }
    }

    private void loadVisitorWebview() {
        if (StringUtils.isNotNullOrEmpty(mInstagramURL)) {
            emptyLinkTextView.setVisibility(View.GONE);
            instagramWebView.setVisibility(View.VISIBLE);
            instagramWebView.loadUrl(mInstagramURL);
        } else {
            // Replaces the layout's text so a visitor sees a third-person message.
            emptyLinkTextView.setText("This user has not linked their instagram yet.");
            emptyLinkTextView.setVisibility(View.VISIBLE);
            instagramWebView.setVisibility(View.GONE);
        }
    }

    public static InstagramWebViewFragment newInstance(boolean isOwnProfile, String instagram) {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate exactly, or the flag defaults to
        // false and the URL to null.
        args.putBoolean("CombinedProfileFragment.isOwnProfile", isOwnProfile);
        args.putString("CombinedProfileFragment.instagram", instagram);
        InstagramWebViewFragment InstagramWebViewFragment = new InstagramWebViewFragment();
        InstagramWebViewFragment.setArguments(args);
        return InstagramWebViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        if (getArguments() != null) {
            isOwnProfile = getArguments().getBoolean("CombinedProfileFragment.isOwnProfile");
            mInstagramURL = getArguments().getString("CombinedProfileFragment.instagram");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_instagram_profile_layout, container, false);
        instagramWebView = (AdvancedWebView) rootView.findViewById(R.id.instagram_profile_webview);
        emptyLinkTextView = (TextView) rootView.findViewById(R.id.empty_instagram_link_textview);
        // This runs on every view creation, so a recreated view loads the URL again.
        if (isOwnProfile) {
            loadOwnWebView();
        } else {
            loadVisitorWebview();
        }
        Log.i(TAG, "onCreateView");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after onDestroy means a repeated call, or one made after the view was
        // never built, does nothing.
        if (instagramWebView != null) {
            instagramWebView.onDestroy();
            instagramWebView = null;
        }
        super.onDestroyView();
    }


}

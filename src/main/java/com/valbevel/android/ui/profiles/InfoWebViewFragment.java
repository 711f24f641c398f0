/*
 * Shows a profile's external info page in a web view, or a message in its place when there is no
 * URL. newInstance stores the own-profile flag and the URL in the arguments, and onCreate copies
 * them into fields. onCreateView inflates the layout and picks the own or visitor path, which
 * differ only in the empty-state text. The web view is torn down in onDestroyView.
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

public class InfoWebViewFragment extends BaseFragment {
    public static final String TAG = InfoWebViewFragment.class.getName();

    /**
     * Argument keys; newInstance writes them and onCreate reads them back.
     */
    private static final String KEY_IS_OWN_PROFILE = "CombinedProfileFragment.isOwnProfile";
    private static final String KEY_INFO_URL = "CombinedProfileFragment.info";

    AdvancedWebView infoWebView;
    TextView emptyLinkTextView;

    private boolean isOwnProfile;
    private String mInfoURL;

    /**
     * Uses the URL read in onCreate or set through setUrl; when StringUtils rejects it, the text
     * keeps the prompt set in onCreateView.
     */
    private void loadOwnWebView() {
        if(StringUtils.isNotNullOrEmpty(mInfoURL)) {
            emptyLinkTextView.setVisibility(View.GONE);
            infoWebView.setVisibility(View.VISIBLE);
            infoWebView.loadUrl(mInfoURL);
        } else {
            emptyLinkTextView.setVisibility(View.VISIBLE);
            infoWebView.setVisibility(View.GONE);
        }
    }

    private void loadVisitorWebview() {
        if(StringUtils.isNotNullOrEmpty(mInfoURL)) {
            emptyLinkTextView.setVisibility(View.GONE);
            infoWebView.setVisibility(View.VISIBLE);
            infoWebView.loadUrl(mInfoURL);
        } else {
            // Replaces the own-profile prompt set in onCreateView with a message for visitors.
            emptyLinkTextView.setText("No external info available");
            emptyLinkTextView.setVisibility(View.VISIBLE);
            infoWebView.setVisibility(View.GONE);
        }
    }

    /**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 * @param isOwnProfile whether the profile shown belongs to the current user
	 * @param infoURL the URL to show in the web view
	 * @return A new instance of fragment InfoWebViewFragment.
	 */
	public static InfoWebViewFragment newInstance(boolean isOwnProfile, String infoURL) {
		Bundle args = new Bundle();
		args.putBoolean(KEY_IS_OWN_PROFILE, isOwnProfile);
        args.putString(KEY_INFO_URL, infoURL);
		InfoWebViewFragment fragment = new InfoWebViewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public InfoWebViewFragment() { }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Without arguments the fields keep their current values, so isOwnProfile defaults to
        // false and the visitor path is used.
        if(getArguments() != null) {
            this.isOwnProfile = getArguments().getBoolean(KEY_IS_OWN_PROFILE);
            this.mInfoURL = getArguments().getString(KEY_INFO_URL);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.f_instagram_profile_layout, container, false);
        infoWebView = (AdvancedWebView) localView.findViewById(R.id.instagram_profile_webview);
        emptyLinkTextView = (TextView) localView.findViewById(R.id.empty_instagram_link_textview);
        // The own-profile prompt is the default; loadVisitorWebview overwrites it.
        emptyLinkTextView.setText("Please add a link to your website in Settings");

        if(isOwnProfile) {
            loadOwnWebView();
        } else {
            loadVisitorWebview();
        }

        Log.i(TAG, "onCreateView");
		return localView;
	}

	@Override
	public void onDestroyView() {
		if (infoWebView != null) {
			// Releases the web view and drops the reference so a later teardown skips it.
			infoWebView.onDestroy();
			infoWebView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * Only changes the field; nothing reloads, so the new URL shows when onCreateView next runs,
     * and a new onCreate reads the argument URL over it.
     */
    public void setUrl(String infoURL) {
        mInfoURL = infoURL;
    }
}

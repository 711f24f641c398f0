/*
 * Shows the about screen: it sets the toolbar title, fills in the installed app's version name and
 * opens the walkthrough, app-store or legal screens when their rows are tapped. Views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.valbevel.android.ui.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.WebViewActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.walkthru.WalkThruActivity;
import com.orhanobut.logger.Logger;

public class SettingsAboutFragment extends BaseFragment {
    public static final String TAG = "SettingsAboutFragment";

    @Bind(R.id.settings_about_txt_version)
    TextView txtVersion;
    @Bind(R.id.settings_about_txt_walkthru)
    TextView txtWalkThru;
    @Bind(R.id.settings_about_txt_rate)
    TextView txtLike;
    @Bind(R.id.settings_about_txt_legal)
    TextView txtLegal;

    public static SettingsAboutFragment newInstance() {
        SettingsAboutFragment fragment = new SettingsAboutFragment();

        // The arguments Bundle is set with no keys in it.
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_settings_about, container, false);
        ButterKnife.bind(this, v);

        // set title
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.about));

        // set version
        try {
            // Flags 0 asks for this app's basic package info; a versionName such as "2.1" is shown
            // as "Version 2.1".
            String versionName = getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0).versionName;
            txtVersion.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version text keeps whatever the layout provides and the
            // screen still opens.
            Logger.e("Could not find app version name", new Object[0]);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding here nulls the four view fields once the view is gone, while the fragment
        // object itself may live on.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.settings_about_txt_walkthru)
    public void walkThruClicked() {
        Intent intent = new Intent(getActivity(), WalkThruActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_about_txt_rate)
    public void rateClicked() {
        // Both rateClicked and legalClicked pass a context and leave the launching to IntentUtils
        // and WebViewActivity.
        IntentUtils.startAppStore(getActivity());
    }

    @OnClick(R.id.settings_about_txt_legal)
    public void legalClicked() {
        WebViewActivity.launchLegal(getContext());
    }
}

/*
 * Shows the user's referral code and lets them share it by the system share sheet, Facebook or
 * Twitter. onCreate builds a presenter. onCreateView binds views, sets the toolbar title, attaches
 * itself as the presenter's view and shows a loader. Each onResume and each retry asks the
 * presenter to fetch, and the presenter answers through showReferralCode or showError. The three
 * share actions read the code from the text view, so they share whatever text it shows when
 * clicked.
 */
package com.valbevel.android.ui.settings;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.views.ErrorView;
import com.bugsnag.android.Bugsnag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class SettingsReferralFragment extends BaseFragment implements SettingsReferralPresenter.View {

    @Bind(R.id.refer_txt_code) TextView txtCode;
    @BindString(R.string.refer_friends) String referFriends;
    @Bind(R.id.error) ErrorView errorView;

    private SettingsReferralPresenter presenter;

    /**
     * Kept empty and public because the framework recreates fragments through a no-argument
     * constructor; newInstance is the entry point for new screens.
     */
    public SettingsReferralFragment() {
    }

    public static SettingsReferralFragment newInstance() {
        SettingsReferralFragment fragment = new SettingsReferralFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created once per fragment instance, so it survives view recreation and
        // is reattached in each onCreateView.
        this.presenter = new SettingsReferralPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_settings_referral, container, false);
        // Binding must come first: the title, error view and presenter callbacks below all use
        // fields that ButterKnife fills here.
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(referFriends);
        setErrorView(errorView);
        // Attaching here, before onResume triggers fetch, ensures the presenter has a view to call
        // back into.
        presenter.attachView(this);
        showDownloadingLoader();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The presenter is released after unbinding, since its callbacks write to txtCode, which
        // is now null.
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // A fetch runs on every resume, so returning to this screen reloads the code after the
        // presenter's five-second delay.
        presenter.fetch();
    }

    @Override
    public void retryLoadingFragment() {
        // The loader is shown again because showError left the fragment in its failed state.
        showDownloadingLoader();
        presenter.fetch();
    }

    @OnClick(R.id.footer)
    public void shareCode() {
        IntentUtils.shareReferralLink(getContext(), getLink());
    }

    /**
     * The text view is the only store of the code; nothing else in this class keeps it.
     */
    private String getLink() {
        return txtCode.getText().toString();
    }

    @OnClick(R.id.refer_txt_fb)
    public void shareFacebook() {
        // Any exception thrown while building the link content or opening the dialog ends in a
        // short error toast and a Bugsnag report.
        try {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getLink())).build();
            ShareDialog.show(this, content);
        } catch (Exception e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error),
                    Toast.LENGTH_SHORT).show();
            Bugsnag.notify(e);
        }
    }

    @OnClick(R.id.refer_txt_twitter)
    public void shareTweet() {
        try {
            // new URL throws MalformedURLException when the shown text has no protocol, for
            // example a bare code like ABC123, which lands in the catch below.
            new TweetComposer.Builder(getActivity())
                    .url(new URL(getLink())).show();
        } catch (MalformedURLException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error),
                    Toast.LENGTH_SHORT).show();
            Bugsnag.notify(e);
        }
    }

    @Override
    public void showError() {
        setFragmentFailedToLoad(true);
    }

    @Override
    public void showReferralCode(String referralCode) {
        // The loader is hidden before the text is set, so the code appears in place of the
        // spinner.
        hideDownloadingLoader();
        txtCode.setText(referralCode);
    }
}

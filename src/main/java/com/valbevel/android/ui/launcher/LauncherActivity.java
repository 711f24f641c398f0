/*
 * Splash screen that waits for the presenter's status and location check before routing the user
 * on. onCreate creates and attaches the presenter and binds the views. onStart opens a Branch
 * session, and its callback records a store or product id from the link parameters. onResume asks
 * the presenter to check the version, and the presenter answers through the View methods here.
 * continueToApp reads the link flags set by the Branch callback, so if that callback hasn't run
 * yet the user is sent home.
 */
package com.valbevel.android.ui.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.R;
import com.valbevel.android.ui.ValbevelActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.google.android.gms.common.api.Status;
import com.pinterest.android.pdk.PDKClient;

import io.branch.referral.Branch;

import org.json.JSONObject;

public class LauncherActivity extends ValbevelActivity implements LauncherPresenter.View {

    /**
     * Builds an explicit intent for this launcher with no data or extras.
     */
    public static Intent intentForApp(final Context context) {
        return new Intent(context, LauncherActivity.class);
    }

    @BindString(R.string.checking_app_status)
    String checkingAppStatus;

    @BindString(R.string.please_update_app)
    String pleaseUpdateApp;

    // Deep linking
    private boolean isDeepLink;
    /**
     * Set for "product" links; isDeepLink marks "store" links, and continueToApp checks it first.
     */
    private boolean isProductLink;
    /**
     * Holds the store id or the product id, depending on which flag is set, and stays 0 if no link
     * data arrived.
     */
    private int linkedStoreId;

    /**
     * Created and attached in onCreate and torn down in onDestroy.
     */
    private LauncherPresenter presenter;

    @Bind(R.id.launcher_progress)
    ProgressBar progress;

    @Bind(R.id.launcher_txt_status)
    TextView txtStatus;

    @Override
    public void alertAppVersionOutdated() {
        // The dialog can't be cancelled, so its only action opens the app store listing.
        new MaterialDialog.Builder(this)
                .title(R.string.app_update_required)
                .content(R.string.app_not_supported)
                .positiveText(R.string.get_update)
                .positiveColor(getResources().getColor(R.color.black))
                .onPositive((dialog, which) -> IntentUtils.startAppStore(LauncherActivity.this))
                .cancelable(false)
                .show();

        // Replaces the loading state with a tap-to-update prompt, and showLoadingAppStatus removes
        // this listener on the next check.
        progress.setVisibility(View.GONE);
        txtStatus.setText(pleaseUpdateApp);
        txtStatus.setOnClickListener(view -> IntentUtils.startAppStore(LauncherActivity.this));
    }

    @Override
    public void alertEnableLocation(final Status status) {
        // Cannot be cancelled; its positive button opens the device location settings.
        new MaterialDialog.Builder(this)
                .title(R.string.enable_location)
                .content(R.string.enable_location_body)
                .positiveText(R.string.ok)
                .positiveColor(getResources().getColor(R.color.black))
                .onPositive((dialog, which) -> IntentUtils.startLocationSettings(this))
                .cancelable(false)
                .show();
    }

    @Override
    public void continueToApp() {
        // Hides the loading UI before the next screen starts.
        progress.setVisibility(View.GONE);
        txtStatus.setVisibility(View.GONE);

        // Store links win if both flags are set. In the product case linkedStoreId holds the
        // product id.
        if (isDeepLink) {
            BrowseActivity.browseStoreWithBackstack(this, linkedStoreId);
        } else if (isProductLink) {
            BrowseActivity.browseProductWithBackstack(this, linkedStoreId);
        } else {
            HomeActivity.startHomeActivity(this);
        }
        // Finishing removes the launcher, so pressing back from the next screen does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_launcher);
        // LauncherPresenter.attachView only builds observables, so binding views afterwards is
        // fine; the views are first used from onResume through checkVersion.
        presenter = new LauncherPresenter();
        presenter.attachView(this);
        ButterKnife.bind(this);
        PDKClient.getInstance().onConnect(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its state when the activity goes away.
        presenter.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // Replaces the stored intent so a later onStart hands the new link's data to Branch;
        // otherwise getIntent keeps returning the first launch intent.
        setIntent(intent);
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
        // Each resume starts a new check, and onPause cancels the previous subscription, so checks
        // don't pile up.
        presenter.checkVersion();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flags set here are read later by continueToApp, which only routes to a link if this
        // callback ran before the presenter finished.
        Branch.BranchReferralInitListener branchListener = (referringParams, error) -> {
            if (error == null) {
                Log.i("BranchConfigTest", "deep link data: " + referringParams.toString());

                try {
                    // "store" is checked before "product". If getInt throws, the id assignment
                    // fails before its flag is set, so the launch falls through to home.
                    if (referringParams.has("store")) {
                        linkedStoreId = referringParams.getInt("store");
                        isDeepLink = true;
                    } else if (referringParams.has("product")) {
                        linkedStoreId = referringParams.getInt("product");
                        isProductLink = true;
                    }
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e.toString());
                }
            } else {
                Log.i("MyApp", error.getMessage());
            }
        };
        // Passes the URI that opened the activity so Branch can resolve its link parameters.
        Branch.getInstance().initSession(branchListener, this.getIntent().getData(), this);
    }

    @Override
    public void showLoadingAppStatus() {
        // Resets to the loading state and clears any update listener left by
        // alertAppVersionOutdated.
        progress.setVisibility(View.VISIBLE);
        txtStatus.setText(checkingAppStatus);
        txtStatus.setOnClickListener(null);
    }
}

/*
 * Base screen that the app's activities extend. onCreate inflates a layout (a drawer-less default
 * unless a subclass passes its own), locks portrait, looks up an optional toolbar, title view and
 * two loader views, and installs the toolbar as the action bar when it exists. onResume and
 * onPause pair up registration of a connectivity receiver and of two Otto bus subscribers, so
 * auth-required events and network changes are handled only while the screen is in the foreground.
 * startUploadLoader and stopUploadLoader flip isUpdating and rebuild the menu, and the menu and
 * home handlers read that flag to lock navigation during an upload.
 */
package com.valbevel.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevel.android.infrastructure.events.AuthRequiredEvent;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.utils.NetworkStateReceiver;
import com.valbevel.android.ui.views.LoaderView;
import com.squareup.otto.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends ActionBarActivity implements IBaseActivity, NetworkStateReceiver.NetworkStateReceiverListener {

    private static final String TAG_NO_NET = "Note.NoInternet";
    private String TAG = "BaseActivity";

    protected FrameLayout mFrameRoot;
    protected LoaderView mLoader, mPostingLoader;
    protected Toolbar mToolbar;
    protected TextView txtTitle;
    private NetworkStateReceiver mNetworkStateReceiver;
    /**
     * True between startUploadLoader and stopUploadLoader; while set, the home button does nothing
     * and every menu item is disabled and dimmed.
     */
    protected boolean isUpdating;

    /**
     * Bus subscriber assigned in onCreate, registered in onResume together with the activity
     * itself and unregistered with it in onPause.
     */
    private Object busEventListener;

    /**
     * Opens the login screen for a result under RequestCodes.AUTH; REORDER_TO_FRONT brings an
     * existing AuthActivity forward instead of stacking another one.
     */
    private void startAuthActivity() {
        Intent intent = new Intent(this, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, RequestCodes.AUTH);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font handling to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Looks the bus up through the ApplicationController singleton on each call rather than
     * keeping a reference.
     */
    protected com.squareup.otto.Bus getBus() {
        return ApplicationController.getInstance().getBus();
    }

    @Override
    public ActionBar getTheActionBar() {
        return getSupportActionBar();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Found by Otto when onResume registers the activity, so an AuthRequiredEvent posted while it
     * is resumed opens AuthActivity for a result.
     */
    @Subscribe
    public void onAuthRequired(AuthRequiredEvent authRequiredEvent) {
        com.orhanobut.logger.Logger.d("AUTH REQ RECEIVED");
        Intent intent = new Intent(this, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, RequestCodes.AUTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activities that need no custom layout get the drawer-less base layout through the
        // two-argument overload.
        onCreate(savedInstanceState, R.layout.a_base_no_drawer);
    }

    /**
     * A lookup whose id is missing from the given layout leaves its field null; setToolbarTitle,
     * setToolbarTranslation, startLoader, stopLoader and onPause check for that before use.
     */
    protected void onCreate(Bundle savedInstanceState, int layout) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Built once per activity instance; onResume and onPause register and unregister it with
        // the system on each resume cycle.
        mNetworkStateReceiver = new NetworkStateReceiver(getApplicationContext());

        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        txtTitle = (TextView) findViewById(R.id.profile_toolbar_title);

        mLoader = (LoaderView) findViewById(R.id.base_loader);
        mPostingLoader = (LoaderView) findViewById(R.id.base_loader_post);
        mFrameRoot = (FrameLayout) findViewById(R.id.fragment_main_container);

        // Only layouts that include base_toolbar install it as the support action bar.
        if(mToolbar != null) {
            setSupportActionBar(mToolbar);
        }

        // A separate anonymous object gives the bus a second subscriber for AuthRequiredEvent,
        // which calls startAuthActivity.
        busEventListener = new Object() {
            @Subscribe
            public void onAuthRequired(AuthRequiredEvent authRequiredEvent) {
                startAuthActivity();
            }
        };
    }

    /**
     * Left empty, so regaining the network needs no action unless a subclass overrides it.
     */
    @Override
    public void onNetworkAvailable() {

    }

    @Override
    public void onNetworkUnavailable() {
        // Shown for each unavailable callback received while this activity is resumed.
        Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Defaults to true, so the home case, including a press ignored during an upload, reports
        // the item as handled.
        boolean toRet = true;

        switch(item.getItemId()) {
            case android.R.id.home:
                // During an upload, home is swallowed instead of navigating or reaching the
                // superclass.
                if(isUpdating) break;

                // Pops one fragment while the back stack has any, so home walks back through
                // fragments before leaving the activity.
                if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                else {
                    onBackPressed();
                }
                break;
            default:
                toRet = super.onOptionsItemSelected(item);
        }
        return toRet;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the receiver and bus registrations are made on each resume, so they
        // must be undone here or they would stay attached to a paused activity.
        mNetworkStateReceiver.removeListener(this);
        this.unregisterReceiver(mNetworkStateReceiver);
        getBus().unregister(this);
        getBus().unregister(busEventListener);

        if (mLoader != null) {
            mLoader.pause();
        }

        if (mPostingLoader != null) {
            mPostingLoader.pause();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after invalidateOptionsMenu in the upload loader methods; during an upload every
        // item is disabled and its icon set to alpha 64 of 255, otherwise restored to
        // C.ALPHA_OPAQUE.
        if (isUpdating) {
            this.getTheActionBar().setHomeButtonEnabled(false);
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setEnabled(false);
                Drawable item = menu.getItem(i).getIcon();
                if (item != null) {
                    item.setAlpha(64);
                }
            }
        } else {
            if (this.getTheActionBar() != null) {
                this.getTheActionBar().setHomeButtonEnabled(true);
            }
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setEnabled(true);
                Drawable item = menu.getItem(i).getIcon();
                if (item != null) {
                    item.setAlpha(C.ALPHA_OPAQUE);
                }
            }
        }
        // Returning true keeps the menu displayed.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        mNetworkStateReceiver.addListener(this);
        // Adding the listener first means this activity is attached before any CONNECTIVITY_ACTION
        // broadcast can arrive.
        this.registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        getBus().register(this);
        getBus().register(busEventListener);
    }

    /**
     * Empty here, so calls through IBaseActivity have no effect unless a subclass overrides them.
     */
    @Override
    public void setToolbarBackground(int alpha) {

    }

    @Override
    public void setToolbarBackground(Drawable drawable) {

    }

    @Override
    public void setToolbarBackgroundAlpha(int alpha) {

    }

    @Override
    public void setToolbarTitle(CharSequence title) {
        // The title goes into the custom TextView and the activity title is blanked so it is not
        // shown twice; with no TextView nothing changes.
        if (txtTitle != null) {
            txtTitle.setText(title);
            setTitle("");
        }
    }

    @Override
    public void setToolbarTranslation(float val) {
        if (mToolbar != null) {
            // Shifts the toolbar vertically by val pixels; a negative value slides it up.
            mToolbar.setTranslationY(val);
        }
    }

    @Override
    public void startLoader() {
        if (mLoader != null) {
            mLoader.start();
        }
    }

    @Override
    public void startUploadLoader() {
        // The flag is set before invalidating so the rebuilt menu sees it and disables itself.
        isUpdating = true;
        mPostingLoader.start();
        mPostingLoader.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    @Override
    public void stopLoader() {
        if (mLoader != null) {
            mLoader.stop();
        }
    }

    @Override
    public void stopUploadLoader() {
        // Cleared before invalidating so the rebuilt menu is re-enabled at full opacity.
        isUpdating = false;
        mPostingLoader.stop();
        mPostingLoader.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

}

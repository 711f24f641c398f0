/*
 * Shows the user's Facebook friends so they can be followed. onCreate starts the Facebook SDK,
 * sets up the toolbar and list, registers a login callback and starts a login for the friends-list
 * permission if it is missing. The friends fetch goes through the presenter: after a successful
 * login, on resume when the permission is already held, or on retry. The presenter answers with
 * showFriends or showError. The first showFriends builds the adapter and its listeners, and later
 * calls only replace the items.
 */
package com.valbevel.android.ui.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.ValbevelActivity;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.browse.FollowAdapter;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.bugsnag.android.Bugsnag;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * Activity to display list of Facebook friends
 */
public class FacebookFriendsActivity extends ValbevelActivity implements IFindFriendsView,
        ErrorView.OnRetryListener {

    /**
     * Created in onCreate and used by onActivityResult to pass back the result of the Facebook
     * login.
     */
    private CallbackManager fbCallbackManager;

    @Bind(R.id.social_fb_recycler) ExtendedRecyclerView recyclerView;
    @Bind(R.id.profile_toolbar_title) TextView txtTitle;
    @Bind(R.id.base_toolbar) Toolbar toolbar;

    public static void startFacebookFriendsActivity(Context context) {
        Intent intent = new Intent(context, FacebookFriendsActivity.class);
        context.startActivity(intent);
    }

    private FacebookFriendsPresenter presenter;
    private FacebookFollowersAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding hands the login result to the callback registered in onCreate; without
        // it onSuccess never runs and no fetch starts after a login.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the CallbackManager and LoginManager calls below, which use the SDK.
        FacebookSdk.sdkInitialize(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.a_facebook_friends);
        ButterKnife.bind(this);

        txtTitle.setText(getResources().getString(R.string.facebook));

        setSupportActionBar(toolbar);
        // The title is cleared so only the custom title TextView is shown.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);

        fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // presenter is assigned later in onCreate, but this runs only when the
                        // login result comes back, by which time it is set.
                        presenter.fetchFriends();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(FacebookFriendsActivity.this,
                                "Facebook Login was canceled.", Toast.LENGTH_LONG).show();
                        // The screen closes on cancel, since no friends list can be loaded without
                        // the permission.
                        finish();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(FacebookFriendsActivity.this,
                                "Facebook login failed. Please try again.", Toast.LENGTH_SHORT).show();
                        // On error the screen stays open, and the exception is reported to
                        // Bugsnag.
                        Bugsnag.notify(error);
                    }
                });

        // When the permission is already held, no login is started here and onResume starts the
        // fetch.
        if (!FacebookUtils.hasFriendsPermission()) {
            LoginManager.getInstance().logInWithReadPermissions(this,
                    new FacebookUtils.PermissionsBuilder().friendsList().build());
        }

        presenter = new FacebookFriendsPresenter();
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRetryListener(this);
        recyclerView.setEmptyView(R.layout.empty_facebook_friends);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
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

        // adapter stays null until the first list arrives, so later resumes do not fetch again.
        // Without the permission the fetch waits for the login callback instead.
        if (adapter == null && FacebookUtils.hasFriendsPermission()) {
            presenter.fetchFriends();
        }
    }

    @Override
    public void onRetry() {
        // Hides the error view before the new request, so a repeated failure shows it again
        // through showError.
        recyclerView.hideError();
        presenter.fetchFriends();
    }

    @Override
    public void showError() {
        recyclerView.showError();
    }

    @Override
    public void showFriends(List<User> items) {
        // The adapter and its three listeners are built only once; every later result reuses them.
        if (adapter == null) {
            adapter = new FacebookFollowersAdapter(this);

            adapter.setOnFollowClickListener(new FollowAdapter.onFollowClickedListener() {
                @Override
                public boolean onFollowClicked(long userId, boolean isFollowing) {
                    // Returns false when no one is logged in and the auth screen is opened
                    // instead; in that case no request is sent.
                    boolean isLoggedIn = true;

                    if (!ApplicationController.getInstance().isLoggedIn()) {
                        AuthActivity.startActivity(getApplicationContext());
                        isLoggedIn = false;
                    } else {
                        // true queues a follow request for userId, and false queues an unfollow.
                        if (isFollowing) {
                            presenter.followUser(userId);
                        } else {
                            presenter.unfollowUser(userId);
                        }
                    }

                    return isLoggedIn;
                }
            });

            adapter.setOnFollowAllClickListener(
                    new FacebookFollowersAdapter.OnFollowAllClickListener() {
                        @Override
                        public void onClick() {
                            // The follow-all job is queued and every row is marked followed right
                            // away, without waiting for the job's result.
                            presenter.followAll();
                            adapter.setAllUsersAsFollowed();
                        }
                    });

            adapter.setOnUserClickedListener(new FollowAdapter.onUserClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    BrowseActivity.browseUser(FacebookFriendsActivity.this,
                            adapter.getItemAt(position).getUserId());
                }
            });
        }

        // Each call replaces the adapter's items with the latest result.
        adapter.setItems(items);

        // Attaches the adapter only once; later results update it in place.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
    }
}

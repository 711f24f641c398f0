/*
 * Lists contacts the user can follow, using the same adapter as the Facebook friends screen, with
 * its header row and follow-all action. onCreate sets up the toolbar, the list and the presenter.
 * Each resume asks the presenter for the list until an adapter exists. The presenter answers
 * through showFriends or showError. The first showFriends builds the adapter and its listeners,
 * and later calls only replace the items.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.ValbevelActivity;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.browse.FollowAdapter;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

/**
 * Activity to find Contacts to follow
 */
public class FindContactsActivity extends ValbevelActivity implements IFindFriendsView,
        ErrorView.OnRetryListener {

    @Bind(R.id.social_fb_recycler) ExtendedRecyclerView recyclerView;
    @Bind(R.id.profile_toolbar_title) TextView txtTitle;
    @Bind(R.id.base_toolbar) Toolbar toolbar;

    public static void startFindContactsActivity(Context context) {
        Intent intent = new Intent(context, FindContactsActivity.class);
        context.startActivity(intent);
    }

    private FindContactsPresenter presenter;
    private FacebookFollowersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.a_find_contacts);
        ButterKnife.bind(this);

        txtTitle.setText(getResources().getString(R.string.contacts));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRetryListener(this);
        // The empty layout is set before any data arrives, so the list has it ready for an empty
        // result.
        recyclerView.setEmptyView(R.layout.empty_contacts_friends);

        // Created after the list setup; the first fetch waits until onResume.
        presenter = new FindContactsPresenter();
        presenter.attachView(this);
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

        // No permission check is done here, so every resume before the first list arrives starts
        // another fetch, including a resume after a failure.
        if (adapter == null) {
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
        // Clears any error view left from an earlier failure so the new list can be seen.
        recyclerView.hideError();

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
                            // The follow-all request is queued and every row is marked followed
                            // right away, without waiting for a result.
                            presenter.followAll();
                            adapter.setAllUsersAsFollowed();
                        }
                    });

            adapter.setOnUserClickedListener(new FollowAdapter.onUserClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    BrowseActivity.browseUser(FindContactsActivity.this,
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

/*
 * Shows a paged, swipe-refreshable list of the users who follow a given user. The user id arrives
 * through newInstance's arguments. onCreate builds a BrowseFollowersPresenter from it, and
 * onCreateView attaches this fragment to that presenter as its view and asks it to pull data. The
 * presenter answers through showFollowers, showError and showLoadMoreProgress. Swipe refresh,
 * retry and scrolling to the end call back into the presenter through reload and loadMore, while
 * follow toggles and user taps from the adapter go to the presenter and to the host activity's
 * Callbacks.
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.views.ControlToggleButton;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

public class BrowseFollowersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBrowseFollowsView, OnMoreListener {

    /**
     * Bundle key for the user id, written by newInstance and read back in onCreate.
     */
    private static final String ARG_USER_ID = "BrowseFollowersFragment.USER_ID";

    @Bind(R.id.recycler) ExtendedRecyclerView mRecyclerFollowers;

    /**
     * Built lazily by getAdapter and never cleared in onDestroyView, so the same adapter and its
     * items are reused when the view is rebuilt.
     */
    private FollowAdapter   mAdapter;

    /**
     * The host activity, set in onAttach and nulled in onDetach. User taps are forwarded to it.
     */
    private Callbacks       listener;
    private BrowseFollowersPresenter presenter;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long            mUserId;

    public BrowseFollowersFragment() {
        // Required empty public constructor
    }

    /**
     * The host activity must implement this, or onAttach throws.
     */
    public interface Callbacks {
        void onUserClicked(long id);
    }

    /**
     * Creates the adapter and wires its two click listeners on the first call. Later calls return
     * that same instance.
     */
    private FollowAdapter getAdapter() {

        if (mAdapter == null) {
            mAdapter = new FollowAdapter(getActivity());
            mAdapter.setOnFollowClickListener(new FollowAdapter.onFollowClickedListener() {
                @Override
                public boolean onFollowClicked(long userId, boolean isFollowing) {
                    // A logged-out user is sent to the sign-in screen instead, and false is
                    // returned without calling the presenter.
                    if (!ApplicationController.getInstance().isLoggedIn()) {
                        AuthActivity.startActivity(getContext());
                        return false;
                    }

                    // A true isFollowing leads to followUser and a false one to unfollowUser; in
                    // both cases the method returns true.
                    if (isFollowing) {
                        presenter.followUser(userId);
                    } else {
                        presenter.unfollowUser(userId);
                    }
                    return true;
                }
            });
            mAdapter.setOnUserClickedListener(new FollowAdapter.onUserClickedListener() {
                @Override
                public void onClicked(View v, int pos) {
                    // Looks up the tapped row's user by adapter position and hands only its id to
                    // the host.
                    User user = mAdapter.getItemAt(pos);
                    listener.onUserClicked(user.realmGet$id());
                }
            });
        }

        return mAdapter;
    }

    /**
     * Fragments need a no-argument constructor to be recreated, so the user id travels in the
     * arguments bundle, which the platform keeps across that recreation.
     */
    public static BrowseFollowersFragment newInstance(long userId) {
        BrowseFollowersFragment fragment = new BrowseFollowersFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void showConfirmDialog(final ControlToggleButton view, final User user, final int id) {
        new MaterialDialog.Builder(getActivity())
            .content(getResources().getString(R.string.dialog_unfollow, user.realmGet$name()))
            .positiveText(R.string.unfollow)
            .negativeText(R.string.cancel)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    presenter.unfollowUser(id);
                    user.realmSet$isFollowing(false);
                    view.manualToggle();
                }
            })
        .show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Callbacks fails here, with a message naming the
            // activity's class, rather than at the first tap.
            listener = (Callbacks) activity;
        }
        catch (ClassCastException e)
        { throw new ClassCastException(activity.getClass().getSimpleName() + " must implement BrowseFollowersFragment Callbacks"); }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getLong(ARG_USER_ID);
        }

        // Made here rather than in onCreateView, so one presenter lives across view rebuilds and
        // onCreateView only attaches the new view to it.
        presenter = new BrowseFollowersPresenter(mUserId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_followers, container, false);
        // Must come before any use of mRecyclerFollowers below, since binding is what fills that
        // field.
        ButterKnife.bind(this, v);

        // The view is attached before pull() further down starts the first load.
        presenter.attachView(this);

        getBaseActivity().getToolbar().setVisibility(View.VISIBLE);
        getBaseActivity().getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_black));
        getBaseActivity().getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry when there is one. Otherwise the activity handles
                // back as usual.
                if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                else {
                    getActivity().onBackPressed();
                }
            }
        });

        getBaseActivity().setToolbarTitle(getResources().getString(R.string.followers));

        mRecyclerFollowers.setEmptyView(R.layout.empty_followers);
        mRecyclerFollowers.setRetryListener(this);
        // This fragment receives swipe-refresh calls in onRefresh and load-more calls in
        // onMoreAsked.
        mRecyclerFollowers.setRefreshListener(this);
        mRecyclerFollowers.setupMoreListener(this, 2);
        mRecyclerFollowers.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starts the first load. The data comes back through showFollowers, or a failure through
        // showError.
        presenter.pull();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerFollowers, so nothing after this point may touch the recycler.
        ButterKnife.unbind(this);
        presenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onMoreAsked(int i, int i1, int i2) {
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRefresh() {
        // Swipe refresh passes true. retryLoadingFragment passes false after showing the progress
        // view itself.
        presenter.reload(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void retryLoadingFragment() {
        mRecyclerFollowers.getProgressView().setVisibility(View.VISIBLE);
        presenter.reload(false);
    }

    @Override
    public void showError() {
        // With no adapter yet, nothing has been shown, so the recycler's full error state appears.
        // Otherwise the loaded list stays visible and a snackbar reports the failure.
        if (mRecyclerFollowers.getAdapter() == null) {
            mRecyclerFollowers.showError();
        } else {
            // -1: short snackbar duration
            Snackbar.make(mRecyclerFollowers, getResources().getString(R.string.err_loading_users), -1).show();
        }
        // Both spinners are stopped whichever branch ran, so a failed refresh or load-more does
        // not leave either one running.
        mRecyclerFollowers.hideMoreProgress();
        mRecyclerFollowers.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public void showFollowers(List<User> users) {
        // Items go into the adapter first. The adapter is attached only when the recycler has
        // none, which is true on the first result and again after each view rebuild.
        getAdapter().setItems(users);
        if(mRecyclerFollowers.getAdapter() == null) mRecyclerFollowers.setAdapter(getAdapter());
        showLoadMoreProgress(false);
    }

    @Override
    public void showLoadMoreProgress(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mRecyclerFollowers.getMoreProgressView().setVisibility(visibility);
        // Runs with false whether the spinner is being shown or hidden.
        mRecyclerFollowers.setLoadingMore(false);
    }
}

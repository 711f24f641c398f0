/*
 * Shows a paged, swipe-refreshable list of the users a given user follows. The user id arrives
 * through newInstance's arguments. onCreate builds a BrowseFollowingPresenter from it, and
 * onCreateView attaches this fragment to that presenter as its view, styles the toolbar and
 * status-bar strip, and asks it to pull data. The presenter answers through showFollowers,
 * showError and showLoadMoreProgress. Swipe refresh, retry and scrolling to the end call back into
 * it through reload and loadMore, while follow toggles and user taps go to the presenter and to
 * the host activity's Callbacks.
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ControlToggleButton;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

public class BrowseFollowingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBrowseFollowsView, OnMoreListener {

    /**
     * Bundle key for the user id, written by newInstance and read in onCreate, which both use this
     * same constant.
     */
    private static final String ARG_USER_ID = "BrowseFollowersFragment.USER_ID";

    @Bind(R.id.recycler) ExtendedRecyclerView mRecyclerFollowers;
    @Bind(R.id.statusbar) ImageView statusbar;

    /**
     * Built lazily by getAdapter and kept through onDestroyView, so a rebuilt view reuses the same
     * adapter and items.
     */
    private FollowAdapter   mAdapter;

    /**
     * The host activity, set in onAttach and nulled in onDetach.
     */
    private Callbacks       listener;
    private BrowseFollowingPresenter presenter;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long            mUserId;

    public BrowseFollowingFragment() {
        // Required empty public constructor
    }

    public interface Callbacks {
        void onUserClicked(long id);
    }

    /**
     * Creates the adapter and its click listeners once. Later calls return the same instance.
     */
    private FollowAdapter getAdapter() {

        if (mAdapter == null) {
            mAdapter = new FollowAdapter(getActivity());
            mAdapter.setOnFollowClickListener(new FollowAdapter.onFollowClickedListener() {
                @Override
                public boolean onFollowClicked(long userId, boolean isFollowing) {
                    // A logged-out user is sent to the sign-in screen, and false is returned with
                    // no presenter call.
                    if (!ApplicationController.getInstance().isLoggedIn()) {
                        AuthActivity.startActivity(getContext());
                        return false;
                    }

                    // A true isFollowing leads to followUser and a false one to unfollowUser, and
                    // true is returned.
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
                    // Maps the tapped position to its user and passes only the id to the host.
                    User user = mAdapter.getItemAt(pos);
                    listener.onUserClicked(user.realmGet$id());
                }
            });
        }

        return mAdapter;
    }

    /**
     * The user id goes in the arguments bundle so it survives the fragment being recreated through
     * its no-argument constructor.
     */
    public static BrowseFollowingFragment newInstance(long userId) {
        BrowseFollowingFragment fragment = new BrowseFollowingFragment();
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
            // A host that does not implement Callbacks fails here, with a message naming its
            // class.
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

        // Created here so the presenter outlives view rebuilds. onCreateView only attaches each
        // new view.
        presenter = new BrowseFollowingPresenter(mUserId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title is set before inflating, and onCreateView does not touch toolbar visibility or
        // the navigation icon.
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.following));
        View v = inflater.inflate(R.layout.f_followers, container, false);
        // Must run before the recycler and statusbar fields are used below.
        ButterKnife.bind(this, v);

        presenter.attachView(this);

        mRecyclerFollowers.setEmptyView(R.layout.empty_following);
        mRecyclerFollowers.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerFollowers.setRetryListener(this);
        // Swipe-refresh calls land in onRefresh and load-more calls in onMoreAsked.
        mRecyclerFollowers.setRefreshListener(this);
        mRecyclerFollowers.setupMoreListener(this, 2);

        // On Lollipop and above the strip is sized to the status bar's height and filled with the
        // darker secondary color. Below that it keeps its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusbar.getLayoutParams().height = PixelUtil.getStatusBarHeight(getActivity());
            statusbar.setImageResource(R.color.secondary_dark);
        }

        getBaseActivity().setToolbarBackground(getResources().getColor(R.color.secondary));
        // Resets any vertical offset so the toolbar sits at its normal position.
        getBaseActivity().getToolbar().setTranslationY(0);

        // Starts the first load. Results come back through showFollowers or showError.
        presenter.pull();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both bound views before the presenter is told to finish.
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
        // Before any data has been shown, the recycler's full error state is used. Afterwards a
        // snackbar reports the failure and the list stays.
        if (mRecyclerFollowers.getAdapter() == null) {
            mRecyclerFollowers.showError();
        } else {
            // -1: short snackbar duration
            Snackbar.make(mRecyclerFollowers, getResources().getString(R.string.err_loading_users), -1).show();
        }
        // Both spinners stop in either branch, so a failed refresh or load-more does not leave
        // them running.
        mRecyclerFollowers.hideMoreProgress();
        mRecyclerFollowers.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public void showFollowers(List<User> users) {
        // The adapter is attached only when the recycler has none, which happens on the first
        // result and after each view rebuild.
        getAdapter().setItems(users);
        if(mRecyclerFollowers.getAdapter() == null) mRecyclerFollowers.setAdapter(getAdapter());
        showLoadMoreProgress(false);
    }

    @Override
    public void showLoadMoreProgress(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Only the spinner's visibility changes here.
        mRecyclerFollowers.getMoreProgressView().setVisibility(visibility);
    }
}

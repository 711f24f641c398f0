/*
 * Shows a paged list of users who liked something for one user id, and lets the viewer follow them
 * or open their profile. Page numbers flow out through a PublishSubject: pull-to-refresh and the
 * first resume push page 1, and a scroll near the end pushes the next page. The presenter turns
 * each page number into a request and answers through showLikers or showError. onCreate must build
 * the subject and presenter before the view exists. In onResume the presenter subscribes before
 * page 1 is pushed, because a PublishSubject delivers only to subscribers present at emission.
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import rx.subjects.PublishSubject;

public class BrowseLikesFragment extends BaseFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        BrowseLikesPresenter.View,
        OnMoreListener {
    private static final String TAG = BrowseLikesFragment.class.getName();
    @Bind(R.id.recycler)
    ExtendedRecyclerView recyclerLikers;
    /**
     * Taken from each page result; while false, scroll-near-end requests only hide the
     * more-progress indicator and never ask for another page.
     */
    private boolean canFetchMore;
    private PublishSubject<Integer> pagedSubject;
    private BrowseLikesPresenter presenter;
    private Callbacks listener;
    private long userId;
    /**
     * Last page shown, starting at 1; after page 3 arrives, the next scroll request asks for page
     * 4.
     */
    private int currentPage = 1;
    /**
     * Created lazily by getAdapter, so the click handlers are wired exactly once.
     */
    private FollowAdapter adapter;

    public BrowseLikesFragment() {
    }

    /**
     * Builds the adapter on first call and attaches both click handlers; later calls return the
     * same instance.
     */
    private FollowAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FollowAdapter(getActivity());
            adapter.setOnFollowClickListener(new FollowAdapter.onFollowClickedListener() {
                @Override
                public boolean onFollowClicked(long friendId, boolean following) {
                    // The flag returned to the adapter is false when nobody is logged in, after
                    // opening the auth screen instead, and true once the follow change is handed
                    // to the presenter.
                    boolean startAuth = true;
                    if (!ApplicationController.getInstance().isLoggedIn()) {
                        AuthActivity.startActivity(getContext());
                        startAuth = false;
                    } else {
                        presenter.followUser(friendId, following);
                    }

                    return startAuth;
                }
            });
            adapter.setOnUserClickedListener(new FollowAdapter.onUserClickedListener() {
                @Override
                public void onClicked(View view, int adapterPosition) {
                    // Maps the clicked position back to its user and passes only the id on to the
                    // host activity.
                    User user = adapter.getItemAt(adapterPosition);
                    listener.onUserClicked(user.realmGet$id());
                }
            });
        }
        return adapter;
    }

    /**
     * The id is stored in the arguments bundle under Extras.USER_ID, and onCreate reads it back
     * from there.
     */
    public static BrowseLikesFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong(Extras.USER_ID, userId);
        BrowseLikesFragment fragment = new BrowseLikesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar() {
        getBaseActivity().getToolbar().setVisibility(View.VISIBLE);
        getBaseActivity().getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_black));
        getBaseActivity().getToolbar().setNavigationOnClickListener(v -> {
            // Pops this screen's back stack entry when one exists, otherwise falls back to the
            // activity's own back handling.
            final int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().onBackPressed();
            }
        });
        getBaseActivity().setToolbarTitle(getString(R.string.user_profile_likers));
    }

    @Override
    public rx.Observable<Integer> getPagedObservable() {
        return pagedSubject.asObservable();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the interface the host activity has to implement.
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement " +
                    BrowseLikesFragment.class.getName() + " Callbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments userId stays 0, and the presenter is built for id 0.
        if (getArguments() != null) {
            userId = getArguments().getLong(Extras.USER_ID);
        }
        // Must exist before onResume, where the presenter subscribes to it through
        // getPagedObservable.
        pagedSubject = PublishSubject.create();
        presenter = new BrowseLikesPresenter(userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_likers_recycler_view, container, false);
        ButterKnife.bind(this, view);

        // The presenter only receives the view here; its page subscription starts later, in
        // onResume.
        presenter.attachView(this);

        setupToolbar();

        recyclerLikers.setRetryListener(this);
        recyclerLikers.setRefreshListener(this);
        recyclerLikers.setupMoreListener(this, 2);

        recyclerLikers.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down with the fragment itself, not with its view.
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears recyclerLikers before the view hierarchy goes away.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached activity is no longer referenced.
        listener = null;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (canFetchMore) {
            pagedSubject.onNext(currentPage + 1);
        } else {
            recyclerLikers.hideMoreProgress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1; whether the list is replaced or extended is decided
        // by the result's replace flag.
        pagedSubject.onNext(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Loads only when no adapter is set yet, so coming back after a pause with likers already
        // shown does not reload them.
        if (recyclerLikers.getAdapter() == null) {
            pagedSubject.onNext(1);
        }
    }

    @Override
    public void showLikers(List<User> users, PagedResult pagedResult) {
        Log.i(TAG, "Size: " + users.size());
        if (adapter == null) {
            adapter = getAdapter();
        }
        // A replacing result swaps the whole list; any other result appends its users after the
        // ones already shown.
        if (pagedResult.replace) {
            adapter.setItems(users);
        } else {
            adapter.addItems(users);
        }

        // The adapter is attached on the first result only, after it already holds items.
        if (recyclerLikers.getAdapter() == null) {
            recyclerLikers.setAdapter(adapter);
        }

        // Paging state for onMoreAsked: the next request is currentPage + 1, and only while
        // canFetchMore is true.
        currentPage = pagedResult.currentPage;
        canFetchMore = pagedResult.canLoadMore;

        recyclerLikers.hideAllProgressViews();
    }

    @Override
    public void showError() {
        // With no adapter yet nothing has loaded, so the list shows its error view with retry.
        // Once likers are shown, a snackbar keeps them on screen.
        if (recyclerLikers.getAdapter() == null) {
            recyclerLikers.showError();
        } else {
            // -1: short snackbar duration
            Snackbar.make(recyclerLikers, getResources().getString(R.string.err_loading_users), -1).show();
        }
        // In both branches the load-more and pull-to-refresh indicators are stopped so neither
        // keeps spinning after a failure.
        recyclerLikers.hideMoreProgress();
        recyclerLikers.getSwipeToRefresh().setRefreshing(false);
    }

    /**
     * Must be implemented by the host activity; onAttach enforces this by casting.
     */
    public interface Callbacks {
        void onUserClicked(long userId);
    }

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    public interface Extras {
        String USER_ID = "BrowseLikesFragment.userId";
    }
}

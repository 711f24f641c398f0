/*
 * Lists users matching the shared search text, page by page, with follow buttons and optional
 * multi-choice selection. onFinishInflate builds a FollowAdapter, the presenter and a SearchPager
 * attached to the recycler. onAttachedToWindow attaches the presenter, routes each search text to
 * the pager, and requests the first page if nothing is shown yet. Results come back through
 * showUsers and failures through showError. Follow clicks go to the presenter only when the user
 * is logged in; otherwise they open the auth screen. getPeopleSelector and getUsers expose the
 * adapter's selection and items and need onFinishInflate to have run.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.User;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseRecycler;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.browse.FollowAdapter;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class SearchUsersTabView extends BaseRecycler implements SearchUsersPresenter.View {
    private SearchUsersPresenter presenter;
    private SearchPager pager;
    private FollowAdapter adapter;
    private Subscription searchTextSubscription;
    private View initialEmptyView;

    /**
     * Copied to the adapter in onFinishInflate; the constructor stores it before inflation
     * completes.
     */
    private boolean multiChoice;

    public SearchUsersTabView(Context context) {
        super(context);
    }
    public SearchUsersTabView(Context context, boolean multiChoice) {
        super(context);
        this.multiChoice = multiChoice;
        // The adapter is created in onFinishInflate, which also applies multiChoice, so this only
        // matters if the adapter already exists.
        if (adapter != null) {
            adapter.setMultiChoice(multiChoice);
        }
    }

    /**
     * Sets the pager's query to each new search text.
     */
    final void handleSearchTextChange(String searchKey){
        pager.setQuery(searchKey);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public Observable<SearchPager> getPagerObservable() {
        return pager.asObservable();
    }

    /**
     * Depends on the adapter created in onFinishInflate.
     */
    public MultiSelector getPeopleSelector(){
        return adapter.getMultiSelector();
    }

    public List<User> getUsers(){
        return adapter.getItems();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
        presenter.onResume();

        // Delivered on the main thread so the pager changes on the UI thread; an error ends this
        // subscription until the next attach.
        searchTextSubscription = SearchTextQueue.instance()
                .getSearchTextObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleSearchTextChange, GenericErrorHandler::handleError);

        // No adapter yet means no result has been shown, so the first page is requested.
        if (recycler.getAdapter() == null) {
            pager.firstPage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onPause();
        presenter.onDestroy();
        // Stops search text from reaching the pager while detached.
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initialEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.v_initial_search, this, false);
        ((TextView) initialEmptyView.findViewById(R.id.initial_empty_text)).setText(R.string.search_start_people);

        adapter = new FollowAdapter(getContext());
        adapter.showFollowerButton(true);
        adapter.setMultiChoice(multiChoice);
        // Opens the clicked user by the id of the item at that adapter position.
        adapter.setOnUserClickedListener((view, position) ->
                BrowseActivity.browseUser(getContext(), adapter.getItemAt(position).realmGet$id()));
        // Returns whether the follow was acted on. It is false when logged out, because the auth
        // screen opens instead, and true after the request is handed to followUser.
        adapter.setOnFollowClickListener((id, follow) -> {
            boolean handled;
            if (!ApplicationController.getInstance().isLoggedIn()) {
                AuthActivity.startActivity(getContext());
                handled = false;
            } else {
                presenter.followUser(id, follow);
                handled = true;
            }

            return handled;
        });

        recycler.setEmptyView(R.layout.empty_search);

        // HideKeyboardScrollListener needs an Activity, so it is only added when the context is
        // one.
        if (getContext() instanceof Activity) {
            recycler.addOnScrollChangedListener(new HideKeyboardScrollListener((Activity) getContext()));
        }

        /** presenter initialization **/
        presenter = new SearchUsersPresenter(getContext());

        /** pager **/
        pager = new SearchPager();
        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);
    }

    @Override
    public void showError() {
        // With no list yet, the recycler shows its error state; otherwise a toast keeps the loaded
        // users visible.
        if (recycler.getAdapter() == null) {
            recycler.showError();
        } else {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showUsers(PagedResult<User> userPagedResult) {
        // replace swaps the list contents; otherwise the page is appended.
        if (userPagedResult.replace) {
            adapter.setItems(userPagedResult.items);
        } else {
            adapter.addItems(userPagedResult.items);
        }

        // Set on the first result only; attach and showError test this to tell whether results
        // exist.
        if (recycler.getAdapter() == null) {
            recycler.setAdapter(adapter);
        }

        recycler.hideAllProgressViews();
        // Controls whether the pager may request another page on scroll.
        pager.setCanLoadMore(userPagedResult.canLoadMore);
    }
}

/*
 * Shows store search results in a recycler list, driven by a presenter, a pager and a shared
 * stream of search text. onFinishInflate builds the adapter, click handling, presenter and pager,
 * so it must run before the view is attached. On attach, the presenter is hooked up and each new
 * search text becomes the pager's query. The first page is requested only if nothing is shown yet.
 * The presenter answers through showStores or showError, which fill or replace the adapter and
 * tell the pager whether more pages exist. Detaching pauses and destroys the presenter and stops
 * listening for search text.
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
import com.valbevel.android.UserEvents;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseRecycler;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;
import com.flurry.android.FlurryAgent;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchStoresTabView extends BaseRecycler implements SearchStoresPresenter.View {

    /**
     * Holds whichever instance last ran onFinishInflate or attached to a window. It is null before
     * any has, and it is cleared when that instance detaches.
     */
    private static SearchStoresTabView sInstance;

    private SearchStoresAdapter adapter;
    private SearchStoresPresenter presenter;
    private View initialEmptyView;
    private SearchPager pager;
    private boolean isNearby;
    private Subscription searchTextSubscription;

    public SearchStoresTabView(Context context, boolean isNearby) {
        super(context);
        this.isNearby = isNearby;
        // Fields without initializers keep what the superclass constructor stored, so adapter is
        // non-null here only if that constructor already ran onFinishInflate. That adapter was
        // built before isNearby was assigned, so the flag is passed on now.
        if (adapter != null) {
            adapter.setNearby(isNearby);
        }
    }

    public static SearchStoresTabView getInstance() {
        return sInstance;
    }


    /**
     * Sets the text on the pager, whose observable the presenter reads through getPagerObservable,
     * so new text flows into the next search.
     */
    final void handleSearchTextChange(String searchText) {
        pager.setQuery(searchText);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new vertical linear layout manager on each call.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public Observable<SearchPager> getPagerObservable() {
        return pager.asObservable();
    }

    /**
     * A negative selected index means no row is selected, so the result is null. Only a click in
     * nearby mode sets a selection.
     */
    public Store getSelectedStore() {
        return (adapter.getSelectedIndex() >= 0) ? adapter.getItem(adapter.getSelectedIndex()) : null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        sInstance = this;
        // The view is attached before onResume so the presenter already has its view when it
        // starts.
        presenter.attachView(this);
        presenter.onResume();

        // Results are handled on the main thread because handleSearchTextChange updates the pager,
        // which drives the UI.
        searchTextSubscription = SearchTextQueue.instance()
                .getSearchTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSearchTextChange, GenericErrorHandler::handleError);

        // The recycler only gets an adapter in showStores, so a null adapter means no page has
        // arrived yet. Re-attaching after results are shown does not fetch again.
        if (recycler.getAdapter() == null) { //just to prevent duplicated get stores call
            pager.firstPage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The shared reference is cleared only if it still points here, so a newer instance that
        // took it over keeps it.
        if (sInstance == this) {
            sInstance = null;
        }
        presenter.onPause();
        presenter.onDestroy();
        // The subscription is created in onAttachedToWindow, so a detach without a prior attach
        // would find it null.
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initialEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.v_initial_search, this
                , false);
        sInstance = this;
        TextView text = ((TextView) initialEmptyView.findViewById(R.id.initial_empty_text));

        text.setText(R.string.search_start_shops);

        adapter = new SearchStoresAdapter(getContext(), isNearby);
        adapter.setItemClickListener(new SearchStoresAdapter.OnItemClickListener() {
            @Override
            public boolean onFollowClicked(long itemKey, boolean toValue) {
                if (!ApplicationController.getInstance().isLoggedIn()) {
                    AuthActivity.startActivity(getContext());
                    return false;
                }
                presenter.followUser(itemKey, toValue);
                return true;
            }

            @Override
            public void onItemClicked(int position) {
                // In nearby mode a tap only marks the row as selected for getSelectedStore, and
                // the full refresh redraws the highlight. Otherwise the tap opens the store.
                if (isNearby) {
                    adapter.setSelectedIndex(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Store item = adapter.getItem(position);
                    BrowseActivity.browseStore(getContext(), item.realmGet$id(), true);
                    FlurryAgent.logEvent(UserEvents.visitStoreFromSearch, UserEvents.isUserLoggedInParam());
                }
            }
        });
        recycler.setEmptyView(R.layout.empty_search);
        if (getContext() instanceof Activity) {
            recycler.addOnScrollChangedListener(new HideKeyboardScrollListener((Activity) getContext()));
        }
        presenter = new SearchStoresPresenter(getContext());
        pager = new SearchPager();
        // The pager is tied to this recycler's scrolling here, and the presenter reads its
        // emissions through getPagerObservable.
        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);
    }

    public void onYelpStoreClaimed() {
        // Shows progress, restarts from the first page and resumes the presenter, so the list is
        // reloaded from the top.
        recycler.showProgress();

        pager.firstPage();
        presenter.onResume();
    }

    public void refreshStores() {
        presenter.onResume();
    }

    @Override
    public void showError() {
        // With no adapter yet there is nothing on screen, so the full error view is shown.
        // Otherwise a toast reports the failure and the loaded rows stay visible.
        if (recycler.getAdapter() == null) {
            recycler.showError();
        } else {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showStores(PagedResult<Store> response) {
        // A replace result swaps out all rows, as for a new query. Any other result is a further
        // page and is appended.
        if (response.replace) {
            adapter.setItems(response.items);
        } else {
            adapter.addItems(response.items);
        }
        // The adapter is set on the first result and again on each replace. The null check in
        // onAttachedToWindow depends on this.
        if (recycler.getAdapter() == null || response.replace) {
            recycler.setAdapter(adapter);
        }
        recycler.hideAllProgressViews();
        // Whether more pages can be loaded comes from each response, so the last page stops
        // further paging.
        pager.setCanLoadMore(response.canLoadMore);
    }

}

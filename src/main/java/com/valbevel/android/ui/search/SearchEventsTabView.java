/*
 * Shows event search results in a paged list and keeps them in step with the shared search text.
 * onFinishInflate builds the adapter, presenter and pager, so it must run before
 * onAttachedToWindow, which uses all three. While the view is attached, each text emitted by
 * SearchTextQueue is handed to the pager. Results arrive through showEvents and failures through
 * showError. Detaching pauses and destroys the presenter and drops the text subscription. Whether
 * the recycler has an adapter yet serves as the signal that nothing has been shown so far, and it
 * decides both when to load the first page and how to show errors.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.models.CardData;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseRecycler;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class SearchEventsTabView extends BaseRecycler implements SearchEventsPresenter.View{

    private static final String TAG = SearchEventsTabView.class.getName();

    private View initialEmptyView;

    private Subscription searchTextSubscription;
    private SearchPager pager;
    private SearchEventsPresenter presenter;
    private SearchEventsAdapter adapter;

    public SearchEventsTabView(Context context) {
        super(context);
    }

    /**
     * Passes the new text to the pager. It runs on the main thread because the subscription in
     * onAttachedToWindow observes there.
     */
    final void handleSearchTextChange(String searchText) {
        pager.setQuery(searchText);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public Observable<SearchPager> getPagerObservable() {
        return pager.asObservable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
        presenter.onResume();
        // Subscribed here and released in onDetachedFromWindow, so text emitted while the view is
        // detached never reaches the pager. Stream errors go to GenericErrorHandler.
        searchTextSubscription = SearchTextQueue.instance().getSearchTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> handleSearchTextChange(o),
                    o -> { GenericErrorHandler.handleError(o); });

        // Loads the first page only when nothing has been bound yet, so reattaching after results
        // were shown keeps the existing list instead of reloading it.
        if(recycler.getAdapter() == null) {
            pager.firstPage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onPause();
        presenter.onDestroy();
        // Pairs with the subscription made on attach. Without it, a detached view would keep
        // receiving search text.
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with attachToRoot false, so the view is created but not added to this layout
        // here.
        initialEmptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.v_initial_search, this, false);
        ((TextView) initialEmptyView.findViewById(R.id.initial_empty_text))
                .setText(R.string.search_start_events);

        adapter = new SearchEventsAdapter(getContext());
        adapter.setItemClickListener(new SearchEventsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                CardData card = adapter.getItem(position);

                // Cards whose userId equals 1 open card.url through an ACTION_VIEW intent. Any
                // other card opens in BrowseActivity by its id. The visit is logged in both cases.
                if (card.userId == 1) {
                    Intent handleEvent = new Intent(Intent.ACTION_VIEW, Uri.parse(card.url));
                    getContext().startActivity(handleEvent);
                } else {
                    BrowseActivity.browseEvent(getContext(), card.id);
                }
                com.flurry.android.FlurryAgent.logEvent(UserEvents.visitStoreFromSearch, UserEvents.isUserLoggedInParam());
            }

            @Override
            public void onShareClicked(int position) {
                CardData card = adapter.getItem(position);
                IntentUtils.shareEvent(getContext(), card.id);
            }
        });

        recycler.setEmptyView(R.layout.empty_search);
        // Hide keyboard when scrolling
        if (getContext() instanceof Activity) {
            // The cast happens only when the context is an Activity, because the listener takes an
            // Activity.
            recycler.addOnScrollChangedListener(new HideKeyboardScrollListener((Activity) getContext()));
        }

        presenter = new SearchEventsPresenter(getContext());

        // Created after the presenter and joined to the recycler through RecyclerPagerHandler.
        // Both must exist before onAttachedToWindow calls firstPage.
        pager = new SearchPager();
        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);

    }

    @Override
    public void showError() {
        // With no adapter yet, the list is empty, so the recycler's own error state is shown. Once
        // items are on screen, a short toast is used instead so those items stay visible.
        if (recycler.getAdapter() == null) {
            recycler.showError();
        } else {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showEvents(PagedResult<CardData> result) {
        // result.replace decides between swapping the whole item list and appending this page to
        // what is already loaded.
        if (result.replace) {
            adapter.setItems(result.items);
        } else {
            adapter.addItems(result.items);
        }
        // The adapter is set on the first result and again on every replace. Appended pages reuse
        // the adapter that is already bound.
        if (recycler.getAdapter() == null || result.replace) {
            recycler.setAdapter(adapter);
        }

        recycler.hideAllProgressViews();

        // Set after each result, so the value from the most recent page is the one in force.
        pager.setCanLoadMore(result.canLoadMore);
    }
}

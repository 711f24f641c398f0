/*
 * Shows the stores that match the current search text in a paged list, and reports the tapped
 * store to a callback. onFinishInflate builds the adapter, presenter and SearchPager and attaches
 * the pager to the recycler. Attaching to the window registers with the presenter, subscribes to
 * SearchTextQueue and feeds each text to the pager, loading the first page if nothing has been
 * shown yet. The presenter answers through showStores or showError, and detaching undoes these
 * registrations. A static reference lets other code reach the current view.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevel.android.R;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseRecycler;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.search.SearchLocationFragment;
import com.valbevel.android.ui.search.SearchPager;
import com.valbevel.android.ui.search.SearchStoresPresenter;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class TagBusinessStoreView extends BaseRecycler implements SearchStoresPresenter.View {

    /**
     * Set in onFinishInflate and on attach, and cleared on detach. getInstance returns the last
     * view built or attached, or null once that view has detached.
     */
    private static TagBusinessStoreView sInstance;
    /**
     * Created in onAttachedToWindow and ended in onDetachedFromWindow.
     */
    private Subscription searchTextSubscription;

    private TagStoreAdapter adapter;
    private SearchPager pager;
    private SearchStoresPresenter presenter;

    private View initialEmptyView;

    /**
     * Must be set through setCallbackListener before a row is tapped, because the item click calls
     * it without a null check.
     */
    private SearchLocationFragment.Callbacks mListener;

    public TagBusinessStoreView(Context context) {
        super(context);
    }

    public TagBusinessStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TagBusinessStoreView getInstance() {
        return sInstance;
    }

    /**
     * Each new search text becomes the pager's query. The presenter can observe the pager through
     * getPagerObservable.
     */
    final void handleSearchTextChange(String searchText) {
        pager.setQuery(searchText);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new vertical LinearLayoutManager on each call.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public Observable<SearchPager> getPagerObservable() {
        return pager.asObservable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set again here because a previous detach may have cleared it.
        sInstance = this;

        // The presenter is attached and resumed before any query or first page is requested below.
        presenter.attachView(this);
        presenter.onResume();

        // observeOn moves delivery to the main thread, so the pager is only touched there. An
        // error goes to the generic handler and ends the subscription, so later texts are not
        // received.
        searchTextSubscription = SearchTextQueue.instance().getSearchTextObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchText -> handleSearchTextChange(searchText),
                error -> {
                    GenericErrorHandler.handleError(error);
                });

        // if we don't have an adapter, assume we need to load. This is our initialization view
        if (recycler.getAdapter() == null) {
            // The adapter is set only in showStores, so a null adapter means no results have
            // arrived yet.
            pager.firstPage();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the reference only if it still points here, so a newer view that replaced it is
        // not lost.
        if (sInstance == this) {
            sInstance = null;
        }
        presenter.onPause();
        presenter.onDestroy();
        // Assumes onAttachedToWindow ran first; otherwise searchTextSubscription would be null.
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflating against this view with attachToRoot false gives the layout suitable params
        // without adding it as a child.
        initialEmptyView = LayoutInflater.from(getContext()).inflate(
                R.layout.v_initial_search,
                this,
                false);

        sInstance = this;
        ((TextView) initialEmptyView.findViewById(R.id.initial_empty_text)).setText(R.string.search_start_shops);

        adapter = new TagStoreAdapter(getContext());
        adapter.setItemClickListener(new TagStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Store store = adapter.getItem(position);
                mListener.onSearchResultSelected(store);
            }
        });

        recycler.setEmptyView(R.layout.empty_search);

        // Keyboard hiding needs an Activity. If the context is some other Context, the listener is
        // skipped.
        if ( getContext() instanceof Activity ) {
            recycler.addOnScrollChangedListener(new HideKeyboardScrollListener((Activity)getContext()));
        }

        // Created at inflation, which comes before onAttachedToWindow, so attaching always finds
        // the presenter and pager ready.
        presenter = new SearchStoresPresenter(getContext());
        pager = new SearchPager( );
        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);
    }

    public void refreshStores() {
        // Refreshing reuses the presenter's resume path.
        presenter.onResume();
    }

    public void setCallbackListener(SearchLocationFragment.Callbacks mListener) {
        this.mListener = mListener;
    }

    @Override
    public void showError() {
        // A null adapter means this is the first load, so the recycler's own error view is shown.
        // Later failures only toast and keep the list already shown.
        if (recycler.getAdapter() == null) {
            // show our error indicator because this is our first call
            recycler.showError();
        } else {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showStores(PagedResult<Store> paged) {

        // A replace result, such as a new query, swaps the whole list; otherwise the page is
        // appended.
        if (paged.replace) {
            adapter.setItems(paged.items);
        } else {
            adapter.addItems(paged.items);
        }

        // The adapter is set on the first result and again on every replace. For example, a first
        // page with replace true sets it once.
        if (recycler.getAdapter() == null || paged.replace) {
            recycler.setAdapter(adapter);
        }

        recycler.hideAllProgressViews();
        // Tells the pager whether another page can be requested.
        pager.setCanLoadMore(paged.canLoadMore);

    }

}

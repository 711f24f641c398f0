/*
 * Shows moment search results as a three-column image grid and turns search text into page
 * requests. Text from the shared SearchTextQueue is observed on the main thread and handed to a
 * SearchPager, which restarts at the first page and emits itself. getPagerObservable exposes those
 * emissions, and results come back through showItems, which either replaces or extends the
 * adapter's items. onFinishInflate must run before attachment because it creates the presenter,
 * adapter and pager that the attach and detach callbacks use.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.valbevel.android.R;
import com.valbevel.android.models.Moment;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseRecycler;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.utils.GridSpacingItemDecoration;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class SearchMomentsTabView extends BaseRecycler implements SearchMomentsPresenter.View {

    /* class-level statics */
    private static final String TAG = SearchMomentsTabView.class.getName();
    private static final int GRID_SPAN_COUNT = 3;
    private static final int GRID_SPACING = 1;

    /* objects */
    private SearchMomentsPresenter presenter;
    private Subscription searchTextSubscription;
    private MomentImageAdapter adapter;
    private SearchPager pager;

    public SearchMomentsTabView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        presenter = new SearchMomentsPresenter(getContext());
        // Each cell is the screen width split into GRID_SPAN_COUNT columns, minus one spacing in
        // pixels; e.g. a 1080 px wide screen gives 360, and a 1 dp spacing of 3 px leaves 357 px
        // images.
        int btnRadius = getContext().getResources().getDisplayMetrics().widthPixels / GRID_SPAN_COUNT;
        int imgMargin = PixelUtil.dpToPx(getContext(), GRID_SPACING);
        int imageDisplaySize = btnRadius - imgMargin;
        adapter = new MomentImageAdapter(getContext(), imageDisplaySize);
        adapter.setOnClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Moment moment = adapter.getItem(position);
                BrowseActivity.browseMoment(getContext(), moment.realmGet$id());
            }
        });
        // Hiding the keyboard needs an Activity, so the listener is skipped when the view was
        // inflated with another kind of context.
        if (getContext() instanceof Activity) {
            recycler.addOnScrollChangedListener(new HideKeyboardScrollListener((Activity) getContext()));
        }
        recycler.addItemDecoration(new GridSpacingItemDecoration(GRID_SPAN_COUNT,
                PixelUtil.dpToPx(getContext(), GRID_SPACING), false));
        pager = new SearchPager();
        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
        presenter.onResume();

        // observe search text on the main thread
        searchTextSubscription = SearchTextQueue.instance().getSearchTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object searchText) {
                        handleSearchTextChange((String) searchText);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        GenericErrorHandler.handleError((Throwable) throwable);
                    }
                });

        // A null adapter means no result has been shown yet, since showItems sets it on the first
        // result; reattaching after results keeps the loaded items instead of requesting page one
        // again.
        if (recycler.getAdapter() == null) {
            pager.firstPage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onPause();
        presenter.onDestroy();
        // Pairs with the subscription made in onAttachedToWindow; without it the queue would keep
        // calling into a detached view.
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void showItems(PagedResult<Moment> results) {
        // The adapter is set lazily so a null adapter also serves as the "nothing loaded yet" flag
        // read by onAttachedToWindow and showError.
        if (recycler.getAdapter() == null) {
            recycler.setAdapter(adapter);
        }
        // results.replace chooses between starting the list over with these items and appending
        // them after the items already shown.
        if (results.replace) {
            adapter.setItems(results.items);
        } else {
            adapter.addItems(results.items);
        }
        recycler.hideAllProgressViews();
        // The pager's flag follows the latest result, so once a page reports no more items the
        // pager records that it cannot load further.
        pager.setCanLoadMore(results.canLoadMore);
    }

    @Override
    public void showError() {
        // With no adapter nothing is on screen, so the recycler's full error state is shown; once
        // items exist, a toast reports the failure and leaves them visible.
        if (recycler.getAdapter() == null) {
            recycler.showError();
        } else {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), GRID_SPAN_COUNT);
    }

    @Override
    public Observable<SearchPager> getPagerObservable() {
        return pager.asObservable();
    }

    final void handleSearchTextChange(String searchText) {
        pager.setQuery(searchText);
    }
}

/*
 * Lists tags that match the shared search text, one page at a time. onFinishInflate builds the
 * adapter, the presenter and a SearchPager wired to the recycler. onAttachedToWindow attaches the
 * presenter, feeds each search text from SearchTextQueue into the pager, and asks for the first
 * page if nothing has been shown yet. Results arrive through showTags and failures through
 * showError, and onDetachedFromWindow tears down the presenter and the text subscription.
 * onFinishInflate must run before attach, since attach dereferences presenter and pager.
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

import com.valbevel.android.R;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Tag;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseRecycler;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class SearchTagsTabView extends BaseRecycler implements SearchTagsPresenter.View {

    private SearchTagsPresenter presenter;
    private SearchPager pager;
    private SearchTagsAdapter adapter;
    private Subscription searchTextSubscription;
    private View initialEmptyView;

    public SearchTagsTabView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public Observable<SearchPager> getPagerObservable() {
        // Handed to the presenter through the View interface; pager stays null until
        // onFinishInflate has run.
        return pager.asObservable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
        presenter.onResume();

        // Texts are delivered on the main thread so the pager changes on the UI thread. An error
        // goes to the generic handler and ends this subscription until the next attach.
        searchTextSubscription = SearchTextQueue.instance()
                .getSearchTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pager::setQuery, GenericErrorHandler::handleError);

        // No adapter means no result has been shown yet, so the first page is requested; on a
        // reattach after results, the current list is kept.
        if (recycler.getAdapter() == null) {
            pager.firstPage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onPause();
        presenter.onDestroy();
        // Stops search text from reaching the pager while detached; a fresh subscription is made
        // on the next attach.
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with attachToRoot false, so it is not added to this view.
        initialEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.v_initial_search, this, false);
        ((TextView) initialEmptyView.findViewById(R.id.initial_empty_text)).setText(R.string.search_start_people);

        adapter = new SearchTagsAdapter(getContext());
        adapter.setOnItemClickListener(tag -> SearchDetailsActivity.startActivity(getContext(), tag));

        recycler.setEmptyView(R.layout.empty_search);

        // HideKeyboardScrollListener needs an Activity, so it is only added when the context is
        // one.
        if (getContext() instanceof Activity) {
            recycler.addOnScrollChangedListener(new HideKeyboardScrollListener((Activity) getContext()));
        }

        /** presenter initialization **/
        presenter = new SearchTagsPresenter(getContext());

        /** pager **/
        pager = new SearchPager();
        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);
    }

    @Override
    public void showError() {
        // Before any result, the recycler shows its error state; once a list is shown, a short
        // toast reports the failure and leaves the items visible.
        if (recycler.getAdapter() == null) {
            recycler.showError();
        } else {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showTags(PagedResult<Tag> tagPagedResult) {
        // replace swaps in the new items; otherwise the page is appended to the current list.
        if (tagPagedResult.replace) {
            adapter.setItems(tagPagedResult.items);
        } else {
            adapter.addItems(tagPagedResult.items);
        }

        // The adapter is set on the first result only; onAttachedToWindow and showError use that
        // to tell whether results have arrived.
        if (recycler.getAdapter() == null) {
            recycler.setAdapter(adapter);
        }

        recycler.hideAllProgressViews();
        // Tells the pager whether scrolling may request another page.
        pager.setCanLoadMore(tagPagedResult.canLoadMore);
    }
}

/*
 * Shows service search results as a three-column product grid that loads page by page. The view
 * owns a SearchPager, and the presenter reads its observable through getPagedObservable. Text from
 * the shared search queue and applied sort choices change the pager, and RecyclerPagerHandler
 * links the pager to the recycler. The presenter answers through showServices or showError.
 * Attaching to the window attaches the presenter and subscribes to search text; detaching ends
 * both.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Product;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.map.MapProductsActivity;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.utils.GridSpacingItemDecoration;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class SearchServicesTabView extends RelativeLayout implements SearchServicesPresenter.View {
    @Bind(R.id.search_recycler)
    ExtendedRecyclerView recycler;

    @Bind(R.id.search_sort)
    SortView sortView;

    private SearchServicesPresenter presenter;
    private ProductsImageAdapter adapter;
    /**
     * Created when the field is initialised, so it exists before onFinishInflate hands it to the
     * recycler; the value 30 is given to its constructor.
     */
    private SearchPager pager = new SearchPager(30);
    private Subscription searchTextSubscription;

    public SearchServicesTabView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates layout and calls {@link #onFinishInflate()}.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_search_services, this, true);
        // onFinishInflate binds the views and creates the presenter and adapter, and every later
        // lifecycle method relies on those fields.
        onFinishInflate();
    }

    @Override
    public Observable<SearchPager> getPagedObservable() {
        return pager.asObservable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
        presenter.onResume();
        // Text is observed on the main thread so pager changes happen on the UI thread. The
        // subscription is kept so onDetachedFromWindow can end it.
        searchTextSubscription = SearchTextQueue.instance().getSearchTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleSearchTextChange(s), GenericErrorHandler::handleError);


        // There is no adapter until showServices sets one on the first result. So only an attach
        // before any results requests the first page, and a later reattach keeps the list it
        // already shows.
        if (recycler.getAdapter() == null) {
            pager.firstPage();
        }
    }

    final void handleSearchTextChange(String s) {
        pager.setQuery(s);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Relies on onAttachedToWindow having set the subscription.
        searchTextSubscription.unsubscribe();
        presenter.onPause();
        // The presenter is created once in onFinishInflate, so a later attach calls attachView and
        // onResume again on this same instance after it was paused and destroyed here.
        presenter.onDestroy();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        presenter = new SearchServicesPresenter(getContext());
        adapter = new ProductsImageAdapter(getContext());
        // The click gives a position, and the product is looked up through the adapter when the
        // click happens.
        adapter.setOnClickListener(i -> {
            BrowseActivity.browseProduct(getContext(), adapter.getItem(i));
        });
        if (getContext() instanceof Activity)
            recycler.addOnScrollChangedListener(new HideKeyboardScrollListener(((Activity) getContext())));

        // Applying a sort stores it in the pager's filter and restarts paging from the first page.
        sortView.setOnApplySortClickListner(i-> {
            pager.getFilter().setSort(i);
            pager.firstPage();
        });

        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The column count 3 matches the span of the GridLayoutManager above; the spacing is 1dp
        // converted to pixels.
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, PixelUtil.dpToPx(getContext(), 1), false));

        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);
    }

    @OnClick(R.id.search_txt_map)
    public void onMapClicked() {
        MapProductsActivity.startActivity(getContext());
    }

    @OnClick(R.id.search_txt_sort)
    public void onSortClick() {
        if (sortView.isVisible())
            sortView.hide();
        else
            sortView.show();
    }

    @Override
    public void showError() {
        // Before any result there is no adapter, so the error shows inside the recycler. Once
        // items are shown, a short toast reports it and the items stay visible.
        if (recycler.getAdapter() == null) {
            recycler.showError();
        } else {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showServices(PagedResult<Product> result) {
        // The adapter is set on the first result only, and its presence is what onAttachedToWindow
        // and showError check.
        if (recycler.getAdapter() == null)
            recycler.setAdapter(adapter);

        // result.replace decides between swapping in a new list and appending another page to the
        // current items.
        if (result.replace) {
            adapter.setItems(result.items);
        } else {
            adapter.addItems(result.items);
        }

        // Each result tells the pager whether another page can be requested.
        pager.setCanLoadMore(result.canLoadMore);

        recycler.hideAllProgressViews();
    }
}

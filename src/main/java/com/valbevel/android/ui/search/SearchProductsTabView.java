/*
 * Shows product search results as a three-column grid that pages in more items. The constructor
 * inflates the layout and calls onFinishInflate by hand, which binds views, builds the presenter
 * and adapter, and hooks the pager to the recycler. Attaching to a window resumes the presenter
 * and feeds shared search text into the pager's query. The presenter then answers through
 * showProducts or showError. The adapter is set only on the first result, so a null adapter means
 * nothing has loaded yet.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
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

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchProductsTabView extends FrameLayout implements SearchProductsPresenter.View {
	private Subscription searchTextSubscription;
	@Bind(R.id.search_recycler) ExtendedRecyclerView recycler;
	@Bind(R.id.search_sort) SortView sortView;

	private ProductsImageAdapter adapter;
	private SearchPager pager;
	private SearchProductsPresenter presenter;

	public SearchProductsTabView(Context context) {
		super(context);
		// The pager must exist before init runs, because onFinishInflate passes it to
		// RecyclerPagerHandler.
		pager = new SearchPager(30);
		init();
	}

	final void handleSearchTextChange(String text) {
		pager.setQuery(text);
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.v_search_products, this, true);
		// The inflater does not call onFinishInflate on this root view, so trigger it manually
		onFinishInflate();
	}

	@Override
	public Observable<SearchPager> getPagedObservable() {
		return pager.asObservable();
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		presenter.attachView(this);
		presenter.onResume();

		// Results are delivered on the main thread because handleSearchTextChange changes the
		// pager that drives the UI. The subscription is kept so that detaching can end it.
		searchTextSubscription = SearchTextQueue.instance().getSearchTextObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override public void call(String searchText) {
						handleSearchTextChange(searchText);
					}
				}, error -> GenericErrorHandler.handleError(error));

		// The first page is requested only while no result has arrived. Attaching again keeps the
		// items already shown.
		if (recycler.getAdapter() == null)
			pager.firstPage();
	}

	@Override public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The presenter is created once in onFinishInflate, so a later attach calls attachView and
		// onResume on this same presenter.
		searchTextSubscription.unsubscribe();
		presenter.onPause();
		presenter.onDestroy();
	}

	@Override public void onFinishInflate() {
		super.onFinishInflate();
		// Binding must come first because the lines below use recycler and sortView.
		ButterKnife.bind(this);
		presenter = new SearchProductsPresenter(getContext());
		adapter = new ProductsImageAdapter(getContext());
		// The item is looked up by position at click time, so the click follows the current list
		// contents.
		adapter.setOnClickListener(i -> BrowseActivity.browseProduct(getContext(), adapter.getItem(i)));
		// The keyboard-hiding listener needs an Activity, so it is skipped under any other
		// context.
		if (getContext() instanceof Activity)
			recycler.addOnScrollChangedListener(new HideKeyboardScrollListener((Activity) getContext()));
		// Applying a sort changes the pager's filter and restarts from the first page.
		sortView.setOnApplySortClickListner(i -> {
			pager.getFilter().setSort(i);
			pager.firstPage();
		});

		recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
		// The 3 here matches the GridLayoutManager span count, with 1dp of spacing converted to
		// pixels.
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

	@Override public void showError() {
		// Before any results arrive, the error is shown in the recycler. Once items are shown, a
		// toast reports it and keeps them.
		if (recycler.getAdapter() == null)
			recycler.showError();
		else
			Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
	}

	@Override public void showProducts(PagedResult<Product> result) {
		if (recycler.getAdapter() == null)
			recycler.setAdapter(adapter);

		// When replace is true the list is swapped; otherwise the page is appended.
		if (result.replace)
			adapter.setItems(result.items);
		else
			adapter.addItems(result.items);

		// canLoadMore is passed back so paging knows whether another page exists.
		pager.setCanLoadMore(result.canLoadMore);
		recycler.hideAllProgressViews();
	}
}

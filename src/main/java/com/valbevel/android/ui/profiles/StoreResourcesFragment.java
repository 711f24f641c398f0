/*
 * Shows a store's resources in a three-column grid and pages through them. The fragment pushes
 * page numbers into pagedSubject, which the presenter reads through getPagedObservable. Results
 * come back through showResources, which replaces or appends items, records the current page and
 * whether more can load, and asks for the next page while fewer than ten items are loaded.
 * onResume asks for page 1 when nothing is shown yet or the login state has changed. Tapping an
 * item opens ProfileTimelineActivity with the loaded items, the tapped position and the current
 * page.
 */
package com.valbevel.android.ui.profiles;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.CardData;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.cards.resources.IResourceInteractor;
import com.valbevel.android.ui.cards.resources.MomentsProductsAdapter;
import com.valbevel.android.ui.cards.resources.StoreResourcesGridPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.utils.NpaGridLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class StoreResourcesFragment extends BaseFragment
		implements StoreResourcesGridPresenter.View {

	private static final String TAG = StoreResourcesFragment.class.getName();

	private static final int GRID_COLUMN = 3;
	private static final int GRID_SPACING = 1;

	@Bind(R.id.empty_textview)
	TextView emptyTextView;
	@Bind(R.id.profile_moments_products_recyclerview)
	ExtendedRecyclerView recyclerMomentsProducts;

	private NpaGridLayoutManager layoutManager;
	private StoreResourcesGridPresenter presenter;
	public MomentsProductsAdapter adapter;
	private IResourceInteractor resourceInteractor;
	private boolean isLoggedIn;
	public PublishSubject<Integer> pagedSubject;

	private long storeId;

	/**
	 * Starts at 1 and is overwritten by each result; the next request is always currentPage + 1.
	 */
	private int currentPage = 1;
	private boolean canFetchMore;

	public interface Extras {
		String STORE_ID = "StoreResourcesFragment.storeId";
	}

	/**
	 * Arguments are kept by the framework when the fragment is recreated, so onCreate reads the
	 * store id back from them.
	 */
	public static StoreResourcesFragment newInstance(long storeId) {
		Bundle args = new Bundle();
		args.putLong(Extras.STORE_ID, storeId);
		StoreResourcesFragment fragment = new StoreResourcesFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments storeId stays 0, and the presenter is built with that value.
		if (getArguments() != null) {
			storeId = getArguments().getLong(Extras.STORE_ID);
		}
		// Created before onCreateView attaches this fragment to the presenter, so
		// getPagedObservable never reads a null subject.
		pagedSubject = PublishSubject.create();
		presenter = new StoreResourcesGridPresenter(getContext(), storeId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_profile_moments_products, container, false);

		ButterKnife.bind(StoreResourcesFragment.this, view);
		presenter.attachView(this);
		layoutManager =
				new NpaGridLayoutManager(
						getContext(),
						GRID_COLUMN,
						1,
						false);

		recyclerMomentsProducts.addItemDecoration(new SpacesItemDecoration(
				PixelUtil.dpToPx(getContext(), 3)));
		recyclerMomentsProducts.setLayoutManager(layoutManager);

		resourceInteractor = new IResourceInteractor() {

			@Override
			public void onResourceClicked(CardData data) {
			}

			@Override
			public void onResourceClicked(CardData data, int position) {
				// The timeline receives the whole loaded list and the current page, so it can open
				// at the tapped item and continue paging from there.
				Bundle timelieBundle = new Bundle();

				timelieBundle.putInt("ProfileTimelineFragment.clickedPosition", position);
				timelieBundle.putSerializable("ProfileTimelineFragment.resources", (ArrayList) adapter.getItems());
				timelieBundle.putInt("ProfileTimelineFragment.currentPage", currentPage);

				Intent intent = new Intent(getContext(), ProfileTimelineActivity.class);
				intent.putExtras(timelieBundle);
				getContext().startActivity(intent);
			}
		};

		// Item width is a third of the screen minus two spacings; e.g. 1080 px wide with 1 dp
		// giving 3 px yields 1080/3 - 3*2 = 354.
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int itemWidth = width / GRID_COLUMN
				- PixelUtil.dpToPx(getContext(), GRID_SPACING) * (GRID_COLUMN - 1);

		adapter = new MomentsProductsAdapter(getContext(), resourceInteractor, itemWidth);

		recyclerMomentsProducts.setOnMoreListener(new OnMoreListener() {
			@Override
			public void onMoreAsked(int i, int i2, int i3) {
				// Further pages load only once at least ten items are shown and the last result
				// allowed more; otherwise the load-more progress is hidden.
				if (adapter.getItemCount() >= 10 && canFetchMore) {
					Log.i(TAG, "Fetching more. Page: " + (currentPage + 1));
					pagedSubject.onNext(currentPage + 1);
				} else {
					Log.i(TAG, "Done.");
					recyclerMomentsProducts.hideMoreProgress();
				}
			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();

		// Rebinds the items already loaded on every resume.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Page 1 reloads when no result has arrived yet, or when the login state differs from the
		// one saved at the previous resume; isLoggedIn is false before the first resume.
		if (recyclerMomentsProducts.getAdapter() == null
				|| isLoggedIn != ApplicationController.getInstance().isLoggedIn()) {
			pagedSubject.onNext(1);
		}
		isLoggedIn = ApplicationController.getInstance().isLoggedIn();
	}

	@Override
	public rx.Observable<Integer> getPagedObservable() {
		return pagedSubject.asObservable();
	}

	@Override
	public void alertError() {
	}

	@Override
	public void showResources(List<CardData> cards, PagedResult pagedResult) {
		Log.i(TAG, "Monitoring page #" + pagedResult.currentPage);
		// A replacing result, such as a fresh page 1, drops the old items; any other result is
		// appended.
		if (pagedResult.replace) {
			adapter.setItems(cards);
		} else {
			adapter.addItems(cards);
		}

		// The adapter is set only when the first results arrive, so a null adapter in onResume
		// means nothing has loaded yet.
		if (recyclerMomentsProducts.getAdapter() == null) {
			recyclerMomentsProducts.setAdapter(adapter);
		}
		currentPage = pagedResult.currentPage;
		canFetchMore = pagedResult.canLoadMore;
		recyclerMomentsProducts.hideAllProgressViews();
		// Rounded-up division: total 25 with perPage 10 gives 3. A perPage of 0 throws
		// ArithmeticException.
		int totalPages = (pagedResult.total + pagedResult.perPage - 1) / pagedResult.perPage;

		// Fills short screens: with total 25, perPage 10 and 8 items after page 1, 8 < 10 and 1 <
		// 3, so page 2 is requested at once.
		if (adapter.getItemCount() < 10 && currentPage < totalPages) {
			pagedSubject.onNext(currentPage + 1);
		}

		// An empty result hides the grid entirely.
		if (adapter.getItemCount() == 0) {
			recyclerMomentsProducts.setVisibility(View.GONE);
		} else {
			recyclerMomentsProducts.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showLoader() {
	}
}

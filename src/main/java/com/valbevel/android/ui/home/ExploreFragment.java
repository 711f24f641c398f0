/*
 * Shows the paged explore feed in a recycler under a collapsible filters bar, acting as the view
 * side of ExplorePresenter. Every reload or next-page request is pushed as a page number into
 * pagedSubject, which getPagedObservable exposes; page 1 means start over. The presenter answers
 * through showProducts, which replaces items for a first page and appends otherwise. Scrolling
 * slides the filters bar and floating button away and collapses open filters. Toro autoplay is
 * registered only while the explore tab is selected and dropped on pause or when another tab is
 * chosen.
 */
package com.valbevel.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.Filter;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.map.MapProductsActivity;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.search.AutoCompleteActivity;
import com.valbevel.android.ui.utils.HidingScrollListener;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.scroll.HideFabListener;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.FiltersView;
import com.bugsnag.android.Bugsnag;

import im.ene.lab.toro.Toro;

import rx.subjects.PublishSubject;

public class ExploreFragment extends BaseFragment implements ExplorePresenter.View {

    /**
     * Set in onCreateView and nulled again in onDestroyView, so they are only usable while the
     * view exists.
     */
    @Bind(R.id.explore_recycler) ExtendedRecyclerView recyclerView;
    @Bind(R.id.explore_filters) FiltersView filtersView;

    /**
     * Filled from string resources at bind time; only transitionAutocomplete is used in this
     * class.
     */
    @BindString(R.string.transition_explore_fab) String transitionFab;
    @BindString(R.string.transition_explore_filters) String transitionFilters;
    @BindString(R.string.transition_filter_autocomplete) String transitionAutocomplete;

    private ExploreAdapter adapter;
    private HideFabListener fabListener;

    private ExplorePresenter presenter;
    private MaterialDialog loadingDialog;
    /**
     * Page number of the last delivered result; a next-page request asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * False until a result reports more pages, so a scroll to the end before the first load
     * fetches nothing.
     */
    private boolean canFetchMore;
    /**
     * Created in onCreateView, which runs before onResume emits the first page.
     */
    private PublishSubject<Integer> pagedSubject;
    /**
     * Starts as an empty Filter and is swapped for each applied one; the presenter reads it
     * through getFilters.
     */
    private Filter filter;

    public static ExploreFragment newInstance() {
        ExploreFragment fragment = new ExploreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built once per fragment, then attached to each new view in onCreateView
        // and given onDestroy in onDestroyView.
        presenter = new ExplorePresenter(getContext());
        filter = new Filter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_explore, container, false);
        // Must run before anything below touches recyclerView or filtersView.
        ButterKnife.bind(this, view);
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.underline))
                        .sizeResId(R.dimen.divider_h)
                        .build());

        adapter = new ExploreAdapter(getContext());
        adapter.setOnBuyClickListener(presenter::purchaseItem);
        adapter.setOnProductClickListener(product -> BrowseActivity.browseProduct(getContext(), product));
        adapter.setOnRequestClickListener(request -> BrowseActivity.browseRequest(getContext(), request.id));
        adapter.setOnUserClickListener(userId -> BrowseActivity.browseUser(getContext(), userId));
        adapter.setOnStoreClickListener(storeId -> BrowseActivity.browseStore(getContext(), storeId));
        // Likes go to the presenter only for a logged-in user; otherwise the auth screen starts
        // from this fragment, so its result returns here.
        adapter.setOnLikeClickListener((productId, like) -> {
            if (ApplicationController.getInstance().isLoggedIn()) {
                presenter.likeProduct(productId, like);
            } else {
                AuthActivity.startActivity(this);
            }
        });
        // On hide the bar moves up by its own height, leaving the screen; on show it returns to 0,
        // and the floating button follows each time.
        HidingScrollListener hidingScrollLister = new HidingScrollListener() {
            @Override
            public void onHide() {
                filtersView.animate().translationY(-filtersView.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                fabListener.onHideFab();
            }

            @Override
            public void onShow() {
                filtersView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                fabListener.onShowFab();
            }
        };
        // 250 dp converted to pixels, so the scroll distance needed to hide or show is the same
        // physical length on any density.
        int threshold = PixelUtil.dpToPx(getActivity(), 250);
        hidingScrollLister.setHideThreshold(threshold);
        hidingScrollLister.setShowThreshold(threshold);

        recyclerView.addOnScrollChangedListener(hidingScrollLister);
        recyclerView.setItemAnimator(new ExploreItemAnimator());

        // A spec of 0 is UNSPECIFIED on both axes, so the bar reports its natural height before
        // layout; that height pushes the refresh spinner below the bar.
        filtersView.measure(0, 0);
        recyclerView.getSwipeToRefresh().setProgressViewOffset(false, 0, filtersView.getMeasuredHeight());

        // Collapsed shows the floating button and semi-expanded hides it; fully expanded leaves it
        // as it was.
        filtersView.setOnFiltersExpandListener(new FiltersView.OnFiltersExpandListener() {
            @Override
            public void onFiltersCollapsed() {
                fabListener.onShowFab();
            }

            @Override
            public void onFiltersSemiExpanded() {
                fabListener.onHideFab();
            }

            @Override
            public void onFiltersFullyExpanded() {
            }
        });
        // The new filter is stored before page 1 is requested, so the reload uses it.
        filtersView.setOnFiltersApplyListener(new FiltersView.OnFiltersApplyListener() {
            @Override
            public void onFiltersApplied(Filter filter) {
                KeyboardUtils.closeKeyboard(getActivity());
                ExploreFragment.this.filter = filter;
                recyclerView.showProgress();
                pagedSubject.onNext(1);
            }
        });
        // Opens the autocomplete screen with a shared-element transition on the keyword field; the
        // chosen term arrives in onActivityResult.
        filtersView.setOnKeywordEditTextClickListener(new FiltersView.OnKeywordEditTextClickListener() {
            @Override
            public void onKeywordEditTextClicked(View keyword) {
                Intent intent = new Intent(getContext(), AutoCompleteActivity.class);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), keyword, transitionAutocomplete);
                startActivityForResult(intent, 811, options.toBundle());
            }
        });
        pagedSubject = PublishSubject.create();
        // Pull-to-refresh and retry both restart from page 1.
        recyclerView.setRefreshListener(() -> pagedSubject.onNext(1));
        // After page 3 has loaded with more available, this emits 4; with nothing more, the bottom
        // spinner is hidden so it does not keep turning.
        recyclerView.setOnMoreListener((firstValue, secondValue, thirdValue) -> {
            if (canFetchMore) {
                pagedSubject.onNext(currentPage + 1);
            } else {
                recyclerView.hideMoreProgress();
            }
        });
        recyclerView.setRetryListener(() -> pagedSubject.onNext(1));
        // Any vertical scroll while the filters are open collapses them; dy == 0 is skipped so
        // horizontal-only callbacks leave them alone.
        recyclerView.addOnScrollChangedListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!filtersView.isOpen() || dy == 0) {
                    return;
                }
                filtersView.collapseFilters();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK autocomplete result fills the keyword field; every other result goes to the
        // base class.
        if (requestCode == RequestCodes.FILTER_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            String term = data.getStringExtra("AutoCompleteActivity.term");
            filtersView.setKeywordTerm(term);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.onDestroy();
        // Dismissed here so the dialog does not outlive the view that showed it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Autoplay and every progress indicator are stopped so nothing is left spinning on return.
        Toro.unregister(recyclerView.getRecyclerView());

        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        if (loadingDialog != null) {
            // Hidden rather than dismissed, so the field still holds it for a later
            // showLoadingDialog(false) to dismiss.
            loadingDialog.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // These subscriptions are added again on every resume.
        addSubscription(HomeActivityViewModel.getInstance().getExploreSelectedObservable()
                .subscribe(o -> Toro.register(recyclerView.getRecyclerView())));
        addSubscription(rx.Observable.merge(
                HomeActivityViewModel.getInstance().getOtherTabsSelectedObservable(),
                HomeActivityViewModel.getInstance().getSocialActivitySelectedObservable())
                .subscribe(o -> Toro.unregister(recyclerView.getRecyclerView())));
        // The adapter is attached only in showProducts, so this loads page 1 until a result has
        // arrived, including after a failed first load, and skips reloading once data is shown.
        if (recyclerView.getAdapter() == null) {
            pagedSubject.onNext(1);
        }
        setupFabClick();
    }

    @Override
    public void showProducts(ExplorePresenter.ResultBundle resultBundle) {
        recyclerView.hideAllProgressViews();
        // Attached before showRecycler, which counts the adapter's items.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.showRecycler();
        // The first page replaces the list; later pages are appended after the items already
        // shown.
        currentPage = resultBundle.currentPage;
        if (resultBundle.isFirstPage) {
            adapter.setItems(resultBundle.products);
        } else {
            adapter.addItems(resultBundle.products);
        }
        canFetchMore = resultBundle.canLoadMore;
    }

    @Override
    public void alertError() {
        recyclerView.showError();
    }

    @Override
    public void goToOrder(OrderIdentifier order) {
        // Half the screen height is handed to the order screen along with the order.
        OrderActivity.start(getContext(), order, PixelUtil.getScreenHeight(getActivity()) / 2);
    }

    @Override
    public rx.Observable<Integer> getPagedObservable() {
        return pagedSubject;
    }

    @Override
    public void showLoadingDialog(boolean show) {
        // Showing always replaces any existing dialog, so at most one is on screen; hiding
        // dismisses it and clears the field.
        if (show) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new MaterialDialog.Builder(getContext())
                    .content(R.string.loading)
                    .progress(true, 0)
                    .show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public Filter getFilters() {
        return filter;
    }

    @Override
    public void showErrorPurchasing() {
        Toast.makeText(getActivity(), R.string.err_explore_buy, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each floating-button event opens the map screen; an error on the stream is logged and
     * reported to Bugsnag. This runs on every resume, adding a new subscription each time.
     */
    private void setupFabClick() {
        addSubscription(HomeActivityViewModel.getInstance().getExploreFabObservable()
                .subscribe(o -> MapProductsActivity.startActivity(getActivity()),
                        throwable -> {
                            com.orhanobut.logger.Logger.d(throwable.toString(), new Object[0]);
                            Bugsnag.notify(throwable);
                        }));
    }
}

/*
 * Displays a user's resources as a paged three-column grid with pull-to-refresh and endless
 * scrolling. A page request is a page number pushed into pagedSubject, which the presenter
 * receives through getPagedObservable. The presenter answers by calling showResources, which
 * replaces or extends the adapter's items, records the current page and whether more exist, and
 * may request the next page itself. Requests for page 1 come from onResume and onRefresh, and
 * requests for later pages come from the scroll listener and showResources. The grid's adapter is
 * attached only on the first result, which lets onResume detect first display.
 */
package com.valbevel.android.ui.profiles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.valbevel.android.ui.cards.resources.ResourcesGridPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.utils.NpaGridLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class UserResourcesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResourcesGridPresenter.View {

    /**
     * Gap in dp between cells, converted to pixels both for the item decoration and for the cell
     * size.
     */
    private static final int GRID_SPACING = 1;
    private static final int GRID_COLUMN = 3;
    public static final String TAG = UserResourcesFragment.class.getName();
    public MomentsProductsAdapter adapter;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout layoutRefresh;

    @Bind(R.id.profile_moments_products_recyclerview)
    ExtendedRecyclerView recyclerMomentsProducts;
    @Bind(R.id.empty_textview)
    TextView emptyTextView;
    private ResourcesGridPresenter presenter;

    /**
     * Last page reported by showResources; the scroll listener and the auto-fill step ask for the
     * page after it.
     */
    private int currentPage = 1;
    private long userId;
    /**
     * False until a result says otherwise, so scrolling requests no further pages before the first
     * result.
     */
    private boolean canFetchMore;
    /**
     * Login state seen at the previous onResume; a change since then triggers a reload from page
     * 1.
     */
    private boolean isLoggedIn;

    public PublishSubject<Integer> pagedSubject;
    private NpaGridLayoutManager layoutManager;
    private IResourceInteractor resourceInteractor;

    public UserResourcesFragment() {
    }

    public static UserResourcesFragment newInstance(long userId) {

        Bundle args = new Bundle();
        args.putLong(Extras.USER_ID, userId);

        UserResourcesFragment fragment = new UserResourcesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userId = getArguments().getLong(Extras.USER_ID);

        }

        // Created here rather than in onCreateView, so the same subject survives recreation of the
        // view.
        pagedSubject = PublishSubject.create();
        presenter = new ResourcesGridPresenter(getContext(), userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.f_profile_moments_products, container, false);
        // Fills the @Bind fields through the generated view binder; every use of those fields
        // below depends on this call.
        ButterKnife.bind(this, rootView);
        presenter.attachView(this);


        layoutManager = new NpaGridLayoutManager(getContext(), GRID_COLUMN, GridLayoutManager.VERTICAL, false);
        recyclerMomentsProducts.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(), GRID_SPACING)));
        recyclerMomentsProducts.setLayoutManager(layoutManager);


        layoutRefresh.setOnRefreshListener(this);
        layoutRefresh.setColorSchemeResources(R.color.primary, R.color.secondary, R.color.primary, R.color.secondary);
        layoutRefresh.setProgressViewEndTarget(false, PixelUtil.getActionBarHeight(getActivity()));
        layoutRefresh.setProgressViewOffset(false, 0, PixelUtil.getActionBarHeight(getActivity()));


        resourceInteractor = new IResourceInteractor() {

            @Override
            public void onResourceClicked(CardData data) {
            }

            @Override
            public void onResourceClicked(CardData data, int position) {
                Bundle bundle = new Bundle();
                // The opened screen receives the clicked position, every item loaded so far and
                // the last fetched page.
                bundle.putInt("ProfileTimelineFragment.clickedPosition", position);
                bundle.putSerializable("ProfileTimelineFragment.resources", (ArrayList<CardData>) adapter.getItems());
                bundle.putInt("ProfileTimelineFragment.currentPage", currentPage);

                Intent intent = new Intent(getContext(), ProfileTimelineActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        };

        // Divides the screen width among three columns and subtracts the two inner gaps: on a
        // 1080-pixel-wide screen where one dp is 3 pixels, this gives 360 − 6 = 354 pixels.
        int imageSize = (getContext().getResources().getDisplayMetrics().widthPixels / GRID_COLUMN) - ((PixelUtil.dpToPx(getContext(), GRID_SPACING) * (GRID_COLUMN - 1)));
        adapter = new MomentsProductsAdapter(getContext(), resourceInteractor, imageSize);


        recyclerMomentsProducts.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

                // Further pages are asked for only when at least 10 items are shown and the last
                // result allowed more; otherwise the loading footer is hidden.
                if (adapter.getItemCount() >= 10 && canFetchMore) {
                    Log.i(TAG, "Fetching more. Page: " + (currentPage + 1));
                    pagedSubject.onNext(currentPage + 1);
                } else {
                    Log.i(TAG, "Done.");
                    recyclerMomentsProducts.hideMoreProgress();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null through the view binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRefresh() {
        // Asks for page 1; whether the list is then replaced depends on the result's replace flag.
        pagedSubject.onNext(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Rebinds every item from the adapter's current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Reload from the first page on first display or when the login state changed
        if (recyclerMomentsProducts.getAdapter() == null || isLoggedIn != ApplicationController.getInstance().isLoggedIn()) {
            pagedSubject.onNext(1);
        }
        isLoggedIn = ApplicationController.getInstance().isLoggedIn();

    }

    @Override
    public void alertError() {

    }

    @Override
    public Observable<Integer> getPagedObservable() {
        return pagedSubject.asObservable();
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void showResources(List<CardData> resources, PagedResult pagedResult) {
        Log.i(TAG, "Monitoring page #" + pagedResult.currentPage);
        hideRefresh();
        // A replacing result discards the earlier items; otherwise the new items are appended
        // after them.
        if (pagedResult.replace) {
            adapter.setItems(resources);
        } else {
            adapter.addItems(resources);
        }

        // Attached only once, on the first result; onResume treats a missing adapter as not yet
        // loaded.
        if (recyclerMomentsProducts.getAdapter() == null) {
            recyclerMomentsProducts.setAdapter(adapter);
        }

        currentPage = pagedResult.currentPage;
        canFetchMore = pagedResult.canLoadMore;
        recyclerMomentsProducts.hideAllProgressViews();

        // Rounded-up division: total 25 with perPage 10 gives 3. A perPage of 0 throws
        // ArithmeticException.
        int pages = (pagedResult.total + pagedResult.perPage - 1) / pagedResult.perPage;
        // Fills a short grid without waiting for a scroll: with 6 items after page 1 and 3 pages
        // in total, page 2 is requested at once.
        if (adapter.getItemCount() < 10 && currentPage < pages) {
            pagedSubject.onNext(currentPage + 1);
        }

        // Swaps the grid for the empty-state text when no items are loaded.
        if (adapter.getItemCount() == 0) {
            recyclerMomentsProducts.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            recyclerMomentsProducts.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh() {
        layoutRefresh.setRefreshing(false);
    }

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public interface Extras {
        String USER_ID = "MomentsGridFragment.userId";
    }
}

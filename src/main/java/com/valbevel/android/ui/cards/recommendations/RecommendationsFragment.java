/*
 * Shows product recommendations for one moment in a two-column grid that loads more pages as
 * needed. The fragment owns a PublishSubject of page numbers. The presenter subscribes to it on
 * resume, fetches each requested page and calls showResources, which replaces or appends items,
 * records the current page and whether more pages exist, and may ask for the next page. Pages are
 * requested on resume while no adapter is attached, by the load-more listener while scrolling, and
 * by showResources itself while fewer than ten items are shown. The subject is created in
 * onCreate, so it exists before the presenter subscribes.
 */
package com.valbevel.android.ui.cards.recommendations;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.CardData;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.cards.resources.IResourceInteractor;
import com.valbevel.android.ui.cards.resources.MomentsProductsAdapter;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.utils.NpaGridLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import rx.subjects.PublishSubject;

public class RecommendationsFragment extends BaseFragment implements RecommendationsPresenter.View {

    private static final String TAG = RecommendationsFragment.class.getName();
    private static final int GRID_COLUMN = 2;
    private static final int GRID_SPACING = 1;

    @Bind(R.id.profile_moments_products_recyclerview)
    ExtendedRecyclerView recyclerMomentsProducts;
    @Bind(R.id.empty_textview)
    TextView emptyTextView;

    private NpaGridLayoutManager layoutManager;
    private long momentId;
    private RecommendationsPresenter presenter;
    private IResourceInteractor resourceInteractor;
    /**
     * Held per instance, so each fragment keeps its own adapter and subject.
     */
    public MomentsProductsAdapter adapter;

    /**
     * Last page shown and whether the server reported more pages; only showResources updates them,
     * and the load-more listener reads them.
     */
    private int currentPage = 1;
    private boolean canFetchMore;

    /**
     * A PublishSubject delivers page numbers only to current subscribers, so a page emitted while
     * the presenter is not subscribed is lost.
     */
    public PublishSubject<Integer> pagedSubject;

    /**
     * Creates new instance.
     *
     * @return RecommendationsFragment
     */
    public static RecommendationsFragment newInstance(long id) {
        Bundle args = new Bundle();
        // The id travels in the arguments bundle and is read back in onCreate.
        args.putLong(EXTRAS.MOMENT_ID, id);

        RecommendationsFragment fragment = new RecommendationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void alertError() {
    }

    @Override
    public rx.Observable<Integer> getPagedObservable() {
        return pagedSubject.asObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments momentId stays 0, and the presenter is created with 0.
        if (getArguments() != null) {
            this.momentId = getArguments().getLong(EXTRAS.MOMENT_ID);
        }
        pagedSubject = PublishSubject.create();
        presenter = new RecommendationsPresenter(getContext(), momentId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_profile_moments_products, container, false);
        ButterKnife.bind(this, view);
        presenter.attachView(this);

        layoutManager = new NpaGridLayoutManager(getContext(), GRID_COLUMN, GRID_SPACING, false);
        recyclerMomentsProducts.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(), GRID_SPACING)));
        recyclerMomentsProducts.setLayoutManager(layoutManager);

        resourceInteractor = new IResourceInteractor() {
            @Override
            public void onResourceClicked(CardData bindable) {

            }

            @Override
            public void onResourceClicked(CardData bindable, int position) {

            }
        };

        // Each cell is half the screen width minus twice the spacing, after the spacing is
        // converted by dpToPx.
        int width = getContext().getResources().getDisplayMetrics().widthPixels / GRID_COLUMN;
        adapter = new MomentsProductsAdapter(getContext(), resourceInteractor, width - PixelUtil.dpToPx(getContext(), GRID_SPACING) * 2);
        recyclerMomentsProducts.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Asks for the next page only once at least ten items are shown and the last
                // response said more exist; otherwise it hides the load-more progress.
                if (adapter.getItemCount() >= 10 && canFetchMore) {
                    Log.i(TAG, "Fetching more. Page: " + (currentPage + 1));
                    pagedSubject.onNext(currentPage + 1);
                } else {
                    Log.i(TAG, "Done.");
                    // No more items.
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
        // The presenter subscribes to pagedSubject in its onResume, so this call must come before
        // the page-1 emission below, or that emission would be dropped.
        presenter.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The adapter is attached only after the first results arrive, so page 1 is requested on
        // each resume until showResources has run once.
        if (recyclerMomentsProducts.getAdapter() == null) {
            pagedSubject.onNext(1);
        }
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void showResources(List<CardData> resources, PagedResult paged) {
        Log.i(TAG, "Monitoring page #" + paged.currentPage);
        // The paged result decides whether this page replaces the list or is added to the end of
        // it.
        if (paged.replace) {
            adapter.setItems(resources);
        } else {
            adapter.addItems(resources);
        }
        // Attaching the adapter only when data exists is what the adapter check in onResume relies
        // on.
        if (recyclerMomentsProducts.getAdapter() == null) {
            recyclerMomentsProducts.setAdapter(adapter);
        }

        currentPage = paged.currentPage;
        canFetchMore = paged.canLoadMore;

        recyclerMomentsProducts.hideAllProgressViews();
        // Rounded-up division: total 25 and perPage 10 give pageCount 3. While fewer than 10 items
        // are shown and pages remain, the next page is requested at once to fill the grid.
        int pageCount = ((paged.total + paged.perPage - 1) / paged.perPage);
        if (adapter.getItemCount() < 10 && currentPage < pageCount) {
            pagedSubject.onNext(currentPage + 1);
        }
        // The list is hidden when empty; emptyTextView visibility is not changed here.
        if (adapter.getItemCount() == 0) {
            recyclerMomentsProducts.setVisibility(View.GONE);
        } else {
            recyclerMomentsProducts.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Extra constants.
     *
     */
    public interface EXTRAS {
        String MOMENT_ID = "RecommendationsFragment.userId";
    }
}

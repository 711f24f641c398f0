/*
 * Shows one user's moments as a three-column grid that loads more pages as they are needed. Page
 * numbers go out through pagedSubject, which MomentsGridPresenter subscribes to on resume. Each
 * number becomes a request for that page, and the response comes back through showMoments, which
 * either replaces or appends the adapter's items. onResume must let the presenter subscribe before
 * it pushes page 1, because the subject does not replay earlier values to late subscribers.
 * Tapping a moment opens it; the other card actions do nothing in this view.
 */
package com.valbevel.android.ui.profiles.user;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.Moment;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.cards.moments.IMomentInteractor;
import com.valbevel.android.ui.cards.moments.MomentsAdapter;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.utils.NpaGridLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import rx.subjects.PublishSubject;

public class MomentsGridFragment extends BaseFragment implements MomentsGridPresenter.View {

    public interface Extras {
        String USER_ID = "MomentsGridFragment.userId";
    }

    private static final String TAG = MomentsGridFragment.class.getName();
    /**
     * Holds the last page shown, taken from each response; both scroll-triggered and auto-fill
     * requests ask for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Set from the last response; while it is false, reaching the end of the list only hides the
     * progress footer.
     */
    private boolean canFetchMore;
    /**
     * Each instance has its own subject, which getPagedObservable returns.
     */
    public PublishSubject<Integer> pagedSubject;
    private long userId;

    private MomentsGridPresenter presenter;

    public static MomentsGridFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong(Extras.USER_ID, userId);
        MomentsGridFragment fragment = new MomentsGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared across instances so that MomentsLinearFragment can remove deleted moments from the
     * grid; it points at the adapter of whichever grid view was created last and is null until one
     * is created.
     */
    public static MomentsAdapter adapter;
    private MomentsAdapter momentsAdapter;
    @Bind(R.id.extended_recycler) ExtendedRecyclerView recyclerMoments;
    private NpaGridLayoutManager layoutManager;
    private IMomentInteractor momentInteractor;
    /**
     * Login state seen at the previous resume; it starts false, so a first resume while logged in
     * also triggers a page-1 load.
     */
    private boolean isLoggedIn;

    @Override
    public rx.Observable<Integer> getPagedObservable() {
        // asObservable hides the subject, so the presenter can only listen and cannot push page
        // numbers itself.
        return pagedSubject.asObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userId stays 0.
        if (getArguments() != null) {
            userId = getArguments().getLong(Extras.USER_ID);
        }
        pagedSubject = PublishSubject.create();
        presenter = new MomentsGridPresenter(getContext(), userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_moments, container, false);
        // Binding must come before anything uses recyclerMoments, and attachView must run before
        // onResume, where the presenter reads this view's page observable.
        ButterKnife.bind(this, view);
        presenter.attachView(this);

        // 3 columns, vertical orientation (1), not reversed
        layoutManager = new NpaGridLayoutManager(getContext(), 3, 1, false);
        recyclerMoments.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(), 1)));
        recyclerMoments.setLayoutManager(layoutManager);
        // Grid cards react only to a tap on the moment itself; every other callback does nothing,
        // and onFollow and onLike return false.
        momentInteractor = new IMomentInteractor() {
            @Override
            public void onUserClicked(Moment moment, long userId) { }

            @Override
            public void onBlockUser(long userId) { }

            @Override
            public void onFlagMoment(Moment moment) { }

            @Override
            public void onFlagUser(long userId) { }

            @Override
            public boolean onFollow(long userId, boolean state) {
                return false;
            }

            @Override
            public void onHashTagClicked(String hashTag) { }

            @Override
            public void onCommentsClicked(Moment moment) { }

            @Override
            public void onShare(Moment moment) { }

            @Override
            public void onMomentClicked(Moment moment) {
                BrowseActivity.browseMoment(getContext(), moment.realmGet$id());
            }

            @Override
            public boolean onLike(Moment moment, boolean liked) {
                return false;
            }

            @Override
            public void onMentionClicked(Moment moment, String username) {

            }

            @Override
            public void onEdit(Moment moment, int position) {

            }

            @Override
            public void onDelete(Moment moment, int position) {

            }
        };
        // The static adapter is replaced on every onCreateView, and MomentsLinearFragment removes
        // deleted items from it by position; this fragment uses its own.
        momentsAdapter = new MomentsAdapter(getContext(), momentInteractor, SuperRecyclerView.LAYOUT_MANAGER_TYPE.GRID);
        adapter = momentsAdapter;
        recyclerMoments.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // The next page is requested only when at least 10 items are shown and the last
                // response said more exist; otherwise the loading footer is hidden.
                if(momentsAdapter.getItemCount() >= 10 && canFetchMore) {
                    Log.i(TAG, "Fetching more. Page: " + (currentPage + 1));
                    pagedSubject.onNext(currentPage + 1);
                } else {
                    Log.i(TAG, "Done.");
                    recyclerMoments.hideMoreProgress();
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
    public void alertError() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerMoments to null, so it must not be used between here and the next
        // onCreateView.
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
        // The presenter subscribes again here, before page 1 is pushed below, so that emission is
        // not lost.
        presenter.onResume();
        if(momentsAdapter != null)
            momentsAdapter.notifyDataSetChanged();
        // No adapter on the list means no response has been shown yet. A change in login state
        // also forces a reload, because requests carry the viewer's id.
        if(recyclerMoments.getAdapter() == null || isLoggedIn != ApplicationController.getInstance().isLoggedIn()) {
            pagedSubject.onNext(1);
        }
        isLoggedIn = ApplicationController.getInstance().isLoggedIn();
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void showMoments(List<Moment> moments, PagedResult pagedResult) {
        Log.i(TAG, "Monitoring page #" + pagedResult.currentPage);
        for (Moment moment : moments) {
            Log.i(TAG, "Moment ID: " + moment.realmGet$id());
        }
        // When replace is set, this page's items take the place of the old ones; otherwise they
        // are appended.
        if(pagedResult.replace)
            momentsAdapter.setItems(moments);
        else momentsAdapter.addItems(moments);
        // The adapter is attached only once the first results arrive, and onResume checks this to
        // decide whether a first load is still needed.
        if (recyclerMoments.getAdapter() == null)
            recyclerMoments.setAdapter(momentsAdapter);
        currentPage = pagedResult.currentPage;
        canFetchMore = pagedResult.canLoadMore;
        recyclerMoments.hideAllProgressViews();
        // This rounds up, so total 95 at 30 per page gives 4. A perPage of 0 throws
        // ArithmeticException.
        int pagesRemaining = (pagedResult.total + pagedResult.perPage - 1) / pagedResult.perPage;
        // A short list may not scroll far enough to trigger onMoreAsked, so while fewer than 10
        // items are shown and a later page exists, the next page is requested at once. For
        // example, 6 items with total 40 and perPage 30 gives 2 pages, and since page 1 is less
        // than 2, page 2 is requested.
        if(momentsAdapter.getItemCount() < 10 && currentPage < pagesRemaining) {
            pagedSubject.onNext(currentPage + 1);
        }
    }
}

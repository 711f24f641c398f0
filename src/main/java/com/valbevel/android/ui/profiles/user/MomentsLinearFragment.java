/*
 * Shows one user's moments as a single vertical list of full cards that loads more pages as needed
 * and handles card actions. It uses MomentsGridPresenter just as the grid view does: page numbers
 * go out through pagedSubject, the presenter fetches them after resume, and responses come back
 * through showMoments to replace or extend the adapter. Card actions are passed to the presenter
 * or open other screens. A delete also removes the same position from the grid fragment's shared
 * adapter. The inner list is registered with Toro while the fragment is resumed.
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
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.cards.moments.IMomentInteractor;
import com.valbevel.android.ui.cards.moments.MomentsAdapter;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.search.SearchDetailsActivity;
import com.valbevel.android.ui.utils.NpaLinearLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import im.ene.lab.toro.Toro;

import java.util.List;

import rx.subjects.PublishSubject;

public class MomentsLinearFragment extends BaseFragment implements MomentsGridPresenter.View {

    public interface Extras {
        String USER_ID = "MomentsLinearFragment.userId";
    }

    private static final String TAG = MomentsLinearFragment.class.getName();
    /**
     * Holds the page shown last, copied from each response; later requests ask for the page after
     * it.
     */
    private int currentPage = 1;
    /**
     * Copied from the last response; while it is false, the end of the list only hides the
     * progress footer.
     */
    private boolean canFetchMore;
    /**
     * Each instance has its own subject, which getPagedObservable returns.
     */
    public PublishSubject<Integer> pagedSubject;
    private long userId;

    private MomentsGridPresenter presenter;

    public static MomentsLinearFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong(Extras.USER_ID, userId);
        MomentsLinearFragment fragment = new MomentsLinearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike the grid's static adapter, this one belongs to a single instance; card callbacks use
     * it to redraw or drop rows by position.
     */
    public MomentsAdapter adapter;
    @Bind(R.id.extended_recycler) ExtendedRecyclerView recyclerMoments;
    private NpaLinearLayoutManager layoutManager;
    private IMomentInteractor momentInteractor;
    /**
     * Holds the login state from the last resume; it starts false, so a logged-in first resume
     * counts as a change.
     */
    private boolean isLoggedIn;

    @Override
    public rx.Observable<Integer> getPagedObservable() {
        // Exposes the subject only as an observable, so the presenter can read page numbers but
        // not emit them.
        return pagedSubject.asObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong(Extras.USER_ID);
        }
        pagedSubject = PublishSubject.create();
        // The presenter is built once per fragment and kept when the view is recreated; attachView
        // in onCreateView points it at the current view.
        presenter = new MomentsGridPresenter(getContext(), userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_moments, container, false);
        ButterKnife.bind(this, view);
        presenter.attachView(this);

        // vertical orientation (1), not reversed
        layoutManager = new NpaLinearLayoutManager(getContext(), 1, false);
        recyclerMoments.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(), 1)));
        recyclerMoments.setLayoutManager(layoutManager);
        momentInteractor = new IMomentInteractor() {
            @Override
            public void onUserClicked(Moment moment, long userId) {
                // Here userId is the parameter for the tapped card's user, not this fragment's
                // field.
                BrowseActivity.browseUser(getContext(), userId);
            }

            @Override
            public void onEdit(Moment moment, int position) {
                // Asks the presenter to edit the moment and redraws only that row.
                presenter.editMoment(moment.realmGet$id());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onDelete(Moment moment, int position) {
                // userId here is this fragment's field, because onDelete has no user parameter.
                // The row is dropped from this adapter and at the same index from
                // MomentsGridFragment.adapter.
                presenter.deleteMoment(userId, moment.realmGet$id());
                adapter.removeItem(position);
                MomentsGridFragment.adapter.removeItem(position);
            }

            @Override
            public void onBlockUser(long userId) {
                presenter.blockUser(userId);
            }

            @Override
            public void onFlagMoment(Moment moment) {
                presenter.flagMoment(moment.realmGet$id());
            }

            @Override
            public void onFlagUser(long userId) {
                presenter.flagUser(userId);
            }

            @Override
            public boolean onFollow(long userId, boolean follow) {
                // A logged-out user is sent to sign in and false is returned; otherwise the follow
                // goes to the presenter and true is returned.
                if(!ApplicationController.getInstance().isLoggedIn()) {
                    AuthActivity.startActivity(getContext());
                    return false;
                } else {
                    presenter.followUser(userId, follow);
                    return true;
                }
            }

            @Override
            public void onHashTagClicked(String hashTag) {
                SearchDetailsActivity.startActivity(getContext(), hashTag);
            }

            @Override
            public void onCommentsClicked(Moment moment) {
                BrowseActivity.browseMomentComments(getContext(), moment.realmGet$id());
            }

            @Override
            public void onShare(Moment moment) {
                IntentUtils.shareMoment(getContext(), moment.realmGet$id());
            }

            @Override
            public void onMomentClicked(Moment moment) {
                BrowseActivity.browseMoment(getContext(), moment.realmGet$id());
            }

            @Override
            public boolean onLike(Moment moment, boolean liked) {
                // Unlike onFollow, a logged-out like returns false without opening sign-in.
                if(!ApplicationController.getInstance().isLoggedIn()) {
                    return false;
                } else {
                    presenter.likeMoment(moment.realmGet$id(), liked);
                    return true;
                }
            }

            @Override
            public void onMentionClicked(Moment moment, String username) {
                BrowseActivity.browseUser(getContext(), username);
            }
        };
        // Each instance has its own adapter, replaced on every onCreateView.
        adapter = new MomentsAdapter(getContext(), momentInteractor, SuperRecyclerView.LAYOUT_MANAGER_TYPE.LINEAR);
        recyclerMoments.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // This list needs only 5 items, not the grid's 10, before scrolling asks for the
                // next page, and only while the last response said more exist.
                if(adapter.getItemCount() >= 5 && canFetchMore) {
                    pagedSubject.onNext(currentPage + 1);
                } else recyclerMoments.hideMoreProgress();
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
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // This is called with the inner RecyclerView before the base pause, and is paired with
        // Toro.register in onResume.
        Toro.unregister(recyclerMoments.getRecyclerView());
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter subscribes to the page stream here, which must happen before page 1 is
        // pushed below.
        presenter.onResume();
        if(adapter != null)
            adapter.notifyDataSetChanged();
        Toro.register(recyclerMoments.getRecyclerView());
        // Reloads from page 1 when no response has been shown yet, since the adapter is attached
        // only in showMoments, or when the login state has changed, since requests carry the
        // viewer's id.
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
        // When replace is set, the adapter's items are swapped for this page; otherwise this page
        // is added after them.
        if(pagedResult.replace)
            adapter.setItems(moments);
        else adapter.addItems(moments);
        // The adapter is attached on the first results, so a null adapter in onResume means
        // nothing has loaded yet.
        if (recyclerMoments.getAdapter() == null)
            recyclerMoments.setAdapter(adapter);
        currentPage = pagedResult.currentPage;
        canFetchMore = pagedResult.canLoadMore;
        recyclerMoments.hideAllProgressViews();
        // This rounds up, so total 95 at 30 per page gives 4. A perPage of 0 throws
        // ArithmeticException.
        int pagesRemaining = (pagedResult.total + pagedResult.perPage - 1) / pagedResult.perPage;
        // While fewer than 5 items are shown, a later page is fetched at once, because the list
        // may be too short to scroll. For example, 3 items with total 12 and perPage 30 gives 1
        // page, and page 1 is not below 1, so nothing more is requested.
        if(adapter.getItemCount() < 5 && currentPage < pagesRemaining) {
            pagedSubject.onNext(currentPage + 1);
        }
    }
}

/*
 * Shows a paged list of activity cards that a presenter loads. Page numbers flow one way: the
 * fragment pushes them into pagedSubject, and the presenter, subscribed in its onResume, fetches
 * each page. The presenter then calls back showCards or showError. The host activity must
 * implement both OnExploreClickListener and Callbacks, and onAttach enforces this. The call order
 * is fixed: onCreate builds the presenter, onCreateView attaches it and creates the subject, and
 * onResume subscribes before page 1 is emitted.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.cards.ICardInteractor;
import com.valbevel.android.ui.cards.NewCardsAdapter;
import com.valbevel.android.ui.recyclerutils.SingleSpaceDivider;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class NotificationsFragment extends BaseFragment implements NotificationsPresenter.View {
    private static final String TAG = NotificationsFragment.class.getName();

    /**
     * Bound by ButterKnife in onCreateView and nulled again by unbind in onDestroyView.
     */
    @Bind(R.id.activity_recycler) ExtendedRecyclerView recycler;

    /**
     * Last page requested. It starts at 1, load-more increments it before emitting, and refresh
     * resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Each emitted integer is a page for the presenter to fetch. A PublishSubject does not replay,
     * so anything emitted before the presenter subscribes is lost.
     */
    private PublishSubject<Integer> pagedSubject;
    private NewCardsAdapter adapter;
    private OnExploreClickListener exploreListener;
    private Callbacks listener;
    private NotificationsPresenter presenter;
    /**
     * Holds the hasMore flag of the last shown response and gates the load-more listener.
     */
    private boolean canFetchMore = true;

    /**
     * Supplies an empty argument bundle; the fragment reads no arguments.
     */
    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Observable<Integer> getPagedObservable() {
        return pagedSubject;
    }

    /**
     * Throws a RuntimeException at attach time if the host lacks either interface, so both
     * listeners are non-null until onDetach.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnExploreClickListener)) { throw new RuntimeException(context.toString() + " must implement OnExploreClickListener"); }
        exploreListener = (OnExploreClickListener) context;

        if (!(context instanceof Callbacks)) { throw new RuntimeException(context.toString() + " must implement NotificationsFragment.Callbacks"); }
        listener = (Callbacks) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the presenter outlives view recreation and is
        // re-attached in each onCreateView.
        presenter = new NotificationsPresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_activity, container, false);
        ButterKnife.bind(this, view);

        presenter.attachView(this);

        // A fresh subject is made with every view, and the presenter picks it up through
        // getPagedObservable when it subscribes.
        pagedSubject = PublishSubject.create();

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new SingleSpaceDivider(PixelUtil.dpToPx(getContext(), 8)));
        // Retry asks for the first page. The presenter treats that page as a clear, so the
        // response replaces the list.
        recycler.setRetryListener(() -> pagedSubject.onNext(NotificationsPresenter.PAGE_START));
        recycler.setRefreshListener(() -> {
            currentPage = 1;
            refresh();
        });
        // For example, after page 1 currentPage is 1, and reaching the end emits 2. If the last
        // response reported no more pages, only the spinner is hidden.
        recycler.setOnMoreListener((numberOfItems, numberBeforeMore, currentItemPos) -> {
            if (canFetchMore) pagedSubject.onNext(++currentPage);
            else recycler.hideMoreProgress();
        });
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The presenter is torn down after the views are unbound.
        presenter.onDestroy();
    }


    @Override public void onDetach() {
        super.onDetach();
        listener = null;
        exploreListener = null;
    }

    /* Control */
    @OnClick(R.id.activity_btn_explore) public void onExploreClicked() {
        // exploreListener is set in onAttach and nulled in onDetach.
        exploreListener.onExploreClicked();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Clears both progress indicators on pause so a spinner for an interrupted request does
        // not stay visible.
        recycler.getSwipeToRefresh().setRefreshing(false);
        recycler.hideMoreProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // presenter.onResume subscribes to the subject first, so this emission reaches it. adapter
        // is still null only when no page has been shown yet.
        if (adapter == null) pagedSubject.onNext(1);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, when pagedSubject is still null. It
        // resets to page 1, so the response replaces the list.
        if (getView() != null) {
            currentPage = 1;
            refresh();
        }
    }

    /* Logic */
    private void refresh() { pagedSubject.onNext(currentPage); }

    /* NotificationsPresenter.View */
    @Override public void showCards(List<NewCard> cards, boolean clear, boolean canFetchMore) {
        // First load
        if (adapter == null) {
            // The adapter is created lazily on the first successful load. Until then the recycler
            // has no adapter, which showError checks.
            adapter = new NewCardsAdapter(getContext(), new ICardInteractor() {
                @Override public void onUserClicked(NewCard card, long userId) { BrowseActivity.browseUser(getContext(), userId); }
                @Override public void onCardClicked(NewCard card) {
                    // The verb picks the destination: a follow opens the actor's profile, product
                    // or service likes and comments open the product, mentions open a moment or a
                    // product by card.isMoment(), and moment likes and comments open the moment.
                    // Any other verb does nothing.
                    switch (card.verb) {
                        // User
                        case "new_following":
                            BrowseActivity.browseUser(getContext(), card.actor.id);
                            break;

                        // Product / Moment
                        case "like_product":
                        case "like_service":
                        case "comment_product":
                        case "comment_service":
                            // Only the id is filled in before the product is passed to
                            // BrowseActivity.
                            Product product = new Product();
                            product.id = card.data.id;
                            BrowseActivity.browseProduct(getContext(), product);
                            break;
                        case "new_user_mention":
                        case "new_store_mention":
                            if (card.isMoment()) BrowseActivity.browseMoment(getContext(), card.data.id);
                            else {
                                product = new Product();
                                product.id = card.data.id;
                                BrowseActivity.browseProduct(getContext(), product);
                            }
                            break;
                        case "like_moment":
                        case "comment_moment":
                            BrowseActivity.browseMoment(getContext(), card.data.id);
                            break;
                    }
                }
                // A logged-out user is sent to sign-in and false is returned. Otherwise the follow
                // is delegated to the presenter and true is returned.
                @Override public boolean onFollow(long userId, boolean follow) {
                    if (!ApplicationController.getInstance().isLoggedIn()) {
                        AuthActivity.startActivity(getContext());
                        return false;
                    }
                    presenter.followUser(userId, follow);
                    return true;
                }

                @Override public boolean onLike(NewCard card, boolean isLiked) { return false; }

                @Override public void onTaggedStoreClicked(Store store) { }

                @Override public void onHashTagClicked(String tag) { }
                @Override public void onBuyClicked(NewCard card) {}
                @Override public void onMentionClicked(String mention) {}
                @Override public void onStoreClicked(int storeId) {}
                @Override public void onExploreClicked() {}
                @Override public void onShare(NewCard card) {}
                @Override public void onCommentsClicked(NewCard card) {}
                @Override public void onForwardToFollowers(NewCard card) {}
                @Override public void onForwardToChat(NewCard card) {}

                @Override public void onFlagCard(NewCard card) {}
                @Override public void onDelete(NewCard card, int position) {}
                @Override public void onFlagUser(long userId) {}

                @Override public void onFlagStore(int storeId) {}
                @Override public void onBlockUser(long userId) {}
                @Override public void onEdit(NewCard card, int position) {}
            });
            recycler.setAdapter(adapter);
        }
        // clear is true when the response is the first page, so it replaces the list; later pages
        // are appended.
        if (clear) adapter.setItems(cards);
        else adapter.addItems(cards);
        recycler.hideAllProgressViews();
        this.canFetchMore = canFetchMore;
    }

    @Override public void showError() {
        // With nothing loaded yet the recycler shows its error view. Otherwise a toast appears and
        // the existing list stays.
        if (recycler.getAdapter() == null) recycler.showError();
        else Toast.makeText(getContext(), R.string.an_error_occurred, Toast.LENGTH_SHORT).show();
        recycler.hideAllProgressViews();
    }

    /**
     * The host must implement this, as checked in onAttach.
     */
    public interface Callbacks {
        void resetActivityFirebaseCount();
    }
}

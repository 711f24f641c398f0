/*
 * Shows a paged feed of social cards in a list and sends each card action from the adapter either
 * to the presenter or to another screen. Page requests go out through a single mutable
 * SocialPublishSubject. Refresh, retry, load-more and resume each set its page number and
 * skip-cache flag, then emit it on pagedSubject, which getPagedObservable exposes. Results come
 * back through showResults, which replaces or appends the cards, attaches the adapter on the first
 * data, and records the current page and whether more can be loaded. The host context must
 * implement both OnExploreClickListener and Callbacks. The bound views exist only between
 * onCreateView and onDestroyView.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.SocialPublishSubject;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.cards.ICardInteractor;
import com.valbevel.android.ui.cards.NewCardsAdapter;
import com.valbevel.android.ui.edit.EditActivity;
import com.valbevel.android.ui.forward.ForwardActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.search.SearchDetailsActivity;
import com.valbevel.android.ui.utils.LinearLayoutManagerWithSmoothScroller;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import im.ene.lab.toro.Toro;

import java.util.List;

import rx.subjects.PublishSubject;

public class SocialActivityFragment extends BaseFragment implements SocialActivityPresenter.View{

    /**
     * The host implements this to clear its social counter, which is called after each
     * pull-to-refresh emits a page 1 request.
     */
    public interface Callbacks {
        void resetSocialFirebaseCount();
    }

    // The logging tag.
    private static final String TAG = SocialActivityFragment.class.getName();

    @Bind(R.id.social_recycler)
    ExtendedRecyclerView recyclerView;

    @Bind(R.id.fab_scroll_to_top)
    FloatingActionButton fabScrollToTop;

    private NewCardsAdapter adapter;
    private SocialActivityPresenter presenter;

    private MaterialDialog loadingDialog;

    private OnExploreClickListener exploreListener;
    private Callbacks listener;

    /**
     * Created once in onCreate, so it survives when the view is recreated. As a PublishSubject it
     * delivers a request only to observers already subscribed when it is emitted.
     */
    private PublishSubject<SocialPublishSubject> pagedSubject;
    /**
     * The same instance is reused for every emission, so each emit overwrites the page number and
     * flag on the object that earlier observers already received.
     */
    private SocialPublishSubject socialPublishSubject;

    /**
     * Set from each result, so that after page 3 arrives the next load-more request asks for page
     * 4.
     */
    private int currentPage = 1;
    /**
     * Stays false until a result reports that more can be loaded, so a load-more before any data
     * only hides the progress footer.
     */
    private boolean canFetchMore;
    /**
     * Holds the login state seen at the last onResume. If it differs on the next resume, page 1 is
     * loaded again.
     */
    private boolean isLoggedIn = false;

    public static SocialActivityFragment newInstance() {
        SocialActivityFragment fragment = new SocialActivityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public rx.Observable<SocialPublishSubject> getPagedObservable() {
        // asObservable lets callers subscribe but not push requests into the subject.
        return pagedSubject.asObservable();
    }

    @Override
    public void goToOrder(OrderIdentifier orderIdentifier) {
        // The order screen also receives half the screen height in pixels.
        OrderActivity.start(getContext(), orderIdentifier, PixelUtil.getScreenHeight(getActivity())/2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are checked on attach, so a host that lacks either one fails at once
        // with a RuntimeException instead of failing on first use.
        if (context instanceof OnExploreClickListener) {
            exploreListener = (OnExploreClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnExploreClickListener");
        }


        if (context instanceof Callbacks) {
            listener = (Callbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SocialActivityFragment.Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and subject are built here rather than in onCreateView, so one of each
        // lasts across view recreation. attachView is called again on every new view.
        presenter = new SocialActivityPresenter(getContext());

        pagedSubject = PublishSubject.create();
        socialPublishSubject = new SocialPublishSubject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_social_activity, container, false);
        // Must run before any use of recyclerView or fabScrollToTop below, because those fields
        // are null until binding.
        ButterKnife.bind(this, view);

        presenter.attachView(this);

         getActivity().setTitle("");

        // Starts hidden because the list opens at its first item. The scroll listener shows it
        // later.
        fabScrollToTop.hide();

        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));

        // A new adapter is built with every view, and the new recycler view has no adapter until
        // showResults sets one. That missing adapter is what makes onResume request page 1 again.
        adapter = new NewCardsAdapter(getContext(), new ICardInteractor() {
            @Override
            public void onBlockUser(long actorId) {
                presenter.blockUser(actorId);
            }

            @Override
            public void onBuyClicked(NewCard card) {
                presenter.purchaseItem(card.data.id);
            }

            @Override
            public void onCardClicked(NewCard card) {

                // Moments, events and products open different browse screens. Any card that is
                // neither a moment nor an event is browsed as a product.
                if (card.isMoment()) {
                    BrowseActivity.browseMoment(SocialActivityFragment.this.getContext(), card.data.id);
                } else if (card.isEvent()) {
                    // An event whose data userId is 1 opens its url through an ACTION_VIEW intent
                    // instead of the in-app event page.
                    if (card.data.userId == 1) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(card.data.url));
                        startActivity(browserIntent);
                    } else {
                        BrowseActivity.browseEvent(SocialActivityFragment.this.getContext(), card.data.id);
                    }
                } else {
                    BrowseActivity.browseProduct(SocialActivityFragment.this.getContext(), card.data.id);
                }
            }

            @Override
            public void onCommentsClicked(NewCard card) {
                BrowseActivity.browseMomentComments(SocialActivityFragment.this.getContext(), card.data.id);
            }

            @Override
            public void onDelete(NewCard card, final int position) {
                // Products are deleted by store id and moments by the actor's user id. The row is
                // removed from the adapter at once, without waiting for the presenter.
                if (card.isProduct()) presenter.deleteProduct(card.data.storeId, card.data.id);
                else presenter.deleteMoment(card.actor.getUserId(), card.data.id);
                adapter.removeItem(position);
            }

            @Override
            public void onEdit(NewCard card, int position) {
                if (card.isMoment()) {
                    EditActivity.editMoment(SocialActivityFragment.this.getContext(), card.data.id);
                }
                else if (card.isProduct()) {
                    EditActivity.editProduct(SocialActivityFragment.this.getContext(), card.data.id);
                }
                else if (card.isEvent()) {
                    EditActivity.editEvent(SocialActivityFragment.this.getContext(), card.data.id);
                }
            }

            @Override
            public void onExploreClicked() {
                exploreListener.onExploreClicked();
            }

            @Override
            public void onFlagCard(NewCard card) {
                if (card.isProduct()) presenter.flagProduct(card.data.id);
                else presenter.flagMoment(card.data.id);
            }

            @Override
            public void onFlagStore(int storeId) {

            }

            @Override
            public void onFlagUser(long userId) {
                presenter.flagUser(userId);
            }

            @Override
            public boolean onFollow(long userId, boolean follow) {
                // When logged out, this opens the login screen and returns false. Otherwise it
                // passes the request to the presenter and returns true.
                if (!ApplicationController.getInstance().isLoggedIn()) {
                    AuthActivity.startActivity(getContext());
                    return false;
                } else {
                    presenter.followUser(userId, follow);
                    return true;
                }
            }

            @Override
            public void onForwardToChat(NewCard card) {
                ForwardActivity.startActivity(getContext(), card);
            }

            @Override
            public void onForwardToFollowers(NewCard card) {

            }

            @Override
            public void onHashTagClicked(String hashTag) {
                SearchDetailsActivity.startActivity(getContext(), hashTag);
            }

            @Override
            public boolean onLike(NewCard card, boolean like) {
                if (!ApplicationController.getInstance().isLoggedIn()) {
                    AuthActivity.startActivity(getContext());
                    return false;
                } else {
                    if (card.isMoment()) {
                        presenter.likeMoment(card.data.id, like);
                    }
                    else if (card.isProduct()) {
                        presenter.likeProduct(card.data.id, like);
                    }
                    else if (card.isEvent()) {
                        presenter.likeEvent(card.data.id, like);
                    }
                    return true;
                }
            }

            @Override
            public void onMentionClicked(String username) {
                BrowseActivity.browseUser(getContext(), username);
            }

            @Override
            public void onShare(NewCard card) {
                if (!ApplicationController.getInstance().isLoggedIn()) {
                    AuthActivity.startActivity(getContext());
                } else {
                    if (card.isMoment()) {
                        IntentUtils.shareMoment(getContext(), card.data.id);
                    }
                    else if (card.isProduct()) {
                        IntentUtils.shareProduct(getContext(), card.data.id);
                    }
                    else if (card.isEvent()) {
                        IntentUtils.shareEvent(getContext(), card.data.id);
                    }
                }
            }

            @Override
            public void onStoreClicked(int storeId) {
                BrowseActivity.browseStore(getContext(), storeId);
            }

            @Override
            public void onTaggedStoreClicked(Store store) {
                // Passes both the store's id and the store object itself.
                BrowseActivity.browseStore(getContext(), store.realmGet$id(), store, true);
            }

            @Override
            public void onUserClicked(NewCard card, long userId) {
                BrowseActivity.browseUser(getContext(), userId);
            }
        });

        // Pull-to-refresh emits a page 1 request with skip-cache set, then asks the host to reset
        // its social count.
        recyclerView.setRefreshListener(() -> {
            socialPublishSubject.setPageNumber(1);
            socialPublishSubject.setSkipCache(true);
            pagedSubject.onNext(socialPublishSubject);
            listener.resetSocialFirebaseCount();
        });

        // For example, with currentPage 2 and canFetchMore true this emits page 3 with skip-cache
        // off. Without more pages it only hides the footer progress.
        recyclerView.setOnMoreListener((firstVisibleItem, visibleItemCount, totalItemCount) -> {
            if (canFetchMore) {
                Log.i(TAG, "Fetching more...");
                socialPublishSubject.setPageNumber(currentPage + 1);
                socialPublishSubject.setSkipCache(false);
                pagedSubject.onNext(socialPublishSubject);
            } else {
                Log.i(TAG, "No more. Hiding progress");
                recyclerView.hideMoreProgress();
            }
        });

        // Runs only when the scroll state changes, not on every scrolled pixel, so the button
        // updates as a drag or fling starts or settles.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The cast assumes the layout manager set above is a LinearLayoutManager. Any
                // other type would throw ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                if (firstVisiblePosition == 0) {
                    fabScrollToTop.hide();
                } else {
                    fabScrollToTop.show();
                }
            }
        });

        // Retry sends the same page 1 skip-cache request as refresh but does not reset the host's
        // count.
        recyclerView.setRetryListener(() -> {
            socialPublishSubject.setPageNumber(1);
            socialPublishSubject.setSkipCache(true);
            pagedSubject.onNext(socialPublishSubject);
        });

        // Built once per view as an indeterminate progress dialog and driven through
        // showLoadingDialog and showErrorPurchasing.
        loadingDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.loading)
                .progress(true, 0)
                .build();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, both view fields are null, so nothing later may touch recyclerView or
        // fabScrollToTop.
        ButterKnife.unbind(this);
        presenter.onDestroy();
        // Dismissed here so the dialog built for this view does not stay on screen after the view
        // is gone.
        loadingDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds references to its host.
        exploreListener = null;
        listener = null;
    }

    @Override
    public void onPause() {
        // Same Toro.unregister call as when another tab or explore is selected. It is made before
        // super.onPause while the view is still bound.
        Toro.unregister(recyclerView.getRecyclerView());
        super.onPause();
        presenter.onPause();

        // Stops any spinner left running, so the list does not come back still showing a load in
        // progress.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        // Selecting the social tab registers the inner RecyclerView with Toro. These subscriptions
        // are added again on every resume.
        addSubscription(HomeActivityViewModel.getInstance().getSocialActivitySelectedObservable()
                .subscribe(selected -> {
                    Toro.register(recyclerView.getRecyclerView());
                }));
        // Selecting either other tabs or explore leads to Toro.unregister on the inner list.
        addSubscription(rx.Observable.merge(HomeActivityViewModel.getInstance().getOtherTabsSelectedObservable(),
                HomeActivityViewModel.getInstance().getExploreSelectedObservable())
                .subscribe(selected -> {
                    Toro.unregister(recyclerView.getRecyclerView());
                }));
        // Reloads page 1 when the view has no adapter yet (first show or a recreated view) or when
        // the login state changed since the last resume. For example, logging in on another screen
        // and returning triggers a fetch.
        if (recyclerView.getAdapter() == null || isLoggedIn != ApplicationController.getInstance().isLoggedIn()) {
            socialPublishSubject.setSkipCache(false);
            socialPublishSubject.setPageNumber(1);
            pagedSubject.onNext(socialPublishSubject);
        }
        // Recorded after the check, so the next resume compares against the state seen now.
        isLoggedIn = ApplicationController.getInstance().isLoggedIn();
    }

    /**
     * On clicking the fab scroll to top, smooth scrolls the social stream back to the first item.
     */
    @OnClick(R.id.fab_scroll_to_top)
    public void onScrollToTopClicked() {
        recyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded guards getActivity, which is null if the hint arrives while the fragment is not
        // attached.
        if(isAdded() && isVisibleToUser) {
            com.orhanobut.logger.Logger.d("Activity is added.");
            getActivity().setTitle("");
        }
    }

    @Override
    public void showError() {
        recyclerView.showError();
    }

    @Override
    public void showErrorPurchasing() {
        Toast.makeText(getActivity(), R.string.err_explore_buy, Toast.LENGTH_SHORT).show();
        // A failed purchase also ends the wait, so the loading dialog is hidden here as well.
        loadingDialog.hide();
    }

    @Override
    public void showLoadingDialog(boolean show) {
        if (show) {
            loadingDialog.show();
        } else {
            // The null check lets a hide request arrive before onCreateView has built the dialog.
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
        }
    }

    @Override
    public void showResults(List<NewCard> cards, PagedResult pagedResult) {
        // A replacing result swaps the whole list. Otherwise the cards are appended after the
        // existing ones.
        if (pagedResult.replace) {
            adapter.setItems(cards);
        } else {
            adapter.addItems(cards);
        }

        // The adapter is attached only once results arrive, so until then the list keeps its
        // progress state and onResume still sees that a load is needed.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        // Stored for the next load-more request, which asks for currentPage + 1.
        currentPage = pagedResult.currentPage;
        canFetchMore = pagedResult.canLoadMore;

        recyclerView.hideAllProgressViews();
    }
}

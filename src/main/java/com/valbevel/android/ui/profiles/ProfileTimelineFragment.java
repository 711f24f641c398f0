/*
 * Shows a profile's cards in a timeline and pages through them with a presenter. Paging requests
 * are emitted on a PublishSubject, which is exposed through getPagedObservable. Refresh and retry
 * ask for page 1 and skip the cache, while reaching the end of the list asks for currentPage + 1
 * if more pages are allowed. Results come back through showResults, which replaces or appends
 * items and records the page state. Cards passed in the arguments are shown at once, and card
 * actions either go to the presenter or open other screens, with like, follow and share needing
 * login.
 */
package com.valbevel.android.ui.profiles;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.valbevel.android.models.CardData;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.SocialPublishSubject;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.edit.EditActivity;
import com.valbevel.android.ui.cards.ICardInteractor;
import com.valbevel.android.ui.home.MessagesActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.search.SearchDetailsActivity;
import com.valbevel.android.ui.utils.LinearLayoutManagerWithSmoothScroller;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import im.ene.lab.toro.Toro;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class ProfileTimelineFragment extends BaseFragment implements TimelinePresenter.View {

  public static final String TAG = ProfileTimelineFragment.class.getName();
  /**
   * A subscriber only sees requests emitted after it subscribes, because a PublishSubject does not
   * replay earlier ones.
   */
  private PublishSubject<SocialPublishSubject> pagedSubject;
  /**
   * One request object is reused for every emission: each listener overwrites its page number and
   * skip-cache flag and then emits this same instance.
   */
  private SocialPublishSubject socialPublishSubject;

  /**
   * Taken from the latest result's canLoadMore. It is false until the first result arrives, so
   * before then the more listener only hides its progress.
   */
  private boolean canFetchMore;
  /**
   * Seeded from the arguments (0 if the key is absent) and replaced by each result. The next-page
   * request asks for this value plus one.
   */
  private int currentPage;
  private int initialPosition;
  private boolean isLoggedIn;
  /**
   * Cards handed over through the arguments. They are shown directly in onCreateView when the list
   * is non-empty.
   */
  private ArrayList<CardData> resources;
  private MaterialDialog loadingDialog;
  private TimelinePresenter presenter;
  private TimelineAdapter adapter;

  @Bind(R.id.fab_scroll_to_top) FloatingActionButton fabScrollToTop;
  @Bind(R.id.timeline_recycler) ExtendedRecyclerView recyclerView;

  /**
   * The Bundle is read with the Extras keys, and each key is optional.
   */
  public static ProfileTimelineFragment newInstance(Bundle args) {
    ProfileTimelineFragment f = new ProfileTimelineFragment();
    f.setArguments(args);
    return f;
  }

  @Override public rx.Observable<SocialPublishSubject> getPagedObservable() {
    // asObservable hides the subject itself, so holders of the result can subscribe but cannot
    // emit requests.
    return pagedSubject.asObservable();
  }

  @Override public void goToOrder(OrderIdentifier identifier) {
    // Passes half the screen height with the identifier, for example 960 on a 1920-pixel-high
    // screen.
    OrderActivity.start(getContext(), identifier, PixelUtil.getScreenHeight(getActivity()) / 2);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments the fields keep their defaults: page 0, position 0 and no resources.
    if (getArguments() != null) {
      currentPage = getArguments().getInt(Extras.CURRENT_PAGE);
      initialPosition = getArguments().getInt(Extras.CLICKED_POSITION);
      // The cast relies on the caller having stored an ArrayList of CardData under RESOURCES.
      resources = (ArrayList<CardData>) getArguments().getSerializable(Extras.RESOURCES);
    }

    pagedSubject = PublishSubject.create();
    socialPublishSubject = new SocialPublishSubject();
    // The presenter is attached to this view only in onCreateView, after both subjects exist.
    presenter = new TimelinePresenter(getContext());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.f_profile_timeline, container, false);
    // This must run before fabScrollToTop or recyclerView are used, because both stay null until
    // bound.
    ButterKnife.bind(this, v);
    presenter.attachView(this);
    // The button starts hidden, and only the scroll listener below shows it again.
    fabScrollToTop.hide();

    recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));

    adapter = new TimelineAdapter(getContext(), new ICardInteractor() {
      @Override public void onBlockUser(long userId) {
        presenter.blockUser(userId);
      }

      @Override public void onBuyClicked(NewCard card) {
        presenter.purchaseItem(card.data.id);
      }

      @Override public void onCardClicked(NewCard card) {
        // Any cardType other than "moment" or "product" makes a click do nothing.
        if (card.cardType.equals("moment")) {
          BrowseActivity.browseMoment(getContext(), card.data.id);
        } else if (card.cardType.equals("product")) {
          BrowseActivity.browseProduct(getContext(), card.data.id);
        }
      }

      @Override public void onCommentsClicked(NewCard card) {
        BrowseActivity.browseMomentComments(getContext(), card.data.id);
      }

      @Override public void onDelete(NewCard card, int position) {
        if (card.isProduct()) presenter.deleteProduct(card.data.storeId, card.data.id);
        else presenter.deleteMoment(card.data.userId, card.data.id);
        // The row is removed from the adapter right away, without waiting for the presenter's
        // delete.
        adapter.removeItem(position);
      }

      @Override public void onEdit(NewCard card, int position) {
        if (card.isMoment()) EditActivity.editMoment(getContext(), card.data.id);
        else if (card.isProduct()) EditActivity.editProduct(getContext(), card.data.id);
        // The row at position is rebound even when the card is neither a moment nor a product and
        // no editor opens.
        adapter.notifyItemChanged(position);
      }

      @Override public void onExploreClicked() {
      }

      @Override public void onFlagCard(NewCard card) {
        if (card.isProduct()) presenter.flagProduct(card.data.id);
        else presenter.flagMoment(card.data.id);
      }

      @Override public void onFlagStore(int storeId) {
      }

      @Override public void onFlagUser(long userId) {
        presenter.flagUser(userId);
      }

      // The return value tells the adapter whether the follow was sent. It is false when the user
      // is not logged in, after the login screen has been opened.
      @Override public boolean onFollow(long userId, boolean follow) {
        if (ApplicationController.getInstance().isLoggedIn()) {
          presenter.followUser(userId, follow);
          return true;
        } else {
          AuthActivity.startActivity(getContext());
          return false;
        }
      }

      @Override public void onForwardToChat(NewCard card) {
        MessagesActivity.startActivity(getContext(), card);
      }

      @Override public void onForwardToFollowers(NewCard card) {
      }

      @Override public void onHashTagClicked(String hashTag) {
        SearchDetailsActivity.startActivity(getContext(), hashTag);
      }

      @Override public boolean onLike(NewCard card, boolean like) {
        if (ApplicationController.getInstance().isLoggedIn()) {
          // The dispatch uses card.data.cardType. Any other type still returns true without
          // sending a request.
          if (card.data.cardType.equals("moment")) presenter.likeMoment(card.data.id, like);
          else if (card.data.cardType.equals("product")) presenter.likeProduct(card.data.id, like);
          else if (card.data.cardType.equals("event")) presenter.likeEvent(card.data.id, like);
          return true;
        } else {
          AuthActivity.startActivity(getContext());
          return false;
        }
      }

      @Override public void onMentionClicked(String username) {
        BrowseActivity.browseUser(getContext(), username);
      }

      @Override public void onShare(NewCard card) {
        if (ApplicationController.getInstance().isLoggedIn()) {
          if (card.cardType.equals("moment")) {
            IntentUtils.shareMoment(getContext(), card.data.id);
          } else if (card.cardType.equals("product")) {
            IntentUtils.shareProduct(getContext(), card.data.id);
          }
        } else {
          AuthActivity.startActivity(getContext());
        }
      }

      @Override public void onStoreClicked(int storeId) {
        BrowseActivity.browseStore(getContext(), storeId);
      }

      @Override public void onTaggedStoreClicked(Store store) {
        BrowseActivity.browseStore(getContext(), store.realmGet$id(), store, true);
      }

      @Override public void onUserClicked(NewCard card, long userId) {
        BrowseActivity.browseUser(getContext(), userId);
      }
    });

    recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Pull-to-refresh restarts at page 1 with skip-cache set to true.
        socialPublishSubject.setPageNumber(1);
        socialPublishSubject.setSkipCache(true);
        pagedSubject.onNext(socialPublishSubject);
      }
    });

    recyclerView.setOnMoreListener(new OnMoreListener() {
      @Override
      public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (canFetchMore) {
          Log.i(TAG, "Fetching more...");
          // For example, with currentPage 2 this requests page 3 and allows cached data.
          socialPublishSubject.setPageNumber(currentPage + 1);
          socialPublishSubject.setSkipCache(false);
          pagedSubject.onNext(socialPublishSubject);
        } else {
          Log.i(TAG, "No more. Hiding progress");
          // Without this call the load-more indicator would stay visible when there is nothing
          // left to fetch.
          recyclerView.hideMoreProgress();
        }
      }
    });

    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The listener runs only when the scroll state changes (drag, settle, idle), not for every
        // scrolled pixel, so the button updates at those moments.
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Hides the button while the first item is the topmost visible one, and shows it
        // otherwise.
        final boolean isVisible = manager.findFirstVisibleItemPosition() == 0;

        if (isVisible) {
          fabScrollToTop.hide();
        } else {
          fabScrollToTop.show();
        }
      }
    });

    recyclerView.setRetryListener(new ErrorView.OnRetryListener() {
      @Override public void onRetry() {
        // Retrying after an error sends the same request as pull-to-refresh.
        socialPublishSubject.setPageNumber(1);
        socialPublishSubject.setSkipCache(true);
        pagedSubject.onNext(socialPublishSubject);
      }
    });

    // An indeterminate progress dialog is built once per view and reused by showLoadingDialog and
    // showErrorPurchasing.
    loadingDialog = new MaterialDialog.Builder(getContext()).content(R.string.loading)
        .progress(true, 0)
        .build();

    // With preloaded cards, the list is shown at once, scrolled to the clicked position. Otherwise
    // the adapter is attached in showResults when the first page arrives.
    if (resources != null && resources.size() > 0) {
      adapter.setItems(resources);
      recyclerView.setAdapter(adapter);
      recyclerView.getRecyclerView()
          .getLayoutManager()
          .scrollToPosition(initialPosition);
      recyclerView.hideAllProgressViews();
    }

    return v;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    presenter.onDestroy();
    // The dialog belongs to this view's lifecycle, so it is dismissed together with the view.
    loadingDialog.dismiss();
  }

  @Override public void onPause() {
    // Unregistering happens before super.onPause and registering after super.onResume, so
    // registration spans only the resumed period.
    Toro.unregister(recyclerView.getRecyclerView());
    super.onPause();
    presenter.onPause();
    // Both indicators are cleared, so none stays on screen if a request was still pending at
    // pause.
    recyclerView.getSwipeToRefresh().setRefreshing(false);
    recyclerView.hideMoreProgress();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();
    Toro.register(recyclerView.getRecyclerView());
    isLoggedIn = ApplicationController.getInstance().isLoggedIn();
  }

  @OnClick(R.id.fab_scroll_to_top) public void onScrollToTopClicked() {
    recyclerView.getRecyclerView().smoothScrollToPosition(0);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // isAdded guards getActivity(), which returns null while the fragment is detached. The title
    // is cleared each time the page becomes visible.
    if (isAdded() && isVisibleToUser) {
      com.orhanobut.logger.Logger.d("Activity is added.", new Object[0]);
      getActivity().setTitle("");
    }
  }

  @Override public void showError() {
    recyclerView.showError();
  }

  @Override public void showErrorPurchasing() {
    Toast.makeText(getActivity(), R.string.err_explore_buy, Toast.LENGTH_SHORT).show();
    loadingDialog.hide();
  }

  @Override public void showLoadingDialog(boolean isLoading) {
    // Showing assumes onCreateView has already built the dialog, while hiding also works when it
    // is null.
    if (isLoading) {
      loadingDialog.show();
    } else {
      if (loadingDialog != null) {
        loadingDialog.hide();
      }
    }
  }

  @Override public void showResults(List<CardData> items, PagedResult pagedResult) {
    // When replace is true the whole list is swapped; otherwise the new page is appended.
    if (pagedResult.replace) {
      adapter.setItems(items);
    } else {
      adapter.addItems(items);
    }

    // The adapter is attached only once: on the first result, unless preloaded cards already set
    // it.
    if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
    }

    currentPage = pagedResult.currentPage;
    canFetchMore = pagedResult.canLoadMore;
    recyclerView.hideAllProgressViews();
  }

  @Override public String tag() {
    return TAG;
  }

  /**
   * The keys read in onCreate are prefixed with the class name so they do not clash with other
   * entries in a shared Bundle.
   */
  public interface Extras {
    String CURRENT_PAGE = "ProfileTimelineFragment.currentPage";
    String CLICKED_POSITION = "ProfileTimelineFragment.clickedPosition";
    String RESOURCES = "ProfileTimelineFragment.resources";
  }
}

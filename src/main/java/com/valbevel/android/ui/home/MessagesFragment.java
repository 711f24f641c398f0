/*
 * Shows a paged list of messages, either the active or the archived set, and hands user actions to
 * a MessagesPresenter that answers through showMessages, alertError and the other View callbacks.
 * Paging state lives in a SearchPager. Refresh, retry, resume and search-text changes move it to
 * the first page or a new query, reaching the list end asks for the next page, and
 * getPagerObservable exposes it to the presenter. onResume subscribes to the shared search-text
 * stream and onPause unsubscribes, so each onPause must follow an onResume. The host activity must
 * implement OnExploreClickListener and Callbacks.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.search.SearchPager;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class MessagesFragment extends BaseFragment implements MessagesPresenter.View {

    private static final String TAG = MessagesFragment.class.getName();


    /**
     * Can be set before the view exists, because showMessages copies it into the adapter each time
     * results arrive.
     */
    private boolean multiChoice;
    private MessagesAdapter adapter;
    private SearchPager pager;
    private MessagesPresenter presenter;
    /**
     * Holds the fetchMore flag from the latest showMessages. It starts true so that reaching the
     * end before any result can still request a page.
     */
    private boolean canFetchMore = true;

    private boolean archived;

    private OnExploreClickListener exploreListener;
    private Callbacks listener;
    private Subscription searchTextSubscription;

    @Bind(R.id.messages_recycler)
    ExtendedRecyclerView recyclerMessages;
    @Bind(R.id.messages_btn_explore)
    TextView txtExplore;


    public MessagesFragment() {

    }

    /**
     * The archived flag travels in the arguments so it survives re-creation. onCreate reads it
     * before building the presenter, and onCreateView before building the adapter.
     */
    public static MessagesFragment newInstance(boolean archived) {
        MessagesFragment fragment = new MessagesFragment();
        Bundle args = new Bundle();
        args.putBoolean(Extras.archived, archived);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is attached only when the first result arrives. Until then getAdapter is null,
     * and alertError uses that to choose between a full-screen error and a toast.
     */
    private void setupAdapter() {
        if (recyclerMessages.getAdapter() == null)
            recyclerMessages.setAdapter(adapter);
    }

    /**
     * clear true replaces the list, as for a first page. False appends the page after the rows
     * already shown.
     */
    private void updateAdapter(List<Message> messages, boolean clear) {
        if (clear)
            adapter.setItems(messages);
        else adapter.addItems(messages);
    }


    @Override
    public void alertError() {
        // Both progress views are hidden first so no spinner keeps running after a failed load.
        recyclerMessages.hideAllProgressViews();
        if (recyclerMessages.getAdapter() == null)
            recyclerMessages.showError();
        else
            Toast.makeText(getContext(), R.string.err_loading_messages, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alertFailedArchive() {
        Toast.makeText(getContext(), R.string.err_archive_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Valid only after onCreateView has built the adapter; before that the call fails on a null
     * adapter.
     */
    public List<Message> getMessages() {
        return adapter.getItems();
    }

    @Override
    public Observable<SearchPager> getPagerObservable() {
        return pager.asObservable();
    }

    public MultiSelector getSelector() {
        return adapter.getmMultiSelector();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks either interface fails right away with a
        // RuntimeException, not later at first use.
        if (!(context instanceof OnExploreClickListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnExploreClickListener");
        }
        exploreListener = (OnExploreClickListener) context;

        if (!(context instanceof Callbacks)) {
            throw new RuntimeException(context.toString()
                    + " must implement MessagesFragment.Callbacks");
        }
        listener = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the presenter and the archived flag across configuration
        // changes, while the view and its adapter are rebuilt each time.
        setRetainInstance(true);
        // Without arguments, archived stays false and the fragment shows active messages.
        if (getArguments() != null) {
            archived = getArguments().getBoolean(Extras.archived);
        }

        // Built here, not in onCreateView. With the instance retained, the same presenter is
        // attached again to each new view.
        presenter = new MessagesPresenter(false, archived);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_messages, container, false);
        ButterKnife.bind(this, view);
        // A new adapter comes with each new view. It stays detached from the recycler until
        // setupAdapter runs on the next showMessages.
        adapter = new MessagesAdapter(getActivity());
        adapter.setArchivedMode(archived);

        recyclerMessages.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (archived) {
            getBaseActivity().setToolbarTitle("Archived Messages");
            txtExplore.setVisibility(View.GONE);
        }

        pager = new SearchPager();
        // Pull-to-refresh restarts paging from the first page and asks the host to reset its
        // message count.
        recyclerMessages.setRefreshListener(() -> {
            pager.firstPage();
            listener.resetMessagesFirebaseCount();
        });
        // When the presenter last reported no further pages, the loading footer is only hidden and
        // no request is made.
        recyclerMessages.setOnMoreListener((int numberOfItems, int numberBeforeMore, int currentItemPos) -> {
            if (canFetchMore)
                pager.nextPage();
            else
                recyclerMessages.hideMoreProgress();
        });
        recyclerMessages.setRetryListener(() -> pager.firstPage());


        // Attached last, after the pager exists, so getPagerObservable has a pager to return to
        // the presenter.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, not with the fragment, matching attachView in
        // onCreateView.
        presenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        exploreListener = null;
        listener = null;
    }

    @OnClick(R.id.messages_btn_explore)
    public void onExploreClicked() {
        if (listener != null) {
            exploreListener.onExploreClicked();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Clears the swipe spinner and the footer so neither is left showing when the fragment
        // resumes.
        recyclerMessages.getSwipeToRefresh().setRefreshing(false);
        recyclerMessages.hideMoreProgress();

        // Pairs with the subscription made in onResume. It would be null if onPause ran without a
        // prior onResume.
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Each resume reloads from the first page.
        pager.firstPage();
        // Search text is delivered on the main thread because handleSearchTextChange changes the
        // pager, whose updates reach the UI.
        searchTextSubscription = SearchTextQueue.instance().getSearchTextObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> handleSearchTextChange(s), e -> GenericErrorHandler.handleError(e));
    }

    final void handleSearchTextChange(String searchText) {
        pager.setQuery(searchText);
    }


    /* Getters & Setters */

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    @Override
    public void showMessages(List<Message> messages, boolean clear, boolean fetchMore) {
        // messages must not be null; its size is read before anything else.
        Log.i(TAG, "Number of messages: " + messages.size());

        setupAdapter();
        updateAdapter(messages, clear);

        // Stored for the on-more listener, which uses it to decide whether reaching the list end
        // requests another page.
        canFetchMore = fetchMore;
        recyclerMessages.hideMoreProgress();
        adapter.setMultiChoice(multiChoice);
        // A new listener is set on every result. Its callbacks look up the adapter item at click
        // time, so they follow later list changes.
        adapter.setOnClickListener(new MessagesAdapter.OnClickListeners() {
            @Override
            public void onMessageArchiveClicked(Message message) {
                presenter.archiveMessage(message);
            }

            @Override
            public void onMessageClicked(View v, int position) {
                Message message = adapter.getItem(position);
                int[] location = new int[2];
                // location[1] is the tapped row's vertical position on screen, passed on to
                // OrderActivity.
                v.getLocationOnScreen(location);

                // Opening the order needs both the buyer and the seller store ids. Without them
                // only a toast is shown.
                if (message.buyer != null && message.sellerStore != null) {
                    OrderIdentifier identifier = new OrderIdentifier(message.buyer.id, message.sellerStore.id);
                    if (message.isRequest()) {
                        identifier.type = "request";
                    }

                    String pic = "";
                    String name = "";
                    String userPic = "";
                    String userName = "";
                    // Picks which side is the counterpart. If the signed-in user is the buyer, pic
                    // and name come from the store and the user fields from the buyer. Otherwise
                    // the buyer becomes the counterpart and the store fills the user fields.
                    if (message.buyer.id == ApplicationController.getInstance().getUserId_2()) {
                        if (message.sellerStore != null) {
                            pic = message.sellerStore.logo;
                            name = message.sellerStore.name;
                        } else if (message.seller != null) {
                            pic = message.seller.logo;
                            name = message.seller.name;
                        }

                        userPic = message.buyer.picture;
                        userName = message.buyer.name;
                    } else {
                        pic = message.buyer.picture;
                        name = message.buyer.name;

                        if (message.sellerStore != null) {
                            userPic = message.sellerStore.logo;
                            userName = message.sellerStore.name;
                        } else if (message.seller != null) {
                            userPic = message.seller.logo;
                            userName = message.seller.name;
                        }
                    }

                    // The user's picture and name come before the counterpart's in this call.
                    OrderActivity.start(getActivity(), userPic, pic, userName, name, identifier, location[1]);
                } else {
                    Toast.makeText(getContext(), "Oops, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void updateUnreadBadge(MessagesPresenter.SingleChat sc) {
        adapter.updateChatBadge(sc);
    }

    /**
     * Implemented by the host activity and called on each pull-to-refresh.
     */
    public interface Callbacks {
        void resetMessagesFirebaseCount();
    }

    public interface Extras {
        /**
         * Argument key for the archived flag, written by newInstance and read in onCreate.
         */
        String archived = "MessagesFragment.archived";
    }
}

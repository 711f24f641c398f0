/*
 * Shows a paged list of group chats, either active or archived depending on the argument passed to
 * newInstance. The fragment creates a MessagesPresenter in onCreate and attaches itself as the
 * presenter's view once the layout is inflated. It hands its SearchPager to the presenter through
 * getPagerObservable and receives results back in showMessages, alertError and updateUnreadBadge.
 * Pull-to-refresh, retry and every onResume restart the pager at its first page, while scrolling
 * near the end asks for the next page as long as canFetchMore holds. Between onResume and onPause,
 * search text from SearchTextQueue becomes the pager's query.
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

import com.valbevel.android.R;
import com.valbevel.android.models.GroupIdentifier;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.chat.ChatActivity;
import com.valbevel.android.ui.search.SearchPager;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GroupMessagesFragment extends BaseFragment implements MessagesPresenter.View {
    private static final String TAG = GroupMessagesFragment.class.getName();

    public interface Callbacks {
        void resetMessagesFirebaseCount();
    }

    public interface Extras {
        /**
         * Bundle key under which newInstance stores the archived flag for onCreate to read.
         */
        String archived = "GroupMessagesFragment.archived";
    }

    @Bind(R.id.messages_recycler) ExtendedRecyclerView recyclerMessages;
    @Bind(R.id.messages_btn_explore) TextView txtExplore;

    private GroupMessagesAdapter adapter;
    private boolean archived;
    /**
     * Starts true so the first load-more request goes through; each showMessages call overwrites
     * it with the presenter's answer.
     */
    private boolean canFetchMore = true;
    private MessagesPresenter presenter;
    /**
     * Only stored here; it reaches the adapter on the next showMessages call.
     */
    private boolean multiChoice;
    private SearchPager pager;
    /**
     * Created in onResume and unsubscribed in onPause, so it is null before the first resume.
     */
    private Subscription searchTextSubscription;
    private MessagesFragment.Callbacks listener;
    private OnExploreClickListener exploreListener;

    final void handleSearchTextChange(String s) {
        pager.setQuery(s);
    }

    /**
     * The flag travels in the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static GroupMessagesFragment newInstance(boolean archived) {
        Bundle extras = new Bundle();
        extras.putBoolean(Extras.archived, archived);

        GroupMessagesFragment fragment = new GroupMessagesFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * The adapter is attached only when the first results arrive, which lets alertError use a null
     * adapter to mean nothing has been shown yet.
     */
    private void setupAdapter() {
        if (recyclerMessages.getAdapter() == null) {
            recyclerMessages.setAdapter(adapter);
        }
    }

    /**
     * reset is true for a first page, which replaces the list; false appends a further page.
     */
    private void updateAdapter(List<Message> messages, boolean reset) {
        if (reset) {
            adapter.setItems(messages);
        } else {
            adapter.addItems(messages);
        }
    }

    @Override
    public void alertError() {
        // With no adapter the whole list is replaced by the error view, whose retry reloads the
        // first page; otherwise a toast leaves the loaded rows visible.
        recyclerMessages.hideAllProgressViews();
        if (recyclerMessages.getAdapter() == null) {
            recyclerMessages.showError();
        }
        else {
            Toast.makeText(getContext(), R.string.err_loading_messages, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void alertFailedArchive() {
        Toast.makeText(getContext(), R.string.err_archive_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Will return this classes instance of adapter's messages
     * @return list of messages
     */
    public List<Message> getMessages() {
        // adapter is created in onCreateView, so this and getSelector only work once the view
        // exists.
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
        // Attaching to a host that lacks either interface fails at once, with an exception that
        // names the context.
        if (!(context instanceof OnExploreClickListener)) {
            throw new RuntimeException(context.toString() + " must implement OnExploreClickListener");
        }
        exploreListener = (OnExploreClickListener)context;

        if (!(context instanceof MessagesFragment.Callbacks)) {
            throw new RuntimeException(context.toString() + " must implement MessagesFragment.Callbacks");
        }
        listener = (MessagesFragment.Callbacks)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps presenter and archived across configuration changes, but
        // onCreateView still runs again and builds a new adapter and pager.
        setRetainInstance(true);
        Log.i("WTF", "GroupMessagesFragment created");

        if (getArguments() != null) {
            // Without arguments archived stays false and the active list is shown.
            archived = getArguments().getBoolean(Extras.archived);
        }
        presenter = new MessagesPresenter(true, archived);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_messages, container, false);
        ButterKnife.bind(this, view);
        adapter = new GroupMessagesAdapter(getActivity());
        adapter.setArchivedMode(archived);

        // In archived mode the toolbar title changes and the explore button is hidden.
        recyclerMessages.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (archived) {
            getBaseActivity().setToolbarTitle("Archived Messages");
            txtExplore.setVisibility(View.GONE);
        }

        // The pager must exist before onResume calls firstPage and before search text arrives.
        pager = new SearchPager();
        recyclerMessages.setRefreshListener(() -> {
            pager.firstPage();
            listener.resetMessagesFirebaseCount();
        });
        // When no more pages exist nothing else would clear the loading spinner, so it is hidden
        // here.
        recyclerMessages.setOnMoreListener((int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) -> {
            if (canFetchMore) {
                pager.nextPage();
            }
            else {
                recyclerMessages.hideMoreProgress();
            }
        });
        recyclerMessages.setRetryListener(() -> pager.firstPage());

        // Attached last, after the pager and all listeners are in place.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is tied to the view; a later onCreateView attaches the fragment to it
        // again.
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
        // Both listeners are set in onAttach and cleared in onDetach together, so checking
        // listener also covers exploreListener.
        if (listener != null) {
            exploreListener.onExploreClicked();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Spinners are stopped so they are not left showing after the fragment resumes.
        recyclerMessages.getSwipeToRefresh().setRefreshing(false);
        recyclerMessages.hideMoreProgress();
        searchTextSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Each resume reloads from the first page.
        pager.firstPage();
        searchTextSubscription = SearchTextQueue
                .instance()
                .getSearchTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleSearchTextChange(s), e -> GenericErrorHandler.handleError(e));
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    /**
     * Updates chat list adapter
     * @param messages The list of chats to show
     * @param reset flag to reset all data from adapter and just display the list
     * @param canFetchMore flag to tell the adapter if there are more chats to fetch
     */
    @Override
    public void showMessages(List<Message> messages, boolean reset, boolean canFetchMore) {
        // messages must be non-null here, since size() is called on it before anything else.
        Log.i(TAG, "Number of messages: " + messages.size());
        setupAdapter();
        updateAdapter(messages, reset);
        // Kept for the OnMoreListener, which checks it before asking for another page.
        this.canFetchMore = canFetchMore;
        // clean up loading views
        recyclerMessages.hideMoreProgress();
        adapter.setMultiChoice(multiChoice);
        // The click listener is replaced on every call; archive clicks do nothing here.
        adapter.setOnClickListener(new GroupMessagesAdapter.OnClickListeners() {
            @Override
            public void onMessageArchiveClicked(Message message) {

            }

            @Override
            public void onMessageClicked(View v, int position) {
                Message message = adapter.getItem(position);
                // Screen location of the clicked row
                int offset[] = new int[2];
                // offset[1] is the row's y position on screen, which is passed on to ChatActivity.
                v.getLocationOnScreen(offset);

                // A chat opens only when ownerId is non-zero and memberIds is set; any other row
                // gets an error toast.
                if (message.ownerId != 0 && message.memberIds != null) {
                    GroupIdentifier groupIdentifier =
                            new GroupIdentifier(message.ownerId, message.memberIds, message.key);
                    ChatActivity.startChatActivity(getContext(), groupIdentifier, offset[1]);
                }
                else {
                    Toast.makeText(getContext(), "Oops, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void updateUnreadBadge(MessagesPresenter.SingleChat singleChat) {
        // The badge update goes straight to the adapter, which must already exist.
        adapter.updateChatBadge(singleChat);
    }
}

package com.valbevel.android.ui.home;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.ClearCacheJob;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.SearchRequest;
import com.valbevel.android.network.requests.messaging.ArchiveMessageRequest;
import com.valbevel.android.network.responses.messaging.MessagesResponse;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.firebase.SimpleChildEventListener;
import com.valbevel.android.ui.search.SearchPager;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Inbox of one tab: direct (order) chats, or group chats. Every pager emission of the view loads
 * that page from the messaging server, and while resumed the per-chat unread counts under
 * totalBadges/<user id>/chats in Firebase are pushed to the view as they change.
 */
public class MessagesPresenter extends BasePresenter<MessagesPresenter.View> {

    private final boolean isGroup;
    private final boolean archived;
    private Firebase unreadFirebase;
    private ChildEventListener unreadListener;

    public MessagesPresenter(boolean isGroup, boolean archived) {
        this.isGroup = isGroup;
        this.archived = archived;
    }

    /**
     * Group chats have no archived list, so the flag only applies to direct chats.
     */
    private Observable<MessagesResponse> getMessages(SearchPager pager) {
        long userId = ApplicationController.getInstance().getUserId_2();
        if (isGroup) {
            return getMessagingApi().getGroupChatHistory(userId, new SearchRequest(null, pager).toMap());
        }
        return getMessagingApi().getChatHistory(userId, archived, new SearchRequest(null, pager).toMap(),
                Cache.skipCache(false));
    }

    /**
     * Archives a direct chat for the current user's side of it. The row is already gone from the
     * list; on failure the view only tells the user.
     */
    public void archiveMessage(Message message) {
        boolean isBuyer = message.buyer.id == ApplicationController.getInstance().getUserId_2();
        addSubscription(getMessagingApi()
                .archiveMessage(new ArchiveMessageRequest(message.buyer.id, message.sellerStore.id, isBuyer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> addJobInBackground(new ClearCacheJob.Builder().clearChatHistory().build()),
                        error -> {
                            GenericErrorHandler.handleError(error);
                            if (getView() != null) {
                                getView().alertFailedArchive();
                            }
                        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unreadFirebase != null) {
            unreadFirebase.removeEventListener(unreadListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final View view = getView();

        // A failed page is reported inside switchMap, so the subscription survives and the view's
        // retry (a new first page) loads again. Page 1 replaces the list, later pages append.
        addSubscription(view.getPagerObservable()
                .switchMap(pager -> {
                    final boolean firstPage = pager.getPage() == 1;
                    return getMessages(pager)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(response -> view.showMessages(
                                    response.messages != null ? response.messages : new ArrayList<Message>(),
                                    firstPage, response.hasMoreResults))
                            .doOnError(error -> {
                                GenericErrorHandler.handleError(error);
                                view.alertError();
                            })
                            .onErrorResumeNext(Observable.<MessagesResponse>empty());
                })
                .subscribe());

        unreadFirebase = new Firebase("https://shopapp.example")
                .child("totalBadges")
                .child(String.valueOf(ApplicationController.getInstance().getUserId_2()))
                .child("chats");
        unreadListener = new SimpleChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
                onChildChanged(snapshot, previousChildKey);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                Object count = snapshot.getValue();
                view.updateUnreadBadge(new SingleChat(snapshot.getKey(),
                        count instanceof Number ? ((Number) count).intValue() : 0));
            }
        };
        unreadFirebase.addChildEventListener(unreadListener);
    }

    /**
     * Unread count of one chat, keyed like Message.key.
     */
    public static class SingleChat {
        public String key;
        public int count;

        public SingleChat(String key, int count) {
            this.key = key;
            this.count = count;
        }
    }

    public interface View {
        void alertError();

        void alertFailedArchive();

        Observable<SearchPager> getPagerObservable();

        void showMessages(List<Message> messages, boolean clear, boolean fetchMore);

        void updateUnreadBadge(SingleChat singleChat);
    }
}

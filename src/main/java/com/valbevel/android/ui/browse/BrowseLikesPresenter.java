/*
 * Turns page numbers emitted by the view into likers requests for one user, 30 per page, made on
 * behalf of the logged-in viewer, and hands each response back as a PagedResult. The subscription
 * is made in onResume. Every error is reported and shown, then retry resubscribes, so one failed
 * page does not end paging. Because the view's subject does not replay, the failed page number is
 * not requested again automatically. Follow and unfollow requests are queued as background jobs
 * instead of going through the page stream.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.api.FollowUserJob;
import com.valbevel.android.jobs.background.api.UnfollowUserJob;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BrowseLikesPresenter extends BasePresenter<BrowseLikesPresenter.View> {
    private static final String TAG = BrowseLikesPresenter.class.getName();
    private long userId;
    /**
     * Captured once at construction and sent with every likers request.
     */
    private long viewerId;

    public BrowseLikesPresenter(long userId) {
        this.userId = userId;
        viewerId = ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Reports and logs, then lets the view, while there is one, show the error and stop its
     * progress indicators.
     */
    void handleError(Throwable throwable) {
        Bugsnag.notify(throwable);
        Logger.d(throwable.toString(), new Object[0]);
        if (getView() != null) getView().showError();
    }

    public void attachPageObservable() {
        addSubscription(getView().getPagedObservable()
                .flatMap(page -> getCoreApi().getLikersRx(userId, page, 30, viewerId))
                .map(response -> response)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(throwable))
                .retry()
                .subscribe(response -> {
                    PagedResult pagedResult = new PagedResult(response.page, response.hasMore);
                    getView().showLikers(response.likers, pagedResult);
                }, throwable -> {
                    handleError(throwable);
                }));
    }

    /**
     * The parameter shadows the user id field; the acting user is read from the application at
     * call time, not from viewerId, and true queues a follow job while false queues an unfollow
     * job.
     */
    public void followUser(long userId, boolean isFollowing) {
        if (isFollowing) {
            getJobManager().addJobInBackground(new FollowUserJob(ApplicationController.getInstance().getUserId_2(), userId));
        } else {
            getJobManager().addJobInBackground(new UnfollowUserJob(ApplicationController.getInstance().getUserId_2(), userId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume subscribes to the page stream again.
        attachPageObservable();
    }


    public interface View {
        rx.Observable<Integer> getPagedObservable();

        void showLikers(List<User> response, PagedResult pagedResult);

        void showError();
    }
}

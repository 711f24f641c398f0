/*
 * Asks for one page of the users a given user follows by queuing a GetFollowingJob in the
 * background. The result then arrives as a GetFollowingApiEvent on the Otto bus.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.infrastructure.events.api.user.GetFollowingApiEvent;
import com.valbevel.android.jobs.ui.user.GetFollowingJob;
import com.squareup.otto.Subscribe;

public class BrowseFollowingPresenter extends FollowsPresenter {

    public BrowseFollowingPresenter(long userId) {
        super(userId);
    }

    @Override
    public void getFollowData(boolean pull, int page, int perPage) {
        getJobManager().addJobInBackground(new GetFollowingJob(pull, userId, page, perPage));
    }

    /**
     * Receives the following result and passes it to the shared response handling.
     */
    @Subscribe
    public void onGetFollowingsApiEvent(GetFollowingApiEvent event) {
        // A successful result goes to FollowsPresenter's shared handling. On failure the view is
        // only asked to show its error.
        if (event.succeeded()) {
            super.handleApiResponse(event.getResult());
        }else {
            //Error
            view.showError();
        }
    }
}

/*
 * Asks for one page of a user's followers by queuing a GetFollowersJob in the background. The
 * result then arrives as a GetFollowersApiEvent on the Otto bus.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.infrastructure.events.api.user.GetFollowersApiEvent;
import com.valbevel.android.jobs.ui.user.GetFollowersJob;
import com.squareup.otto.Subscribe;

public class BrowseFollowersPresenter extends FollowsPresenter {

    public BrowseFollowersPresenter(long userId) {
        super(userId);
    }

    @Override
    public void getFollowData(boolean pull, int page, int perPage) {
        getJobManager().addJobInBackground(new GetFollowersJob(pull, userId, page, perPage));
    }

    /**
     * Receives the followers result and passes it to the shared response handling.
     */
    @Subscribe
    public void onGetFollowersApiEvent(GetFollowersApiEvent event) {
        // A successful result goes to FollowsPresenter's shared handling; a failed one only tells
        // the view to show its error.
        if (event.succeeded()) {
            super.handleApiResponse(event.getResult());
        }else {
            view.showError();
        }
    }
}

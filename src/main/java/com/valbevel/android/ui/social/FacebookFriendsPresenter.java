/*
 * Turns requests from the screen into background jobs and passes fetch results back to the
 * attached view. fetchFriends and followAll send the current Facebook access token. followUser and
 * unfollowUser send the signed-in user's id together with the target user's id. The fetch result
 * comes back as an event on onGetFacebookFriends, which calls showFriends on success and showError
 * otherwise.
 */
package com.valbevel.android.ui.social;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.GetFacebookFriendsApiEvent;
import com.valbevel.android.jobs.background.api.FollowUserJob;
import com.valbevel.android.jobs.background.api.UnfollowUserJob;
import com.valbevel.android.jobs.ui.user.FollowAllFacebookFriendsJob;
import com.valbevel.android.jobs.ui.user.GetFacebookFriendsJob;
import com.valbevel.android.network.responses.user.GetFacebookFriendsResponse;
import com.valbevel.android.ui.BasePresenter;
import com.facebook.AccessToken;
import com.squareup.otto.Subscribe;

public class FacebookFriendsPresenter extends BasePresenter<IFindFriendsView> {

    public void fetchFriends() {
        // Reads the token at call time, so it needs a current Facebook access token.
        getJobManager().addJobInBackground(new GetFacebookFriendsJob(
                AccessToken.getCurrentAccessToken().getToken()));
    }

    public void followAll() {
        addJobInBackground(
                new FollowAllFacebookFriendsJob(AccessToken.getCurrentAccessToken().getToken()));
    }

    public void followUser(long userId) {
        getJobManager().addJobInBackground(new FollowUserJob(ApplicationController.getInstance().getUserId_2(),
                userId));
    }

    /**
     * Otto calls this for each GetFacebookFriendsApiEvent posted on the bus the presenter is
     * registered with.
     */
    @Subscribe
    public void onGetFacebookFriends(GetFacebookFriendsApiEvent event) {
        if (event.succeeded()) {
            GetFacebookFriendsResponse response = event.getResult();
            // Only the response's users list is passed on; the view builds or refreshes its
            // adapter from it.
            view.showFriends(response.users);
        } else {
            view.showError();
        }
    }

    public void unfollowUser(long userId) {
        getJobManager().addJobInBackground(new UnfollowUserJob(ApplicationController.getInstance().getUserId_2(),
                userId));
    }
}

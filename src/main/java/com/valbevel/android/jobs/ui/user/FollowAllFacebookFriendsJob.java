/*
 * Sends a Facebook token to the user service's followAllFacebookFriends call, then busts six
 * cached paths for profiles, stores, products, "api/me" and Facebook following. It posts no bus
 * event.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.user.FollowAllFacebookFriendsRequest;
import com.path.android.jobqueue.Params;

public class FollowAllFacebookFriendsJob extends UIJob {

    public static String TAG = "FollowAllFacebookFriendsJob";

    private String token;

    public FollowAllFacebookFriendsJob(String token) {
        super(new Params(JobPriority.MID).addTags(new String[]{TAG}));
        this.token = token;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        FollowAllFacebookFriendsRequest request = new FollowAllFacebookFriendsRequest(token);
        ApplicationController.getInstance().getUserService().followAllFacebookFriends(request);
        // The busts run only after the service call returns without throwing. Both
        // "api/profile?id" and "/api/profile/" are passed, along with the store, product, "api/me"
        // and following paths.
        Cache.bust("api/profile?id");
        Cache.bust("/api/profile/");
        Cache.bust("/stores/");
        Cache.bust("/products/");
        Cache.bust("api/me");

        Cache.bust("/api/profile/facebookfollowing");
    }
}

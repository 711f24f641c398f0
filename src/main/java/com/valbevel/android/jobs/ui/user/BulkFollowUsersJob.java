/*
 * Follows a list of users in one user-service call, then busts five cached paths covering
 * profiles, stores, products, "api/me" and Facebook following. It posts no event.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.user.BulkFollowUsersRequest;
import com.path.android.jobqueue.Params;

import java.util.List;

public class BulkFollowUsersJob extends UIJob {

    public static final String TAG = BulkFollowUsersJob.class.getSimpleName();

    /**
     * The job keeps the caller's list reference and passes it to BulkFollowUsersRequest as given.
     */
    private List<Long> userIds;

    public BulkFollowUsersJob(List<Long> userIds) {
        super(new Params(JobPriority.MID).addTags(new String[]{TAG}));
        this.userIds = userIds;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        // The cache busts run only after the bulk call returns; if it throws, none of them run.
        ApplicationController.getInstance().getUserService().bulkFollowUsers(new BulkFollowUsersRequest(userIds));
        Cache.bust("/api/profile/");
        Cache.bust("/stores/");
        Cache.bust("api/me");
        Cache.bust("/products/");

        Cache.bust("/api/profile/facebookfollowing");
    }
}

/*
 * Loads one page of a user's followers from the user service and posts it as a
 * GetFollowersApiEvent success, while onCancel posts fail. The skipCache flag decides whether that
 * user's profile path is busted before the fetch.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.GetFollowersApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.user.GetFollowersResponse;
import com.path.android.jobqueue.Params;

public class GetFollowersJob extends UIJob {

    public static final String TAG = "GetFollowersJob";

    private long userId;
    private int page;
    private int limit;

    private boolean skipCache;

    public GetFollowersJob(boolean skipCache, long userId, int page, int limit) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.userId = userId;

        this.skipCache = skipCache;

        this.page = page;
        this.limit = limit;

    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        ApplicationController.getInstance().getBus().post(new GetFollowersApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // For userId 42 this passes "/api/profile/42" to Cache.bust before the request; when
        // skipCache is false, nothing is busted.
        if (skipCache)
            Cache.bust("/api/profile/" + userId);

        // Besides the target userId, page and limit, the request carries getUserId_2(), the same
        // id GetMyProfileJob treats as the current user, which can differ from userId.
        GetFollowersResponse response = ApplicationController.getInstance().getUserService().getFollowers(userId, page, limit, ApplicationController.getInstance().getUserId_2());

        ApplicationController.getInstance().getBus().post(
                new GetFollowersApiEvent().success(response)
        );
    }
}

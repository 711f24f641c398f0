/*
 * Loads one page of the users that a given user follows and posts it as a GetFollowingApiEvent
 * success, while onCancel posts fail. It reuses GetFollowersResponse as the response type, and
 * skipCache decides whether the user's profile path is busted first.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.GetFollowingApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.user.GetFollowersResponse;
import com.path.android.jobqueue.Params;

public class GetFollowingJob extends UIJob {

    public static final String TAG = "GetFollowingJob";

    private long userId;
    private int page;
    private int limit;

    private boolean skipCache;

    public GetFollowingJob(boolean skipCache, long userId, int page, int limit) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));

        this.skipCache = skipCache;
        this.userId = userId;

        this.page = page;
        this.limit = limit;

    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        ApplicationController.getInstance().getBus().post(new GetFollowingApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // For userId 42 this passes "/api/profile/42" to Cache.bust before the fetch; when
        // skipCache is false, the cache is left alone.
        if (skipCache)
            Cache.bust("/api/profile/" + userId);
        // getFollowings gets the target userId, page and limit, plus getUserId_2() as a fourth
        // argument, the id GetMyProfileJob uses as the current user.
        GetFollowersResponse response = ApplicationController.getInstance().getUserService().getFollowings(userId, page, limit, ApplicationController.getInstance().getUserId_2());

        ApplicationController.getInstance().getBus().post(
                new GetFollowingApiEvent().success(response)
        );
    }
}

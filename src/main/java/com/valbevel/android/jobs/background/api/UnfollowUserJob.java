/*
 * Records that the signed-in user stops following another user. Once network is available it calls
 * the user service, lowers the locally stored following count by one, and busts cached profile,
 * store, product and current-user responses. The job is persisted, so its two ids survive a
 * restart. onRun does nothing unless the stored follower id still equals the current user id.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.models.greendao.LocalUser;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.EmptyRequest;
import com.valbevel.android.repository.LocalUserRepository;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

/**
 * <p/>
 * Job to handle communicating with the api and setting locally, once they have said they want to unfollow
 *
 */
public class UnfollowUserJob extends Job {

    public static final String TAG = "UnFollowUserJob";

    private long myUserId;
    private long followUserId;

    public UnfollowUserJob(long myUserId, long followUserId) {
        // PRIORITY is static, so it is already set when this constructor runs even though it is
        // declared further down.
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist()
                .addTags(TAG));
        this.myUserId = myUserId;
        this.followUserId = followUserId;
    }

    public static final int PRIORITY = JobPriority.LOW;

    @Override
    public void onAdded() {
        Logger.d("Job added");
    }

    @Override
    public void onRun() throws Throwable {

        // This check stops a job queued under one account from acting after another account has
        // signed in.
        if (ApplicationController.getInstance().getUserId_2() == myUserId) {

            ApplicationController.getInstance().getUserService().unfollowUser(followUserId, new EmptyRequest());
            // bump down local count
            LocalUser localUser = LocalUserRepository.getUser(getApplicationContext(), myUserId);
            if (localUser != null) {
                // A count of 11 becomes 10. The server unfollow has already returned by this
                // point.
                localUser.setFollowingCount(localUser.getFollowingCount() - 1);
            }
            LocalUserRepository.updateUser(getApplicationContext(), localUser);

            // Both key forms of each profile are busted, for the unfollowed user and for the
            // current user.
            Cache.bust("api/profile?id=" + followUserId);
            Cache.bust("api/profile?id=" + myUserId);

            Cache.bust("/api/profile/"+followUserId);
            Cache.bust("/api/profile/"+myUserId);

            Cache.bust("/stores/");
            Cache.bust("api/me");
            Cache.bust("/products/");
            Cache.bust("/api/profile/facebookfollowing");
        }


    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Failures are not retried, so a throw from unfollowUser ends the job before the local
        // count changes.
        return false;
    }

    @Override
    protected void onCancel() {

    }
}

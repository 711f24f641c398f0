/*
 * Fetches the current user's profile, checks it against the locally stored user, posts it on the
 * bus, attaches the user to Bugsnag error reports and saves it locally. The order matters: the
 * local copy is read before the fetch, the id check can stop the job before anything is posted or
 * saved, and the local record is overwritten only after the event goes out.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.GetMyProfileApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.User;
import com.valbevel.android.models.greendao.LocalUser;
import com.valbevel.android.repository.LocalUserRepository;
import com.bugsnag.android.Bugsnag;
import com.path.android.jobqueue.Params;

public class GetMyProfileJob extends UIJob {

    public static final String TAG = "GetMyProfileJob";

    public GetMyProfileJob() {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {

        // Used only for the local lookup; getMyProfile is called without an id.
        long currentUserId = ApplicationController.getInstance().getUserId_2();


        LocalUser localUser = LocalUserRepository.getUser(ApplicationController.getInstance().getApplicationContext(), currentUserId);
        User user = ApplicationController.getInstance().getUserService().getMyProfile().getAsUser();

        // With no local record for that id, the comparison is skipped and the server user is
        // accepted.
        if (localUser != null) {
            // A differing id throws, for example server 7 against local 9. The exception leaves
            // onRun before the event, the Bugsnag call and the save, so the stored record is not
            // overwritten with another account's data.
            if (user.getUserId() != localUser.getUserId()) {
                throw new RuntimeException("PANIC server user id " + user.getUserId() + " doesn't match local user id " + localUser.getUserId());
            }
        }

        ApplicationController.getInstance().getBus().post(new GetMyProfileApiEvent().success(user));


        // Identify the current user to the tracking library.
        Bugsnag.setUser(String.valueOf(user.getUserId()), "", user.getName());

        // The saved record is keyed by the server's user id rather than currentUserId, and is
        // filled from the fetched User before insertOrUpdate.
        LocalUser localUserToSave = new LocalUser(Long.valueOf(user.getUserId()));
        localUserToSave.copyFromUser(user);
        LocalUserRepository.insertOrUpdate(ApplicationController.getInstance().getApplicationContext(), localUserToSave);
    }
}

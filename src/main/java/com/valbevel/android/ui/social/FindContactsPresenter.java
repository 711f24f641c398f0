/*
 * Reads every phone number from the device contacts, sends them to the user API to find matching
 * friends, and keeps the returned users so that followAll can follow all of them in one bulk job.
 * The users field stays null until the success callback runs, so followAll does nothing before a
 * fetch has succeeded. Single follow and unfollow calls are queued as background jobs on their
 * own. The subscription is cancelled in onPause, so results no longer reach a paused view.
 */
package com.valbevel.android.ui.social;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.api.FollowUserJob;
import com.valbevel.android.jobs.background.api.UnfollowUserJob;
import com.valbevel.android.jobs.ui.user.BulkFollowUsersJob;
import com.valbevel.android.models.User;
import com.valbevel.android.network.requests.user.GetContactsFriendsRequest;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class FindContactsPresenter extends BasePresenter<IFindFriendsView>
{
    /**
     * Last friend list delivered by the API; null until the first successful fetch and replaced on
     * each later success.
     */
    private List<User> users;
    /**
     * Holds the running request so onPause can cancel it.
     */
    private Subscription sub;

    public void fetchFriends()
    {

        List<String> phones = new ArrayList<String>();
        Cursor phoneCursor = ApplicationController.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        while (phoneCursor.moveToNext())
        {
            // Separators are stripped so the numbers reach the server in one form, e.g. "555-123
            // 4567" becomes "5551234567".
            phones.add(PhoneNumberUtils.stripSeparators(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
        }

        phoneCursor.close();

        final GetContactsFriendsRequest request = new GetContactsFriendsRequest(phones);
        // The network call runs on the io scheduler and its results come back on the main thread,
        // because both callbacks touch the view.
        sub = getUserApi().getContactsFriendsRx(request)
                          .map(response -> response.users)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(friends -> {
                              this.users = friends;
                              this.view.showFriends(this.users);
                          }, e -> {
                              // A failure is reported to Bugsnag and shown as a generic error;
                              // users keeps its previous value.
                              Bugsnag.notify(e);
                              this.view.showError();
                          });
    }

    public void followUser(long userId)
    {
        // The follower is the current user's id from getUserId_2; the job runs in the background,
        // so this call returns at once.
        getJobManager().addJobInBackground(new FollowUserJob(ApplicationController.getInstance().getUserId_2(), userId));
    }

    public void unfollowUser(long userId)
    {
        getJobManager().addJobInBackground(new UnfollowUserJob(ApplicationController.getInstance().getUserId_2(), userId));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (sub != null)
            sub.unsubscribe();
    }

    public void followAll()
    {

        if (users != null)
        {
            // Collects the id of each cached user and queues a single bulk follow job for all of
            // them.
            int size = users.size();
            List<Long> ids = new ArrayList<Long>(size);
            for (int i = 0; i < size; ++i)
                ids.add(users.get(i).realmGet$id());

            getJobManager().addJobInBackground(new BulkFollowUsersJob(ids));
        }
    }
}

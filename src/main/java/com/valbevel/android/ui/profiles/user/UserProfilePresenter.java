/*
 * Loads a user profile and hands it to the view. The current user's own profile is fetched with
 * the my-profile call. Anyone else is looked up by name or id together with the viewer id. Both
 * results arrive on the main thread at showUser or handleError. On resume the presenter listens
 * for profile-edit notifications, and each one runs fetch(true) to refresh without showing the
 * loader.
 */
package com.valbevel.android.ui.profiles.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.User;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.valbevel.android.rx.UserEditQueue;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class UserProfilePresenter extends CardsPresenter<UserProfilePresenter.View> {

    /**
     * Groups a user with like and follower counts and a follower list. Only the user field can be
     * reassigned after construction.
     */
    public class ResultsBundle {

        public User user;

        public final int momentLikesCount;
        public final int followersCount;
        public final List<User> followers;

        public ResultsBundle(User user, int momentLikesCount, int followersCount, List<User> followers) {
            this.user = user;
            this.momentLikesCount = momentLikesCount;
            this.followersCount = followersCount;
            this.followers = followers;
        }

    }

    public interface View {
        void showUser(User user);

        void showUserStats(int momentsCount, int followersCount);

        void showLoader();

        void alertError();
    }

    private static final String TAG = UserProfilePresenter.class.getName();

    private long userId;
    private long viewerId;
    private String userName;

    /**
     * A name given here is used instead of the numeric id when looking up another user's profile.
     */
    public UserProfilePresenter(long userId, String userName) {
        this(userId);
        this.userName = userName;
    }

    public UserProfilePresenter(long userId) {
        super();
        this.userId = userId;
        // The viewer id is read once here and sent with every lookup of another user's profile.
        this.viewerId = ApplicationController.getInstance().getUserId_2();
    }

    final void handleError(Throwable e) {
        Bugsnag.notify(e);
        Logger.d(e.toString(), new Object[0]);
        getView().alertError();
    }

    final void showUser(UserProfileResponse response) {
        getView().showUser(response.getAsUser());
    }

    public void fetch(boolean fromApiCall) {

        // A call with fromApiCall set to true comes from an edit notification, so it skips the
        // loader. The same flag is passed to Cache.skipCache for the request.
        if(!fromApiCall) {
            getView().showLoader();
        }

        // The current user id is read again at call time, not taken from viewerId.
        if (userId == ApplicationController.getInstance().getUserId_2()) { // profile is current user

            addSubscription(
                    getUserApi()
                            .getMyProfileRx()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::showUser, this::handleError)
            );

        } else { // profile is someone else

            // With no name and userId 42, the profile key is "42".
            addSubscription(
                    getUserApi()
                        .getUserProfileRx(userName != null ? userName : String.valueOf(userId), viewerId, Cache.skipCache(fromApiCall))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showUser, this::handleError)
            );

        }
    }

    @Override
    public void onResume() {
        // Each resume adds another subscription to the edit queue. Each edit event refetches with
        // fromApiCall set to true.
        super.onResume();
        // after user edits their profile, the observable notifies us to refresh data
        addSubscription(
                UserEditQueue.instance()
                    .getProfileEditObservable()
                    .subscribe(v -> fetch(true))
        );
    }


}

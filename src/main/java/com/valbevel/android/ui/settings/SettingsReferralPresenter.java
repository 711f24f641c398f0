/*
 * Loads the user's profile and hands its referral code to the attached view. fetch subscribes to
 * the profile request, holds each result back five seconds, then moves to the main thread. There
 * it calls showReferralCode, or on any error calls showError, notifies Bugsnag and logs the
 * throwable. The subscription is registered through addSubscription, so the base presenter can
 * manage it.
 */
package com.valbevel.android.ui.settings;

import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SettingsReferralPresenter extends BasePresenter<SettingsReferralPresenter.View> {

    public void fetch() {
        // observeOn after delay is needed because the delay runs on a background scheduler, and
        // the view callbacks touch UI widgets.
        addSubscription(getUserApi().getMyProfileRx()
                .delay(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UserProfileResponse response) -> getView().showReferralCode(response.referralCode),
                        (Throwable throwable) -> {
                            getView().showError();
                            Bugsnag.notify(throwable);
                            Logger.d(throwable.toString());
                        }));
    }

    /**
     * Contract the fragment implements; both methods are invoked on the main thread.
     */
    public interface View {
        void showError();
        void showReferralCode(String referralCode);
    }
}

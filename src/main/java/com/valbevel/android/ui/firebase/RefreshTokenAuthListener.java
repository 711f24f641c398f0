/*
 * Keeps a Firebase connection signed in by chaining a token refresh through the app's event bus.
 * When Firebase reports a signed-out state, refreshFirebaseToken posts a RefreshTokenEvent
 * carrying the stored refresh token. onTokenRefreshed receives the result only between onResume
 * and onPause, and signs in again with the returned Firebase token. A successful sign-in notifies
 * the registered OnReAuthenticatedListener, while error codes -5 and -6 start the refresh cycle
 * again.
 */
package com.valbevel.android.ui.firebase;

import android.util.Log;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.RefreshTokenEvent;
import com.valbevel.android.infrastructure.events.api.user.RefreshTokenFinishedEvent;
import com.valbevel.android.network.requests.RefreshTokenRequest;
import com.bugsnag.android.Bugsnag;
import com.firebase.client.AuthData;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

public class RefreshTokenAuthListener implements Firebase.AuthStateListener {

    private Firebase firebase;
    /**
     * Optional; if it is never set, a successful re-authentication notifies no one.
     */
    private OnReAuthenticatedListener listener;

    public interface OnReAuthenticatedListener {
        void onReAuthenticated();
    }

    public RefreshTokenAuthListener(Firebase firebase) {
        this.firebase = firebase;
    }

    private void authenticateFirebase(String token) {
        firebase.authWithCustomToken(token, new Firebase.AuthResultHandler() {
            @Override
            public void onAuthenticated(AuthData authData) {
                if (firebase != null && listener != null) {
                    listener.onReAuthenticated();
                }
            }

            @Override
            public void onAuthenticationError(FirebaseError firebaseError) {
                // Code -5 also signs out and reports the error to Bugsnag before refreshing. Code
                // -6 only refreshes. Any other code is just logged, which ends the cycle.
                if (firebaseError.getCode() == -5) {
                    firebase.unauth();
                    Bugsnag.notify(firebaseError.toException());
                    Logger.d(firebaseError.getMessage());
                    refreshFirebaseToken();
                } else if (firebaseError.getCode() == -6) {
                    refreshFirebaseToken();
                } else {
                    Logger.d(firebaseError.toString());
                }

            }
        });
    }

    private void refreshFirebaseToken() {
        Log.w("Listen at  ", "send refresh token request to valbevel");
        // With no stored tokens nothing is posted, so no re-authentication follows.
        if (ApplicationController.getInstance().getTokens() != null) {
            RefreshTokenRequest request = new RefreshTokenRequest(ApplicationController.getInstance().getTokens().refresh_token);
            ApplicationController.getInstance().getBus().post(new RefreshTokenEvent(request));
        }
    }

    @Override
    public void onAuthStateChanged(AuthData authData) {
        Log.w("Listen at  ", (authData != null) + " AUTH STATE CHANGE");
        // Only a null AuthData, meaning signed out, starts a refresh; sign-in notifications are
        // only logged.
        if (authData == null) {
            refreshFirebaseToken();
        }
    }

    /**
     * Pair this with onResume: the bus registration must be in place for onTokenRefreshed to
     * receive the refresh result.
     */
    public void onPause() {
        ApplicationController.getInstance().getBus().unregister(this);
    }

    public void onResume() {
        ApplicationController.getInstance().getBus().register(this);
    }


    @Subscribe
    public void onTokenRefreshed(RefreshTokenFinishedEvent event) {
        Log.w("Listen at  ", "ON TOKEN REFRESH");
        // A failed refresh is dropped without a retry.
        if (event.succeeded()) {
            authenticateFirebase(event.response.firebase_token);
        }
    }

    public void setOnReAuthenticatedListener(OnReAuthenticatedListener onReAuthenticatedListener) {
        this.listener = onReAuthenticatedListener;
    }
}

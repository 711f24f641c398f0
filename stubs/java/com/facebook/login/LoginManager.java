// Stand-in for com.facebook.login.LoginManager (Facebook SDK 4). Facebook cannot be reached from
// here: a login completes at once for the local account, whose user id is the system property
// valbevel.facebook.account (default 100000000000001). Its access token is "facebook-token-" + id,
// a token the app's own servers here accept, and it holds the permissions asked for so far. The
// answer goes, on the main thread, to the callback registered last.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userId = System.getProperty("valbevel.facebook.account", "100000000000001");
                Set<String> granted = new HashSet<>();
                AccessToken current = AccessToken.getCurrentAccessToken();
                if (current != null && userId.equals(current.getUserId())) {
                    granted.addAll(current.getPermissions());
                }
                if (permissions != null) {
                    granted.addAll(permissions);
                }
                AccessToken token = new AccessToken("facebook-token-" + userId, "valbevel-local",
                        userId, granted, null, AccessTokenSource.WEB_VIEW, null, null);
                AccessToken.setCurrentAccessToken(token);
                Log.i("LoginManager", "logged in local account " + userId + " " + granted);
                if (target != null) {
                    target.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}

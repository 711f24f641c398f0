package com.valbevel.android.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.facebook.FBAccountGraphResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook login state and the linked account new listings are shared to: either the person's own
 * timeline (TIMELINE_ID) or one of the pages they manage. The linked account is kept in the app's
 * shared preferences.
 */
public class FacebookUtils {

    /**
     * Account id that stands for the person's own timeline rather than a page.
     */
    public static final String TIMELINE_ID = "me";

    private static final String PREF_ACCOUNT_ID = "com.valbevel.preferences.facebook_account_id";
    private static final String PREF_ACCOUNT_NAME = "com.valbevel.preferences.facebook_account_name";
    private static final String PREF_ACCOUNT_TOKEN = "com.valbevel.preferences.facebook_account_token";

    private static final String PERMISSION_PUBLIC_PROFILE = "public_profile";
    private static final String PERMISSION_EMAIL = "email";
    private static final String PERMISSION_FRIENDS = "user_friends";
    private static final String PERMISSION_PUBLISH = "publish_actions";
    private static final String PERMISSION_MANAGE_PAGES = "manage_pages";
    private static final String PERMISSION_PUBLISH_PAGES = "publish_pages";

    private FacebookUtils() {}

    /**
     * Builds the permission list for a LoginManager login, e.g.
     * new PermissionsBuilder().publicProfile().email().build().
     */
    public static class PermissionsBuilder {
        private final List<String> permissions = new ArrayList<>();

        public PermissionsBuilder publicProfile() {
            permissions.add(PERMISSION_PUBLIC_PROFILE);
            return this;
        }

        public PermissionsBuilder email() {
            permissions.add(PERMISSION_EMAIL);
            return this;
        }

        public PermissionsBuilder friendsList() {
            permissions.add(PERMISSION_FRIENDS);
            return this;
        }

        public PermissionsBuilder publishTimeline() {
            permissions.add(PERMISSION_PUBLISH);
            return this;
        }

        public PermissionsBuilder publishPages() {
            permissions.add(PERMISSION_MANAGE_PAGES);
            permissions.add(PERMISSION_PUBLISH_PAGES);
            return this;
        }

        public List<String> build() {
            return permissions;
        }
    }

    public static void clearSavedAccount() {
        getPrefs().edit()
                .remove(PREF_ACCOUNT_ID)
                .remove(PREF_ACCOUNT_NAME)
                .remove(PREF_ACCOUNT_TOKEN)
                .apply();
    }

    /**
     * The account standing for the person's own timeline, offered before their pages.
     */
    public static FBAccountGraphResponse.Account createPersonalTimelineAccount() {
        FBAccountGraphResponse.Account account = new FBAccountGraphResponse.Account();
        account.id = TIMELINE_ID;
        account.accountName = "Timeline";
        AccessToken token = AccessToken.getCurrentAccessToken();
        account.accessToken = token != null ? token.getToken() : null;
        return account;
    }

    /**
     * The linked account's id, or "" when none is linked.
     */
    public static String getSavedAccountId() {
        return getPrefs().getString(PREF_ACCOUNT_ID, "");
    }

    public static boolean hasFriendsPermission() {
        return hasPermission(PERMISSION_FRIENDS);
    }

    public static boolean hasPublishPagesPermissions() {
        return hasPermission(PERMISSION_MANAGE_PAGES) && hasPermission(PERMISSION_PUBLISH_PAGES);
    }

    public static boolean hasPublishPermissions() {
        return hasPermission(PERMISSION_PUBLISH);
    }

    public static boolean isFacebookLinked() {
        return getPrefs().contains(PREF_ACCOUNT_ID);
    }

    public static boolean isFacebookLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public static void saveLinkedAccountPreferences(FBAccountGraphResponse.Account account) {
        getPrefs().edit()
                .putString(PREF_ACCOUNT_ID, account.id)
                .putString(PREF_ACCOUNT_NAME, account.accountName)
                .putString(PREF_ACCOUNT_TOKEN, account.accessToken)
                .apply();
    }

    private static SharedPreferences getPrefs() {
        return ApplicationController.getInstance()
                .getSharedPreferences(ApplicationController.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean hasPermission(String permission) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && token.getPermissions().contains(permission);
    }
}

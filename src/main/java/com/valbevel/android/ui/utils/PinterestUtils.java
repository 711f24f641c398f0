package com.valbevel.android.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbevel.android.ApplicationController;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the person has linked Pinterest, kept as a flag in the app's shared preferences, and the
 * scopes asked for when linking.
 */
public class PinterestUtils {

    private static final String PREF_LOGGED_IN = "com.valbevel.preferences.pinterest_logged_in";

    private PinterestUtils() {}

    /**
     * Builds the scope list for a Pinterest login, e.g. new PermissionsBuilder().readPublic()
     * .writePublic().build().
     */
    public static class PermissionsBuilder {
        private final List<String> scopes = new ArrayList<>();

        public PermissionsBuilder readPublic() {
            scopes.add("read_public");
            return this;
        }

        public PermissionsBuilder writePublic() {
            scopes.add("write_public");
            return this;
        }

        public List<String> build() {
            return scopes;
        }
    }

    public static boolean isLoggedIn() {
        return getPrefs().getBoolean(PREF_LOGGED_IN, false);
    }

    public static void logout() {
        getPrefs().edit().remove(PREF_LOGGED_IN).apply();
    }

    public static void setLoggedInPinterest() {
        getPrefs().edit().putBoolean(PREF_LOGGED_IN, true).apply();
    }

    private static SharedPreferences getPrefs() {
        return ApplicationController.getInstance()
                .getSharedPreferences(ApplicationController.PREFS_NAME, Context.MODE_PRIVATE);
    }
}

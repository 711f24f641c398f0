/*
 * Records user flags for the walkthrough and for chat as booleans in the same preferences file
 * that LocationRepository uses; the keys carry distinct suffixes, so the two classes do not
 * collide.
 */
package com.valbevel.android.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbevel.android.ApplicationController;

public class VisitRepository {
    public static final String PREFS_NAME = "com.valbevel.preferences";

    interface Keys {
        String walkthru = PREFS_NAME + ".walkthru";
        String chatHelp = PREFS_NAME + ".chat";
        String newMessage = PREFS_NAME + ".newMessage";
    }

    public static void setCompletedWalkthrough(boolean complete) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // apply() saves in the background, but the new value can be read from preferences at once.
        editor.putBoolean(Keys.walkthru, complete).apply();
    }

    public static boolean hasUserCompletedWalkthru() {
        // Returns false until a value is written, so a new install reports the walkthrough as not
        // done.
        return getSharedPreferences().getBoolean(Keys.walkthru, false);
    }

    public static void setVisitedChat(boolean visited) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(Keys.chatHelp, visited).apply();
    }

    public static boolean hasVisitedChat() {
        SharedPreferences prefs = ApplicationController.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getBoolean(Keys.chatHelp, false);
    }

    private static SharedPreferences getSharedPreferences() {
        return ApplicationController.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

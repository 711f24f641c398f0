package com.valbevel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbevel.android.models.TokenPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in state and the GCM registration id that ApplicationController keeps in its preferences. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationControllerTest {

    private static final String USER_ID = "com.valbevel.preferences.user_id";

    private final ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            app.getSharedPreferences(ApplicationController.PREFS_NAME, Context.MODE_PRIVATE);

    @Test
    public void userIdStoredAsIntByOldInstallsIsRewrittenAsLong() {
        prefs.edit().putInt(USER_ID, 42).commit();
        assertEquals(42L, app.getUserId_2());
        assertEquals(42L, prefs.getLong(USER_ID, -1)); // would throw ClassCastException if still an int
        assertEquals(42L, app.getUserId_2());
    }

    @Test
    public void loginLogoutRoundTrip() {
        assertFalse(app.isLoggedIn());
        assertNull(app.getTokens());
        assertEquals(-1L, app.getUserId_2());

        app.Login(7L, new TokenPair("access", "refresh", null));
        assertTrue(app.isLoggedIn());
        TokenPair tokens = app.getTokens();
        assertEquals("access", tokens.access_token);
        assertEquals("refresh", tokens.refresh_token);
        assertNull(tokens.firebase_token);
        assertEquals(7L, app.getUserId_2());

        app.Logout();
        assertFalse(app.isLoggedIn());
        assertNull(app.getTokens());
        assertEquals(-1L, app.getUserId_2());

        // a pair without its refresh token is no sign-in
        app.Login(8L, new TokenPair("access", null, "firebase"));
        assertFalse(app.isLoggedIn());
        assertNull(app.getTokens());
    }

    @Test
    public void gcmIdHoldsOnlyForTheVersionsItWasStoredWith() {
        assertEquals("", app.getGcmId());
        app.storeGcmToken("gcm-1");
        assertEquals("gcm-1", app.getGcmId());
        app.Logout();
        assertEquals("gcm-1", app.getGcmId());

        int version = prefs.getInt("com.valbevel.preferences.app_version_gcm", 0);
        prefs.edit().putInt("com.valbevel.preferences.app_version_gcm", version - 1).commit();
        assertEquals("", app.getGcmId()); // an app update needs a new registration
        app.storeGcmToken("gcm-2");
        prefs.edit().putInt("com.valbevel.preferences.os_version_gcm", 1).commit();
        assertEquals("", app.getGcmId()); // and so does an OS upgrade

        app.storeGcmToken("gcm-3");
        app.clearGcmToken();
        assertEquals("", app.getGcmId());
    }
}

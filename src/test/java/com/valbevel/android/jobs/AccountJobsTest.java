package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.firebase.client.AuthData;
import com.firebase.client.Firebase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.DeviceGeocoder;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.WebViewActivity;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.navigation.NavigationActivity;
import com.valbevel.android.ui.settings.SettingsActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Account jobs from the launcher against the replacement server: sign up, log in, Facebook, tokens, profile, friends, settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = DeviceGeocoder.class)
public class AccountJobsTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        LauncherHost.cleanUp();
    }

    @After
    public void serverSettings() {
        System.clearProperty("valbevel.server.smsCode");
        System.clearProperty("valbevel.server.tokenSeconds");
    }

    /** J1: a logged-out tab's "Log in" → create account → country, phone, password, name → the SMS code → signed in. */
    @Test
    public void signUpByPhone() throws Exception {
        start();
        System.setProperty("valbevel.server.smsCode", "2468");
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                "logged_out_btn_login", "auth_home_btn_createAcc", "auth_etxt_cc", "row_country_parent",
                "auth_etxt_number=503 555 0901", "auth_etxt_password=dana-secret", "auth_etxt_name=Dana Park",
                "create_account_btn", "auth_etxt_code=2468", "footer");

        assertEquals(HomeActivity.class, screen.getClass());
        ApplicationController app = ApplicationController.getInstance();
        assertTrue(app.isLoggedIn());
        JsonObject me = call("GET", "/id/v2/api/me", app.getTokens().access_token, null);
        assertEquals(app.getUserId_2(), me.get("id").getAsLong());
        assertEquals("Dana Park", me.get("name").getAsString());
        assertEquals("+15035550901", me.get("phone_number").getAsString());
        assertFalse(LauncherHost.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.logged_out_messages)));
    }

    /**
     * J2: sign up as a business: as J1 with the business switch, the business phone and the store's place picked in
     * SelectStoreMapActivity (the address at the map's pin, above the places near it); the store exists on the server.
     */
    @Test
    public void signUpAsBusiness() throws Exception {
        start();
        System.setProperty("valbevel.server.smsCode", "1357");
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                "logged_out_btn_login", "auth_home_btn_createAcc", "auth_etxt_cc", "row_country_parent",
                "auth_etxt_number=503 555 0902", "auth_etxt_password=fern-secret", "activate_business_switch",
                "auth_etxt_business_cc", "row_country_parent", "auth_etxt_business_number=503 555 0912",
                "auth_etxt_location", "row_location_txt_name", "action_save", "auth_etxt_name=Fern Flowers",
                "create_account_btn", "auth_etxt_code=1357", "footer");

        assertEquals(HomeActivity.class, screen.getClass());
        JsonObject me = call("GET", "/id/v2/api/me?store=true", ApplicationController.getInstance().getTokens().access_token, null);
        assertEquals("+15035550902", me.get("phone_number").getAsString());
        JsonObject store = me.getAsJsonArray("stores").get(0).getAsJsonObject();
        assertEquals("Fern Flowers", store.get("store_name").getAsString());
        assertEquals("+15035550912", store.get("business_phone").getAsString());
        // the first row is the address at the map's pin (the device's place), as the server's geocoder gives it
        assertEquals("412 W Burnside St", store.get("address1").getAsString());
        assertEquals("Portland", store.get("address2").getAsString());
        assertEquals(45.5231, store.getAsJsonObject("location").get("lat").getAsDouble(), 1e-6);
    }

    /** J3: log in by phone and password; a wrong password shows the app's error; "forgot password" opens the web page. */
    @Test
    public void logInByPhone() throws Exception {
        start();
        LauncherHost.elsewhere.clear();
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                "logged_out_btn_login", "auth_home_btn_signin", "auth_txt_forgotPassword", "auth_etxt_cc", "row_country_parent",
                "auth_etxt_number=503 555 0102", "auth_etxt_password=not-her-password", "login_btn");
        assertEquals(AuthActivity.class, screen.getClass());
        EditText password = (EditText) screen.findViewById(R.id.auth_etxt_password);
        assertEquals(screen.getString(R.string.err_password), String.valueOf(password.getError()));
        assertFalse(ApplicationController.getInstance().isLoggedIn());
        assertTrue(LauncherHost.elsewhere.stream().anyMatch(page -> Intent.ACTION_VIEW.equals(page.getAction())
                && page.getDataString().endsWith("/password/reset")));

        password.setText("ann-secret-1");
        screen.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ApplicationController.getInstance().isLoggedIn());
        assertEquals(2, ApplicationController.getInstance().getUserId_2());
    }

    /** J4: "Continue with Facebook" for a Facebook account new here → the setup screen → a new user, signed in. */
    @Test
    public void facebookSignUp() throws Exception {
        start();
        System.setProperty("valbevel.facebook.account", "100000000000901");
        try {
            Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                    "logged_out_btn_login", "auth_home_btn_facebook", "auth_etxt_fb_name=Eli Facebook", "create_account_btn");
            assertEquals(HomeActivity.class, screen.getClass());
            ApplicationController app = ApplicationController.getInstance();
            JsonObject me = call("GET", "/id/v2/api/me", app.getTokens().access_token, null);
            assertEquals(app.getUserId_2(), me.get("id").getAsLong());
            assertEquals("Eli Facebook", me.get("name").getAsString());
            assertEquals("100000000000901@facebook.example.com", me.get("email").getAsString());
        } finally {
            System.clearProperty("valbevel.facebook.account");
        }
    }

    /** J4: an account whose Facebook account is known logs straight in. */
    @Test
    public void facebookLogIn() throws Exception {
        start();
        System.setProperty("valbevel.facebook.account", "100000000000002");
        try {
            Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                    "logged_out_btn_login", "auth_home_btn_facebook");
            assertEquals(HomeActivity.class, screen.getClass());
            assertEquals(2, ApplicationController.getInstance().getUserId_2());
        } finally {
            System.clearProperty("valbevel.facebook.account");
        }
    }

    /**
     * J5: the access token has expired (the server's setting gave it one second); the app's next request gets 498,
     * AuthInterceptor refreshes the token once and the request succeeds; Home's Firebase sign-in takes the refresh path
     * (RefreshTokenEvent → UserService) too.
     */
    @Test
    public void expiredTokenIsRefreshed() throws Exception {
        start();
        System.setProperty("valbevel.server.tokenSeconds", "1");
        JsonObject login = call("POST", "/id/v2/api/login", null, "{\"input\":\"+15035550103\",\"password\":\"ben-secret-1\"}");
        System.clearProperty("valbevel.server.tokenSeconds");
        Thread.sleep(1100);
        String expired = login.get("access_token").getAsString();
        assertEquals(498, call("GET", "/id/v2/api/me", expired, null).get("status").getAsInt());
        ApplicationController app = ApplicationController.getInstance();
        app.Login(3, new TokenPair(expired, login.get("refresh_token").getAsString(), login.get("firebase_token").getAsString()));
        AuthData[] firebase = new AuthData[1];
        new Firebase("https://shopapp.example").addAuthStateListener(auth -> firebase[0] = auth);

        assertEquals(3, app.getUserService().getMyProfile().getAsUser().getUserId());
        String fresh = app.getTokens().access_token;
        assertNotEquals(expired, fresh);
        assertEquals(login.get("refresh_token").getAsString(), app.getTokens().refresh_token);
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close");
        assertEquals(HomeActivity.class, home.getClass());
        assertNotNull(firebase[0]);
    }

    /** J42: own profile → the settings hub → Log Out: the app is logged out and Home shows its logged-out tabs. */
    @Test
    public void settingsHubLogsOut() throws Exception {
        start();
        ApplicationController.getInstance().Login(4, new TokenPair("test-access-token-cara", "test-refresh-token-cara", "test-firebase-token-cara"));
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "settings_icon", "list_user_navigation_item_button@3", "home_tabs@1");
        assertEquals(HomeActivity.class, screen.getClass());
        assertFalse(ApplicationController.getInstance().isLoggedIn());
        assertTrue(LauncherHost.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.logged_out_messages)));
    }

    /**
     * J42: Help in the settings hub → the about screen → the legal page; the navigation menu (NavigationActivity,
     * opened as the system opens it) leads to the same help.
     */
    @Test
    public void helpAndNavigationMenu() throws Exception {
        start();
        ApplicationController.getInstance().Login(4, new TokenPair("test-access-token-cara", "test-refresh-token-cara", "test-firebase-token-cara"));
        Activity legal = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "settings_icon", "list_user_navigation_item_button@2", "settings_about_txt_legal");
        assertEquals(WebViewActivity.class, legal.getClass());

        Activity help = LauncherHost.follow(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class), 2,
                "list_user_navigation_item_button@7");
        assertEquals(SettingsActivity.class, help.getClass());
        assertNotNull(help.findViewById(R.id.settings_about_txt_legal));
    }

    /** Runs the main thread until the condition holds (10 s at most). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            LauncherHost.idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the server and loads the app's network stack (slow on the first call of a process), so that each step of a flow takes seconds. */
    private static void start() throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().getCoreApi().getStatus().toBlocking().first();
    }

    /** A request to the server; the answer's JSON object. */
    static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(LauncherHost.server() + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) http.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            JsonObject answer = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            answer.addProperty("status", http.getResponseCode());
            return answer;
        }
    }
}

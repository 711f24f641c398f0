package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.home.HomeActivity;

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
import org.robolectric.annotation.LooperMode;

/** Account jobs from the launcher against the replacement server: sign up, log in, Facebook, tokens, profile, friends, settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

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

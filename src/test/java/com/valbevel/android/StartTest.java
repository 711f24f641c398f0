package com.valbevel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.launcher.LauncherActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** J0 (the version gate at the start) and J8 (the social feed), from the launcher against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        LauncherHost.cleanUp();
    }

    @After
    public void currentVersion() {
        System.clearProperty("valbevel.server.androidVersion");
    }

    @Test
    public void currentAppGoesHome() throws Exception {
        LauncherHost.server();
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4, "walkthru_close");
        assertEquals(HomeActivity.class, screen.getClass());
    }

    @Test
    public void outdatedAppAsksForTheUpdate() throws Exception {
        LauncherHost.server();
        System.setProperty("valbevel.server.androidVersion", "2");
        // the gate gives up after 3 s; the first call in a fresh process loads the whole network stack
        ApplicationController.getInstance().getCoreApi().getStatus().toBlocking().first();
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        assertEquals(LauncherActivity.class, screen.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(LauncherHost.texts(dialog.getWindow().getDecorView()).contains("Update required"));

        ((TextView) screen.findViewById(R.id.launcher_txt_status)).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + screen.getPackageName()));
    }

    @Test
    public void socialFeedShowsTheServersCards() throws Exception {
        String server = LauncherHost.server();
        JsonObject feed = new JsonParser().parse(new InputStreamReader(
                new URL(server + "/core/v5/users/social?page=1&per_page=30").openStream())).getAsJsonObject();
        JsonObject newest = feed.getAsJsonArray("cards").get(0).getAsJsonObject().getAsJsonObject("target_json");

        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4, "walkthru_close");
        ExtendedRecyclerView list = (ExtendedRecyclerView) home.findViewById(R.id.social_recycler);
        assertEquals(feed.getAsJsonArray("cards").size(), list.getAdapter().getItemCount());
        List<String> shown = LauncherHost.texts(list.getRecyclerView());
        // a card shows its post's name or its description, whichever its kind uses
        assertTrue(shown + " lacks " + newest, shown.contains(newest.get("name").getAsString())
                || shown.contains(newest.get("description").getAsString()));
    }
}

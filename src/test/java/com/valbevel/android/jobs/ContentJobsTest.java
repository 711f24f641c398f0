package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The feed and content jobs (issue 13), each from where the app offers it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContentJobsTest {

    // J10: a product card in the social feed opens the product page with the server's product.
    @Test
    public void productCardOpensTheProductPage() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity page = open(home, card(home, R.id.social_recycler, "Lugged steel frame, new tyres. #bikes #vintage"));
        assertEquals(BrowseActivity.class, page.getClass());
        waitFor(() -> text(page, R.id.card_txt_price).contains("350"));
        JsonObject product = get("/core/v4/products/101/mpview?viewer_id=2");
        assertEquals(String.valueOf(product.getAsJsonObject("product").get("total_likes").getAsInt()), text(page, R.id.card_txt_totalLikes));
        List<String> shown = LauncherHost.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Ortiz Bikes") || shown.contains("ben ortiz"));
    }

    // J13: a like on the product page is counted on screen and on the server; a second tap takes it back.
    @Test
    public void likeAndUnlikeAProduct() throws Exception {
        signIn(4, "cara");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity page = open(home, card(home, R.id.social_recycler, "Lugged steel frame, new tyres. #bikes #vintage"));
        waitFor(() -> text(page, R.id.card_txt_price).contains("350"));
        int likes = get("/core/v4/products/101/mpview").getAsJsonObject("product").get("total_likes").getAsInt();

        page.findViewById(R.id.card_img_like).performClick();
        waitFor(() -> get("/core/v4/products/101/mpview?viewer_id=4").get("is_liked").getAsBoolean());
        assertEquals(String.valueOf(likes + 1), text(page, R.id.card_txt_totalLikes));
        assertEquals(likes + 1, get("/core/v4/products/101/mpview").getAsJsonObject("product").get("total_likes").getAsInt());

        page.findViewById(R.id.card_img_like).performClick();
        waitFor(() -> !get("/core/v4/products/101/mpview?viewer_id=4").get("is_liked").getAsBoolean());
        assertEquals(likes, get("/core/v4/products/101/mpview").getAsJsonObject("product").get("total_likes").getAsInt());
    }

    // J12: the product page leads to its comments; a new comment shows in the list and the server keeps it.
    @Test
    public void writeACommentOnAProduct() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity page = open(home, card(home, R.id.social_recycler, "Lugged steel frame, new tyres. #bikes #vintage"));
        waitFor(() -> text(page, R.id.card_txt_price).contains("350"));
        Activity comments = open(page, page.findViewById(R.id.card_txt_view_comments));
        waitFor(() -> comments.findViewById(R.id.send_message).getVisibility() == View.VISIBLE);

        String words = "Does it fit a 1.80 m rider? " + System.nanoTime();
        ((TextView) comments.findViewById(R.id.entry_etxt)).setText(words);
        comments.findViewById(R.id.ibtn_sendmsg).performClick();
        waitFor(() -> LauncherHost.texts(comments.findViewById(R.id.recycler)).contains(words));
        assertEquals("", text(comments, R.id.entry_etxt));
        JsonObject newest = get("/core/v5/products/101/comment").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(words, newest.get("content").getAsString());
        assertEquals(2, newest.getAsJsonObject("user_info").get("id").getAsInt());
    }

    // J11: a moment card and an event card open their pages with what the server holds.
    @Test
    public void momentAndEventPages() throws Exception {
        signIn(3, "ben");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity moment = open(home, card(home, R.id.social_recycler, "New wheels from @benortiz #bikes").findViewById(R.id.card_media));
        waitFor(() -> text(moment, R.id.card_txt_description).equals("New wheels from @benortiz #bikes"));
        assertEquals("Ortiz Bikes", text(moment, R.id.card_txt_tagged_store_name));
        JsonObject held = get("/core/v5/moments/201/mpview");
        assertTrue(text(moment, R.id.card_txt_last_comment).contains(held.getAsJsonArray("last5comments")
                .get(held.getAsJsonArray("last5comments").size() - 1).getAsJsonObject().get("content").getAsString()));

        Activity event = open(home, card(home, R.id.social_recycler, "Saturday group ride").findViewById(R.id.parent_layout));
        waitFor(() -> text(event, R.id.event_title_text_view).equals("Saturday group ride"));
        assertEquals("Easy 30 km ride, coffee after.", text(event, R.id.event_description_text_view));
    }

    // J9: what happened to the user shows in the notifications tab; the Firebase badge shows, and the tab resets it.
    @Test
    public void notificationsFeedAndBadge() throws Exception {
        signIn(2, "ann");
        String words = "Would you swap it for a bread subscription? " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/products/104/comment", "cara", "{\"content\":\"" + words + "\"}").get("status").getAsInt());
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.home_tabs);
        View badge = tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_activity_badge);
        Firebase count = new Firebase("https://shopapp.example/feed_notification_production/2/count");
        count.setValue(3L);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        waitFor(() -> badge.getVisibility() == View.GONE);
        Object[] held = new Object[1];
        count.addValueEventListener(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
                held[0] = snapshot.getValue();
            }

            @Override public void onCancelled(FirebaseError error) {
            }
        });
        waitFor(() -> Long.valueOf(0).equals(held[0]));

        View newest = card(home, R.id.activity_recycler, "cara");
        assertEquals("comment_product", call("GET", "/core/v5/users/feed", "ann", null).getAsJsonArray("cards")
                .get(0).getAsJsonObject().get("verb").getAsString());
        Activity page = open(home, newest.findViewById(R.id.notification_img_target));
        waitFor(() -> text(page, R.id.card_txt_description).equals("Worn twice, size M."));
    }

    // region Helpers

    static void signIn(long userId, String name) throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().Login(userId, new TokenPair("test-access-token-" + name,
                "test-refresh-token-" + name, "test-firebase-token-" + name));
        VisitRepository.setCompletedWalkthrough(true);
    }

    /** The view of the first card in the list that shows the text, scrolling down to it. */
    static View card(Activity screen, int listId, String text) throws Exception {
        RecyclerView rows = ((ExtendedRecyclerView) screen.findViewById(listId)).getRecyclerView();
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            LauncherHost.idle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (LauncherHost.texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no card shows " + text + " in " + LauncherHost.texts(rows));
    }

    /** Clicks the view and runs the activity it starts; returns the screen on top. */
    static Activity open(Activity from, View view, String... taps) throws Exception {
        view.performClick();
        LauncherHost.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return LauncherHost.follow(next, 3, taps);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            LauncherHost.idle();
            Thread.sleep(50);
        }
    }

    static JsonObject get(String path) throws Exception {
        return call("GET", path, null, null);
    }

    /** A call to the server as the app makes it (for reading back what the server holds). */
    static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LauncherHost.server() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("Authorization", "Bearer test-access-token-" + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject answer = new JsonParser().parse(new InputStreamReader(connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream())).getAsJsonObject();
        answer.addProperty("status", connection.getResponseCode());
        return answer;
    }

    // endregion
}

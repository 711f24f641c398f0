package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.ui.cards.NewCardsAdapter;
import com.valbevel.android.ui.order.ChatAdapter;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The orders and payments jobs (J20-J23, J37-J39) through their screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderJobsTest {

    static final String ANN = "test-access-token-ann";

    /** Signs in the seed user of the token (the server holds it). */
    static void signIn(long userId, String token) throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().Login(userId, new TokenPair(token, token.replace("access", "refresh"),
                token.replace("access", "firebase")));
    }

    /** Runs the main looper and lets background work go on until the condition holds (or 10 s pass). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            LauncherHost.idle();
            Thread.sleep(50);
        }
        LauncherHost.idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A call to the server as the token's user; the answer's JSON. */
    static JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(LauncherHost.server() + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        boolean ok = http.getResponseCode() < 400;
        JsonObject answer = new JsonParser().parse(new InputStreamReader(ok ? http.getInputStream() : http.getErrorStream()))
                .getAsJsonObject();
        answer.addProperty("status", http.getResponseCode());
        return answer;
    }

    // J21: the order chat: a text message and a photo from the gallery (B17) show in the chat they were sent from
    @Test
    public void orderChatShowsTextAndPhoto() throws Exception {
        signIn(2, ANN);
        call("POST", "/pay/v5/orders", ANN, "{\"product_id\":101}");
        Intent intent = OrderActivity.getIntent(RuntimeEnvironment.getApplication(), new OrderIdentifier(2, 12));
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        OrderActivity order = controller.get();
        await(() -> order.getSupportFragmentManager().findFragmentByTag("OrderChatFragment") != null);
        ((TextView) order.findViewById(R.id.entry_etxt)).setText("Is it still for sale?");
        order.findViewById(R.id.ibtn_sendmsg).performClick();
        View chat = order.findViewById(R.id.order_chat_recycler);
        await(() -> LauncherHost.texts(chat).contains("Is it still for sale?"));

        // the gallery (the system's picker) hands back a picture
        order.findViewById(R.id.order_chat_sheetMenu).performClick();
        LauncherHost.idle();
        AbsListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < sheet.getCount(); i++) {
            if (((MenuItem) sheet.getItemAtPosition(i)).getItemId() == R.id.chat_gallery) sheet.performItemClick(null, i, i);
        }
        LauncherHost.idle();
        Intent pick = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(order.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        controller.pause();
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        controller.resume();
        ChatAdapter adapter = (ChatAdapter) ((ExtendedRecyclerView) chat).getRecyclerView().getAdapter();
        String server = LauncherHost.server();
        await(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                String image = adapter.getChatAt(i).image;
                if (image != null && image.startsWith(server)) return true;
            }
            return false;
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

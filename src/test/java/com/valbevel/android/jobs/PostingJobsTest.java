package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.repository.UserMediaRepository;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.camera.CameraActivity;
import com.valbevel.android.ui.edit.EditActivity;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.profiles.store.StoreActivity;
import com.valbevel.android.ui.settings.SettingsActivity;
import com.valbevel.android.ui.social.PinterestBoardsActivity;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.utils.PinterestUtils;
import com.valbevel.android.ui.views.ToggleTextView;
import com.valbevel.android.ui.utils.TwitterUtils;
import com.valbevel.android.ui.post.NearbyStoresActivity;
import com.valbevel.android.ui.post.PostActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.walkthru.WalkThruActivity;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.twitter.sdk.android.Twitter;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The posting jobs (J16-J19, J34, J35, J44) through their screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostingJobsTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        LauncherHost.cleanUp();
    }

    /**
     * ButterKnife takes one click at a time and takes clicks again in a post to the main looper; a test that ended
     * before that post ran would leave every bound view of the next tests deaf.
     */
    @After
    public void takeClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** J18: an event starting just after midnight reads 12:15 AM in the start field, not 00:15 AM. */
    @Test
    public void eventStartJustAfterMidnightReadsTwelveAm() throws Exception {
        Phone phone = Phone.signedIn(3, "ben");
        phone.click(phone.postButton());
        phone.click(R.id.create_event_layout);
        phone.click(R.id.event_time_edit_text);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, Calendar.JANUARY, 16);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals("January 16, 2027 12:15 AM", ((android.widget.TextView) phone.top().findViewById(R.id.event_time_edit_text)).getText().toString());
    }

    /** J16: a business store sells a product with a photo taken in the camera screen. */
    @Test
    public void businessPostsAProductWithAPhoto() throws Exception {
        Phone phone = Phone.signedIn(3, "ben");
        phone.click(phone.postButton());
        phone.click(R.id.sell_product_layout);
        assertEquals(PostActivity.class, phone.top().getClass());
        phone.click(R.id.add_media);
        assertEquals(CameraActivity.class, phone.top().getClass());
        phone.click(R.id.take_pic);
        phone.click(R.id.camera_save);
        assertEquals(PostActivity.class, phone.top().getClass());
        phone.type(R.id.product_description_edittext, "Wool cycling cap #caps");
        phone.type(R.id.product_price_edit_text, "18.5");
        phone.click(R.id.post_text_view);

        Notification done = phone.notification("Uploading Finished", 10);
        JsonObject product = newest("product", 3);
        assertEquals("Wool cycling cap #caps", product.get("description").getAsString());
        assertEquals(18.5, product.get("price").getAsDouble(), 0);
        assertEquals("product", product.get("type").getAsString());
        assertEquals(12, product.get("store_id").getAsInt());
        assertTrue(bytes(product.getAsJsonArray("images").get(0).getAsString()).length > 0);

        // the notification opens the new product; back home, the feed shows it
        done.contentIntent.send();
        phone.settle();
        assertEquals(BrowseActivity.class, phone.top().getClass());
        assertEquals(product.get("id").getAsInt(), phone.top().getIntent().getIntExtra("BrowseActivity.ProductId", 0));
        // its page dates it minutes ago, not ahead (the server's created_at has the three fraction digits the app reads)
        assertTrue(phone.waitFor(() -> LauncherHost.texts(phone.top().getWindow().getDecorView()).stream()
                .anyMatch(text -> text.matches("\\d+ minutes? ago")), 5));
        phone.back();
        assertEquals(HomeActivity.class, phone.top().getClass());
        phone.pullToRefresh((ExtendedRecyclerView) phone.top().findViewById(R.id.social_recycler));
        assertTrue(phone.waitFor(() -> phone.shows("Wool cycling cap #caps"), 5));
    }

    /**
     * J16 rules: a service needs a price (or free) and a description, each with the fragment's own message; a photo
     * that Kraken refuses (an empty file) ends in "Upload Failed", and its "Retry" uploads the service again.
     */
    @Test
    public void serviceNeedsItsFieldsAndAFailedUploadIsRetried() throws Exception {
        Phone phone = Phone.signedIn(3, "ben");
        phone.click(phone.postButton());
        phone.click(R.id.offer_service_layout);
        phone.click(R.id.post_text_view);
        assertEquals("Please add pictures", ShadowToast.getTextOfLatestToast());
        phone.click(R.id.add_media);
        phone.click(R.id.take_pic);
        phone.click(R.id.camera_save);
        phone.click(R.id.post_text_view);
        assertEquals("Please enter a price or mark the product as free", ShadowToast.getTextOfLatestToast());
        phone.click(R.id.product_free_switch);
        phone.click(R.id.post_text_view);
        assertEquals("Please enter a description", ShadowToast.getTextOfLatestToast());
        phone.type(R.id.product_description_edittext, "Saddle fitting, free this week");
        assertEquals(PostActivity.class, phone.top().getClass());

        File photo = new File(Uri.parse(new UserMediaRepository().retrieveLatestmedia().getPictures().get(0)).getPath());
        byte[] picture = Files.readAllBytes(photo.toPath());
        Files.write(photo.toPath(), new byte[0]);
        phone.click(R.id.post_text_view);
        Notification failed = phone.notification("Upload Failed", 10);
        assertEquals("Retry", failed.actions[0].title.toString());

        Files.write(photo.toPath(), picture);
        failed.actions[0].actionIntent.send();
        phone.notification("Uploading Finished", 10);
        JsonObject service = newest("product", 3);
        assertEquals("Saddle fitting, free this week", service.get("description").getAsString());
        assertEquals("service", service.get("type").getAsString());
        assertEquals(0, service.get("price").getAsDouble(), 0);
    }

    /**
     * J19: the owner edits a product, a moment and an event from their feed cards' menus (EditActivity with
     * EditProductFragment, EditMomentFragment, EditEventFragment); the server holds the changes and the feed shows them.
     */
    @Test
    public void ownerEditsProductMomentAndEventFromTheFeed() throws Exception {
        String picture = LauncherHost.server() + "/media/products/101/1.jpg";
        JsonObject product = send("POST", "/core/v5/products", "ben", "{\"description\":\"Bell, brass\",\"price\":12,"
                + "\"type\":\"product\",\"images\":[\"" + picture + "\"]}");
        JsonObject moment = send("POST", "/core/v5/moments", "ben", "{\"description\":\"Fresh chain oil\",\"images\":[\"" + picture + "\"]}");
        JsonObject event = send("POST", "/core/v5/events", "ben", "{\"name\":\"Night ride\",\"description\":\"Lights on\","
                + "\"start\":\"2027-01-09T03:00:00.000Z\",\"lat\":45.51,\"lon\":-122.65,\"address1\":\"Ortiz Bikes\",\"images\":[\"" + picture + "\"]}");
        Phone phone = Phone.signedIn(3, "ben");

        phone.cardMenu("Bell, brass", R.id.edit_card);
        assertEquals(EditActivity.class, phone.top().getClass());
        assertTrue(phone.waitFor(() -> phone.shows("Bell, brass"), 5));
        phone.type(R.id.product_description_edittext, "Bell, brass, loud");
        phone.type(R.id.product_price_edit_text, "14");
        phone.click(R.id.post_text_view);
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomeActivity, 5));
        assertEquals("Product successfully edited", ShadowToast.getTextOfLatestToast());

        phone.cardMenu("Fresh chain oil", R.id.edit_card);
        assertTrue(phone.waitFor(() -> phone.shows("Fresh chain oil"), 5));
        phone.type(R.id.moment_description_edittext, "Fresh chain oil, all bikes");
        phone.click(R.id.post_text_view);
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomeActivity, 5));
        assertEquals("Moment successfully edited", ShadowToast.getTextOfLatestToast());

        phone.cardMenu("Night ride", R.id.edit_card);
        assertTrue(phone.waitFor(() -> phone.shows("Lights on"), 5));
        phone.type(R.id.event_title_edit_text, "Night ride to the coast");
        phone.click(R.id.post_text_view);
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomeActivity, 5));
        assertEquals("Event successfully edited", ShadowToast.getTextOfLatestToast());

        JsonObject edited = get("/core/v4/products/" + product.get("id") + "/mpview").getAsJsonObject("product");
        assertEquals("Bell, brass, loud", edited.get("description").getAsString());
        assertEquals(14, edited.get("price").getAsDouble(), 0);
        assertEquals("Fresh chain oil, all bikes", get("/core/v5/moments/" + moment.get("id") + "/mpview").get("description").getAsString());
        assertEquals("Night ride to the coast", get("/core/v5/events/" + event.get("id") + "/mpview").get("name").getAsString());
        phone.pullToRefresh((ExtendedRecyclerView) phone.top().findViewById(R.id.social_recycler));
        for (String shown : new String[]{"Bell, brass, loud", "Fresh chain oil, all bikes", "Night ride to the coast"}) {
            assertNotNull(shown, phone.card(shown));
        }

        // J19: the product's item in the own profile's grid (home tab 3) opens the timeline at its card; Edit in the
        // card's menu opens the product's edit screen there too
        phone.click(((ViewGroup) ((ViewGroup) phone.top().findViewById(R.id.home_tabs)).getChildAt(0)).getChildAt(3));
        RecyclerView grid = ((ExtendedRecyclerView) phone.top().findViewById(R.id.profile_moments_products_recyclerview)).getRecyclerView();
        assertTrue(phone.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0, 5));
        int at = 0;
        while (((com.valbevel.android.ui.cards.resources.MomentsProductsAdapter) grid.getAdapter()).getItem(at).id != product.get("id").getAsInt()) at++;
        grid.scrollToPosition(at);
        phone.settle();
        phone.click(grid.findViewHolderForAdapterPosition(at).itemView);
        RecyclerView timeline = ((ExtendedRecyclerView) phone.top().findViewById(R.id.timeline_recycler)).getRecyclerView();
        int card = at;
        assertTrue(phone.waitFor(() -> timeline.findViewHolderForAdapterPosition(card) != null, 5));
        phone.cardMenu(timeline.findViewHolderForAdapterPosition(card).itemView, R.id.edit_card);
        assertEquals(EditActivity.class, phone.top().getClass());
        assertTrue(phone.waitFor(() -> phone.shows("Bell, brass, loud"), 5));
    }

    /**
     * J34: a signed-in user opens an unclaimed store from a moment that tags it, claims it with a logo picked from
     * the gallery and cropped (StoreActivity, SettingsStoreClaimFragment, ClaimYelpStoreJob); the store is then hers
     * and its profile no longer offers the claim.
     */
    @Test
    public void userClaimsAnUnclaimedStoreWithALogo() throws Exception {
        String picture = LauncherHost.server() + "/media/moments/201/1.jpg";
        send("POST", "/core/v5/moments", "cara", "{\"description\":\"A first edition at Belmont Books\",\"tagged_store_id\":14,"
                + "\"images\":[\"" + picture + "\"]}");
        Phone phone = Phone.signedIn(4, "cara");
        phone.click(phone.card("A first edition at Belmont Books").findViewById(R.id.card_txt_tagged_store_name));
        assertEquals(BrowseActivity.class, phone.top().getClass());
        assertTrue(phone.waitFor(() -> phone.top().findViewById(R.id.claim_text).isShown(), 5));
        phone.click(R.id.claim_text);
        assertEquals(StoreActivity.class, phone.top().getClass());

        phone.click(R.id.store_settings_img);
        File logo = new File(phone.context().getCacheDir(), "logo.jpg");
        Files.write(logo.toPath(), bytes(LauncherHost.server() + "/media/stores/12/logo.jpg"));
        phone.answer(new Intent().setData(Uri.fromFile(logo)));
        phone.click(com.soundcloud.android.crop.R.id.btn_done);
        assertEquals(StoreActivity.class, phone.top().getClass());
        phone.type(R.id.store_etxt_storeName, "Belmont Books & Maps");
        shadowOf(phone.top()).clickMenuItem(R.id.action_save);
        assertTrue(phone.waitFor(() -> phone.top() instanceof BrowseActivity, 10));

        JsonObject store = get("/core/v5/stores/14");
        assertTrue(store.get("claimed").getAsBoolean());
        assertEquals(4, store.get("user_id").getAsInt());
        assertEquals("Belmont Books & Maps", store.get("store_name").getAsString());
        assertTrue(bytes(store.get("logo").getAsString()).length > 0);
        phone.back();
        phone.pullToRefresh((ExtendedRecyclerView) phone.top().findViewById(R.id.social_recycler));
        phone.click(phone.card("A first edition at Belmont Books").findViewById(R.id.card_txt_tagged_store_name));
        assertTrue(phone.waitFor(() -> phone.shows("Belmont Books & Maps"), 5));
        assertTrue(!phone.top().findViewById(R.id.claim_text).isShown());
    }

    /** J34 rule: a store that someone else claims while the form is open is not claimed again; the app says so. */
    @Test
    public void claimOfAStoreClaimedMeanwhileFails() throws Exception {
        String picture = LauncherHost.server() + "/media/moments/201/1.jpg";
        send("POST", "/core/v5/moments", "cara", "{\"description\":\"Rare vinyl at Hawthorne Records\",\"tagged_store_id\":15,"
                + "\"images\":[\"" + picture + "\"]}");
        Phone phone = Phone.signedIn(4, "cara");
        phone.click(phone.card("Rare vinyl at Hawthorne Records").findViewById(R.id.card_txt_tagged_store_name));
        assertTrue(phone.waitFor(() -> phone.top().findViewById(R.id.claim_text).isShown(), 5));
        phone.click(R.id.claim_text);
        send("POST", "/core/v5/stores/15/claim", "ann", "{\"store_name\":\"Hawthorne Records\"}");

        shadowOf(phone.top()).clickMenuItem(R.id.action_save);
        assertTrue(phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        assertTrue(LauncherHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The store could not be claimed"));
        assertEquals(StoreActivity.class, phone.top().getClass());
        assertEquals(2, get("/core/v5/stores/15").get("user_id").getAsInt());
    }

    /**
     * J17: a user records a video in the camera screen, rates a nearby store in the moment screen's list and posts
     * the moment; the video goes through the upload server and the moment tags the store with the rating.
     */
    @Test
    public void userPostsAVideoMomentRatingANearbyStore() throws Exception {
        Phone phone = Phone.signedIn(4, "cara");
        phone.click(phone.postButton());
        assertEquals(PostActivity.class, phone.top().getClass());
        phone.click(R.id.add_media);
        View record = phone.top().findViewById(R.id.camera_btn_video);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        phone.settle();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 5, 5, 0));
        phone.click(R.id.camera_save);
        assertEquals(PostActivity.class, phone.top().getClass());

        RecyclerView nearby = (RecyclerView) phone.top().findViewById(R.id.nearby_stores_recyclerview);
        View stars = shown(phone, nearby, "Ortiz Bikes").findViewById(R.id.nearby_store_ratings);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.75f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, stars.getWidth() * 0.75f, 5, 0));
        phone.settle();
        phone.type(R.id.moment_description_edittext, "Test ride on the new gravel bike");
        phone.click(R.id.post_text_view);

        Notification done = phone.notification("Upload Finished", 15);
        assertEquals("Moment successfully uploaded to Marketplace", shadowOf(done).getContentText().toString());
        JsonObject moment = newest("moment", 4);
        assertEquals("Test ride on the new gravel bike", moment.get("description").getAsString());
        assertEquals(12, moment.get("tagged_store_id").getAsInt());
        assertTrue(moment.get("star").getAsDouble() > 0);
        assertTrue(bytes(moment.get("video_url").getAsString()).length > 0);
    }

    /**
     * J18: a business store posts an event with a photo, its venue picked among the nearby stores
     * (NearbyStoresActivity) and its start from the date and time pickers; the server holds it at the venue.
     */
    @Test
    public void businessPostsAnEventAtANearbyVenue() throws Exception {
        Phone phone = eventAtCaras("Winter bike swap", "Bring parts, take parts");
        assertTrue(phone.shows("cara diaz"));
        phone.click(R.id.post_text_view);

        Notification done = phone.notification("Upload Finished", 10);
        assertEquals("Event successfully uploaded to Marketplace", shadowOf(done).getContentText().toString());
        JsonObject event = newest("event", 3);
        assertEquals("Winter bike swap", event.get("name").getAsString());
        assertEquals("2027-01-16", event.get("start").getAsString().substring(0, 10));
        assertEquals("2300 N Williams Ave", event.get("address1").getAsString());
        assertEquals(45.5396, event.getAsJsonObject("location").get("lat").getAsDouble(), 1e-6);
    }

    /**
     * J18 rule: an event whose photo Kraken refuses ends in "Event Upload Failed"; its "Retry" uploads the
     * event again (not a moment), and the event reaches the server.
     */
    @Test
    public void failedEventUploadIsRetriedAsAnEvent() throws Exception {
        Phone phone = eventAtCaras("Tubeless workshop", "Sealant, valves, tyre levers");

        File photo = new File(Uri.parse(new UserMediaRepository().retrieveLatestmedia().getPictures().get(0)).getPath());
        byte[] picture = Files.readAllBytes(photo.toPath());
        Files.write(photo.toPath(), new byte[0]);
        phone.click(R.id.post_text_view);
        Notification failed = phone.notification("Event Upload Failed", 10);
        assertEquals("Retry", failed.actions[0].title.toString());

        Files.write(photo.toPath(), picture);
        failed.actions[0].actionIntent.send();
        Notification done = phone.notification("Upload Finished", 10);
        assertEquals("Event successfully uploaded to Marketplace", shadowOf(done).getContentText().toString());
        assertEquals("Tubeless workshop", newest("event", 3).get("name").getAsString());
    }

    /** Ben's new event with a photo, the title and description, a start and cara's store as its venue, not yet posted. */
    static Phone eventAtCaras(String title, String description) throws Exception {
        Phone phone = Phone.signedIn(3, "ben");
        phone.click(phone.postButton());
        phone.click(R.id.create_event_layout);
        phone.click(R.id.add_media);
        phone.click(R.id.take_pic);
        phone.click(R.id.camera_save);
        phone.type(R.id.event_title_edit_text, title);
        phone.type(R.id.event_description_edit_text, description);
        pickStart(phone);
        phone.click(R.id.event_location_edit_text);
        pickNearby(phone, "cara diaz");
        return phone;
    }

    /** The date, then the time of the event's start, in the pickers the field opens. */
    static void pickStart(Phone phone) throws Exception {
        phone.click(R.id.event_time_edit_text);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, Calendar.JANUARY, 16);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(12, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    /** In NearbyStoresActivity: taps the store of the name in the list and confirms. */
    static void pickNearby(Phone phone, String storeName) throws Exception {
        assertEquals(NearbyStoresActivity.class, phone.top().getClass());
        RecyclerView list = find(phone.top().findViewById(R.id.search_stores_view), RecyclerView.class);
        phone.click(shown(phone, list, storeName));
        phone.click(R.id.ok_text_view);
    }

    /** The row of a list that shows the text, scrolled into view once the list holds it (other tests' stores may come first). */
    static View shown(Phone phone, RecyclerView list, String text) throws Exception {
        assertTrue(text + " not listed", phone.waitFor(() -> {
            for (int i = 0; row(list, text) == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                LauncherHost.idle();
            }
            return row(list, text) != null;
        }, 5));
        return row(list, text);
    }

    /** The row of a list that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LauncherHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * J35: the owner of a new business store opens the store settings (StoreActivity.startSettings, as the system
     * starts it), picks the store's place near the phone (PostLocationFragment, UpdateStoreJob), fills the store's name,
     * description and bio, and saves (UpdateStoreBusinessJob); the server holds them.
     */
    @Test
    public void ownerSavesTheStoreSettings() throws Exception {
        LauncherHost.server();
        String phoneNumber = "+1503555" + (1000 + new java.util.Random().nextInt(9000));
        JsonObject account = send("POST", "/id/v2/api/register", "", "{\"input\":\"" + phoneNumber + "\",\"password\":\"clay-1234\","
                + "\"name\":\"dana reed\",\"as_business\":true,\"store_name\":\"Reed Pottery\"}");
        String token = account.get("access_token").getAsString();
        Phone phone = Phone.signedIn(account.get("id").getAsLong(), new TokenPair(token,
                account.get("refresh_token").getAsString(), account.get("firebase_token").getAsString()));

        StoreActivity.startSettings(phone.top());
        phone.settle();
        assertEquals(StoreActivity.class, phone.top().getClass());
        assertTrue(phone.waitFor(() -> "Reed Pottery".equals(((EditText) phone.top().findViewById(R.id.store_etxt_storeName)).getText().toString()), 5));
        phone.click(R.id.store_settings_txt_meeting);
        RecyclerView places = (RecyclerView) phone.top().findViewById(R.id.post_location_recycler_poi);
        phone.click(shown(phone, places, "Burnside Bike Repair"));
        shadowOf(phone.top()).clickMenuItem(R.id.action_save);
        assertTrue(phone.waitFor(() -> phone.top().findViewById(R.id.store_etxt_storeName) != null, 10));
        phone.type(R.id.store_etxt_storeName, "Reed Pottery Studio");
        phone.type(R.id.store_etxt_storeDescription, "Mugs and bowls, thrown on Alberta St");
        phone.type(R.id.store_etxt_ownerBio, "Potter since 2009");
        shadowOf(phone.top()).clickMenuItem(R.id.action_save);
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomeActivity, 10));

        JsonObject store = send("GET", "/core/v5/stores/me", token, null).getAsJsonArray("stores").get(0).getAsJsonObject();
        assertEquals("Reed Pottery Studio", store.get("store_name").getAsString());
        assertEquals("Mugs and bowls, thrown on Alberta St", store.get("description").getAsString());
        assertEquals("Potter since 2009", store.get("bio").getAsString());
        assertTrue(store.get("as_business").getAsBoolean() && store.get("is_configured").getAsBoolean());
        assertEquals("Burnside Bike Repair", store.get("address1").getAsString());
        assertEquals(45.5236, store.getAsJsonObject("location").get("lat").getAsDouble(), 1e-6);
    }

    /**
     * J44, the part the app reaches: the linked accounts (SettingsActivity.startLinkedAccountsFragment, as the system
     * starts it) link Twitter and Pinterest through their sign-ins and unlink them; Facebook opens its accounts, the
     * personal timeline becomes the linked one, and "unlink" clears it. The board picker lists the Pinterest
     * account's boards and hands the chosen one back.
     */
    @Test
    public void accountsLinkAndUnlinkAndPinterestBoardsList() throws Exception {
        System.setProperty("valbevel.pinterest.boards", "501:Bike builds,502:Shop window");
        Phone phone = Phone.signedIn(3, "ben");
        SettingsActivity.startLinkedAccountsFragment(phone.top());
        phone.settle();
        ToggleTextView twitter = (ToggleTextView) phone.top().findViewById(R.id.settings_linked_txt_twitter);
        ToggleTextView pinterest = (ToggleTextView) phone.top().findViewById(R.id.settings_linked_txt_pinterest);
        phone.click(twitter);
        phone.click(pinterest);
        assertTrue(phone.waitFor(() -> twitter.isOn() && pinterest.isOn(), 5));
        assertTrue(TwitterUtils.isLoggedIn() && PinterestUtils.isLoggedIn());
        phone.click(twitter);
        assertFalse(twitter.isOn() || TwitterUtils.isLoggedIn());

        phone.click(R.id.settings_linked_txt_facebook);
        assertTrue(phone.waitFor(FacebookUtils::isFacebookLinked, 5));
        assertEquals(1, ((RecyclerView) phone.top().findViewById(R.id.settings_fb_recycler)).getAdapter().getItemCount());
        phone.click(R.id.settings_fb_txt_unlink);
        assertFalse(FacebookUtils.isFacebookLinked());

        PinterestBoardsActivity.startActivity(phone.top());
        phone.settle();
        Activity boards = phone.top();
        RecyclerView list = find(boards.findViewById(R.id.recycler), RecyclerView.class);
        assertTrue(phone.waitFor(() -> row(list, "Bike builds") != null && row(list, "Shop window") != null, 5));
        phone.click(row(list, "Shop window"));
        assertEquals("502", shadowOf(boards).getResultIntent().getStringExtra(PinterestBoardsActivity.ReturnValues.boardId));
    }

    /** J44: the own profile's Twitter tab asks for the linked account's tweets; leaving the app before they come ends quietly. */
    @Test
    public void leavingTheOwnTwitterTabWhileItsTweetsLoad() throws Exception {
        Phone phone = Phone.signedIn(3, "ben");
        try {
            phone.click(((ViewGroup) ((ViewGroup) phone.top().findViewById(R.id.home_tabs)).getChildAt(0)).getChildAt(3));
            assertTrue(phone.waitFor(() -> "Ortiz Bikes".equals(((android.widget.TextView) phone.top().findViewById(R.id.profile_name_textview)).getText().toString()), 5));
            phone.click(R.id.twitter_icon_imageview);
            assertTrue(phone.waitFor(() -> TwitterUtils.isLoggedIn() && phone.top().findViewById(R.id.tweets_layout) != null, 5));
            Twitter.getApiClient().getStatusesService().update("Gravel tyres back in stock", null, false, null, null, null, false, false, null);
            phone.click(R.id.heart_icon_imageview);
            phone.top().findViewById(R.id.twitter_icon_imageview).performClick();
            // the tab is built and asks for the tweets; the user leaves the app and the system ends the home screen
            while (phone.top().findViewById(R.id.tweets_layout) == null) shadowOf(Looper.getMainLooper()).runOneTask();
            phone.stack.peek().pause().stop().destroy();
            LauncherHost.idle();
        } finally {
            Twitter.logOut();
        }
    }

    /** The newest post of the kind by the user, as the server holds it (the social feed). */
    static JsonObject newest(String cardType, long userId) throws Exception {
        for (com.google.gson.JsonElement card : get("/core/v5/users/social?page=1&per_page=100").getAsJsonArray("cards")) {
            JsonObject target = card.getAsJsonObject().getAsJsonObject("target_json");
            if (target.get("card_type").getAsString().equals(cardType) && target.get("user_id").getAsLong() == userId) return target;
        }
        throw new AssertionError("no " + cardType + " of user " + userId);
    }

    /** A call to the server as the seed user of the name (or with the access token), with a JSON body; the answer. */
    static JsonObject send(String method, String path, String user, String json) throws Exception {
        JsonObject answer = LauncherHost.answer(LauncherHost.request(method, path, user.startsWith("access-") ? user : "test-access-token-" + user, json));
        assertEquals(200, answer.get("status").getAsInt());
        return answer;
    }

    static byte[] bytes(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activities on screen, as the system runs them: started ones go on top and get their results back. */
    static final class Phone {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();
        /** The last request for a result that went to another app. */
        private ShadowActivity.IntentForResult asked;

        static Phone signedIn(long userId, String name) throws Exception {
            return signedIn(userId, new TokenPair("test-access-token-" + name, "test-refresh-token-" + name, "test-firebase-token-" + name));
        }

        static Phone signedIn(long userId, TokenPair tokens) throws Exception {
            new PostingJobsTest().takeClicks();
            LauncherHost.server();
            ApplicationController.getInstance().Login(userId, tokens);
            Phone phone = new Phone();
            Context context = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            main.setClassName(context, context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
            phone.started.push(new ShadowActivity.IntentForResult(main, -1, null));
            phone.stack.push(build(main));
            // the first run in a process opens the walkthrough over the home screen
            for (int i = 0; i < 3 && phone.postButton() == null; i++) {
                phone.waitFor(() -> phone.top() instanceof WalkThruActivity || phone.postButton() != null, 10);
                phone.settle();
                if (phone.top() instanceof WalkThruActivity) phone.click(R.id.walkthru_close);
            }
            assertNotNull("no post button on " + phone.top(), phone.postButton());
            return phone;
        }

        /** Answers the last request that no activity of the app took (the gallery's pick) with a result. */
        void answer(Intent data) throws Exception {
            assertNotNull("nothing asked", asked);
            shadowOf(top()).receiveResult(asked.intent, Activity.RESULT_OK, data);
            asked = null;
            settle();
        }

        /** The home screen's post button, or null. */
        View postButton() {
            return top() instanceof HomeActivity ? find(top().getWindow().getDecorView(), FloatingActionButton.class) : null;
        }

        Context context() {
            return RuntimeEnvironment.getApplication();
        }

        Activity top() {
            return stack.peek().get();
        }

        void click(int id) throws Exception {
            View view = top().findViewById(id);
            assertNotNull("no view " + top().getResources().getResourceEntryName(id) + " on " + top(), view);
            click(view);
        }

        void click(View view) throws Exception {
            view.performClick();
            settle();
        }

        void type(int id, String text) {
            ((EditText) top().findViewById(id)).setText(text);
        }

        void back() throws Exception {
            top().onBackPressed();
            settle();
        }

        /** The pull of a list's swipe-to-refresh, as a finger pulls it down. */
        void pullToRefresh(ExtendedRecyclerView list) throws Exception {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getSwipeToRefresh())).onRefresh();
            settle();
        }

        /** The feed card that shows the text, scrolled to, or null. */
        View card(String text) {
            ExtendedRecyclerView feed = (ExtendedRecyclerView) top().findViewById(R.id.social_recycler);
            feed.getRecyclerView().scrollToPosition(0);
            for (int scroll = 0; scroll < 30; scroll++) {
                LauncherHost.idle();
                for (int i = 0; i < feed.getRecyclerView().getChildCount(); i++) {
                    View row = feed.getRecyclerView().getChildAt(i);
                    if (LauncherHost.texts(row).contains(text)) return row;
                }
                feed.getRecyclerView().scrollBy(0, 300);
            }
            return null;
        }

        /** Opens the menu of the feed card that shows the text, and picks the item. */
        void cardMenu(String text, int item) throws Exception {
            View card = card(text);
            assertNotNull("no card " + text, card);
            cardMenu(card, item);
        }

        /** Opens the menu of the card's view and picks the item. */
        void cardMenu(View card, int item) throws Exception {
            click(card.findViewById(R.id.card_details_menu));
            ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) {
                    items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                }
            }
            settle();
        }

        /** Whether a view on the top screen shows the text. */
        boolean shows(String text) {
            return LauncherHost.texts(top().getWindow().getDecorView()).contains(text);
        }

        /** The latest notification with the title, once it is posted within the time. */
        Notification notification(String title, int seconds) throws Exception {
            NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification[] found = new Notification[1];
            assertTrue("no notification " + title, waitFor(() -> {
                for (Notification n : shadowOf(manager).getAllNotifications()) {
                    if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) found[0] = n;
                }
                return found[0] != null;
            }, seconds));
            return found[0];
        }

        /** Runs the flow until nothing starts or finishes for a moment. */
        void settle() throws Exception {
            waitFor(() -> false, 1);
        }

        /** Runs the flow until the condition holds or the time is up; answers whether it holds. */
        boolean waitFor(BooleanSupplier condition, int seconds) throws Exception {
            long end = System.currentTimeMillis() + seconds * 1000L;
            while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
                LauncherHost.idle();
                ActivityController<? extends Activity> top = stack.peek();
                ShadowActivity.IntentForResult next = shadowOf(top.get()).getNextStartedActivityForResult();
                Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null && fromApp != null) next = new ShadowActivity.IntentForResult(fromApp, -1, null);
                if (next != null && next.intent.getComponent() == null && next.requestCode >= 0) {
                    asked = next;
                } else if (next != null && next.intent.getComponent() != null) {
                    top.pause();
                    started.push(next);
                    stack.push(build(next.intent));
                } else if (top.get().isFinishing() && stack.size() > 1) {
                    Activity done = top.get();
                    stack.pop().pause().stop().destroy();
                    ShadowActivity.IntentForResult request = started.pop();
                    if (request.requestCode >= 0) {
                        shadowOf(stack.peek().get()).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    stack.peek().resume();
                }
                Thread.sleep(50);
            }
            LauncherHost.idle();
            return condition.getAsBoolean();
        }

        @SuppressWarnings("unchecked")
        private static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        }
    }

    static JsonObject get(String path) throws Exception {
        return new JsonParser().parse(new InputStreamReader(new URL(LauncherHost.server() + path).openStream())).getAsJsonObject();
    }
}

package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.valbevel.android.AlarmLocationReceiver;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.GCMRegistrationIntentService;
import com.valbevel.android.GcmIntentService;
import com.valbevel.android.LocationCancelBroadcastReceiver;
import com.valbevel.android.LocationIntentService;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.GroupIdentifier;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.chat.ChatActivity;
import com.valbevel.android.ui.home.GroupMessagesFragment;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.home.MessagesFragment;
import com.valbevel.android.ui.order.GroupChatAdapter;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.settings.SettingsActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** J24 (messages inbox), J25 (group chat room), J26 (forward a post into a chat), J6 (push) and J7 (meetup location). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagingJobsTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        LauncherHost.cleanUp();
    }

    static final String[] ANN = {"2", "test-access-token-ann"};
    static final String[] BEN = {"3", "test-access-token-ben"};
    static final String[] CARA = {"4", "test-access-token-cara"};

    /** J25: a group chat room that is paused while it opens shows at full size again when the user comes back to it. */
    @Test
    public void chatRoomPausedWhileOpeningShowsWholeOnReturn() throws Exception {
        FragmentActivity home = home(ANN);
        ChatActivity.startChatActivity(home, new GroupIdentifier(3, java.util.Arrays.asList(3L, 2L, 4L), "group-701"), 0);
        // frames come only as the clock moves on, so the room can be left while it opens
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        View root = controller.get().findViewById(R.id.animation_root);
        for (int ms = 0; root.getScaleY() == 1f && ms < 2000; ms++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
        }
        assertTrue(root.getScaleY() < 1f);
        controller.pause().resume();
        for (int i = 0; i < 5; i++) LauncherHost.idle();
        assertEquals(1f, root.getScaleY(), 0f);
    }

    /** J6: two chats whose buyer and store ids add up alike (2 + 13, 4 + 11) each open their own chat. */
    @Test
    public void chatNotificationOpensItsOwnChat() throws Exception {
        LauncherHost.server();
        signIn(CARA);
        push(15, "new_chat_v2", "title", "ann lee", "message", "Is the loaf still warm?",
                "customer_id", "2", "store_id", "13", "chat_room_id", "2::13");
        Notification shown = push(15, "new_chat_v2", "title", "ann lee", "message", "Your bread is ready.",
                "customer_id", "4", "store_id", "11", "chat_room_id", "4::11");
        assertEquals("4::11", ((OrderIdentifier) tap(shown).getParcelableExtra("OrderActivity.identifier")).getChatroomId());
    }

    /** J24: the inbox lists the user's direct chats (from his orders) and group chats, and the tab badge follows Firebase. */
    @Test
    public void inboxShowsChatsAndOpensThem() throws Exception {
        FragmentActivity home = home(ANN);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.home_tabs);
        View badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_messages_badge);
        Firebase unread = new Firebase("https://shopapp.example").child("totalBadges").child(ANN[0]).child("count");
        unread.setValue(2);
        LauncherHost.idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        tabs.getTabAt(1).select();
        LauncherHost.idle();
        assertEquals(View.GONE, badge.getVisibility());

        MessagesFragment direct = fragment(home, MessagesFragment.class);
        waitFor(() -> rows(direct) > 0);
        List<String> shown = LauncherHost.texts(direct.getView());
        assertTrue(shown.toString(), shown.contains("Ortiz Bikes (Seller)") && shown.contains("Order: Steel road bike, 56 cm"));
        GroupMessagesFragment groups = fragment(home, GroupMessagesFragment.class);
        waitFor(() -> rows(groups) > 0);
        assertTrue(LauncherHost.texts(groups.getView()).contains("Ride on Saturday, 9 am at the shop?"));

        for (int i = 0; i < list(direct).getChildCount(); i++) {
            if (LauncherHost.texts(row(direct, i)).contains("Ortiz Bikes (Seller)")) row(direct, i).findViewById(R.id.messages_layout_parent).performClick();
        }
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2::12", ((OrderIdentifier) order.getParcelableExtra("OrderActivity.identifier")).getChatroomId());
        FragmentActivity orderScreen = (FragmentActivity) LauncherHost.follow(order, 2);
        assertNotNull(orderScreen.getSupportFragmentManager().findFragmentByTag("OrderChatFragment"));
        LauncherHost.idle();
        row(groups, 0).findViewById(R.id.messages_layout_parent).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("group-701", ((GroupIdentifier) chat.getParcelableExtra("ChatActivity.id")).getKey());
    }

    /** J24 rule: an archived chat leaves the inbox and shows in the archived list (SettingsActivity). */
    @Test
    public void archivedChatMovesToTheArchivedList() throws Exception {
        LauncherHost.server();
        // Cara orders Ben's tune-up: Ben's inbox gets her chat
        assertEquals(200, post(CARA, "/pay/v5/orders", "{\"product_id\": 102}"));
        FragmentActivity home = home(BEN);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        MessagesFragment direct = fragment(home, MessagesFragment.class);
        waitFor(() -> LauncherHost.texts(direct.getView()).contains("cara diaz (Buyer)"));
        int before = rows(direct);
        for (int i = 0; i < list(direct).getChildCount(); i++) {
            if (LauncherHost.texts(row(direct, i)).contains("cara diaz (Buyer)")) row(direct, i).findViewById(R.id.messages_txt_archive).performClick();
        }
        LauncherHost.idle();
        assertEquals(before - 1, rows(direct));
        assertFalse(LauncherHost.texts(direct.getView()).contains("cara diaz (Buyer)"));

        SettingsActivity.startArchivedMessagesFragment(home);
        Activity archived = LauncherHost.follow(shadowOf(home).getNextStartedActivity(), 2);
        MessagesFragment list = fragment((FragmentActivity) archived, MessagesFragment.class);
        waitFor(() -> LauncherHost.texts(list.getView()).contains("cara diaz (Buyer)"));
        assertFalse(get(BEN, "/messaging/v5/chat/getChatHistory?uid=3&archived=false").contains("\"4::12\""));
    }

    /** J25: from the inbox into the group chat room: its header and members; a text, a voice note and a photo (both uploaded) show in the room. */
    @Test
    public void groupChatRoomTakesTextVoiceAndPhoto() throws Exception {
        FragmentActivity home = home(ANN);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        GroupMessagesFragment groups = fragment(home, GroupMessagesFragment.class);
        waitFor(() -> rows(groups) > 0);
        row(groups, 0).findViewById(R.id.messages_layout_parent).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatActivity room = controller.get();
        // the header: the owner's profile (GetProfileJob); the members: BrowseActivity's chat members
        waitFor(() -> "Ben Ortiz's group".equals(((TextView) room.findViewById(R.id.txt_chat_title)).getText().toString()));
        room.findViewById(R.id.txt_chat_members).performClick();
        Activity members = LauncherHost.follow(shadowOf(room).getNextStartedActivity(), 2);
        assertEquals(BrowseActivity.class, members.getClass());
        // the owner's people: Ann follows Ben
        assertTrue(LauncherHost.texts(members.getWindow().getDecorView()).contains("Ann Lee"));

        String text = "See you at nine " + System.nanoTime();
        ((EditText) room.findViewById(R.id.entry_etxt)).setText(text);
        room.findViewById(R.id.send_done).performClick();
        GroupChatAdapter chats = (GroupChatAdapter) ((ExtendedRecyclerView) room.findViewById(R.id.chat_recycler)).getAdapter();
        waitFor(() -> LauncherHost.texts(room.findViewById(R.id.chat_recycler)).contains(text));

        // a voice note: hold the mic, speak, let go
        View mic = room.findViewById(R.id.send_voice);
        int before = chats.getItemCount();
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File recording = newestRecording(room);
        ShadowMediaMetadataRetriever.addMetadata(recording.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> chats.getItemCount() > before && chats.getChatAt(0).voice_path != null);
        String voice = chats.getChatAt(0).voice_path;
        assertTrue(voice, voice.startsWith(LauncherHost.server() + "/media/voice/"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(voice).openConnection()).getResponseCode());

        // a photo from the gallery (the system's picker hands it back) shows in this room
        room.findViewById(R.id.chat_sheetMenu).performClick();
        LauncherHost.idle();
        android.widget.AbsListView sheet = (android.widget.AbsListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.AbsListView.class);
        for (int i = 0; i < sheet.getCount(); i++) {
            if (((android.view.MenuItem) sheet.getItemAtPosition(i)).getItemId() == R.id.chat_gallery) sheet.performItemClick(null, i, i);
        }
        LauncherHost.idle();
        Intent pick = shadowOf(room).getNextStartedActivity();
        File photo = new File(room.getCacheDir(), "group-photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        controller.pause();
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        controller.resume();
        String server = LauncherHost.server();
        waitFor(() -> chats.getItemCount() > 0 && chats.getChatAt(0).image != null && chats.getChatAt(0).image.startsWith(server));
    }

    /** J26: a feed card's forward into a group: the post shows in the room; from there, and from the moment's page, the moment's share puts it into a direct (order) chat. */
    @Test
    public void forwardedPostShowsInTheChosenChats() throws Exception {
        FragmentActivity home = home(ANN);
        RecyclerView feed = ((ExtendedRecyclerView) home.findViewById(R.id.social_recycler)).getRecyclerView();
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        View card = null;
        for (int i = 0; card == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            LauncherHost.idle();
            for (int c = 0; c < feed.getChildCount(); c++) {
                if (LauncherHost.texts(feed.getChildAt(c)).contains("First batch of the day")) card = feed.getChildAt(c);
            }
        }
        card.findViewById(R.id.card_details_menu).performClick();
        pick(R.id.forward_to_chat);
        Activity forward = LauncherHost.follow(shadowOf(home).getNextStartedActivity(), 2);

        // the user picks the group on the tab it opens on (GROUPS)
        GroupMessagesFragment groups = fragment((FragmentActivity) forward, GroupMessagesFragment.class);
        waitFor(() -> rows(groups) > 0);
        row(groups, 0).findViewById(R.id.messages_layout_parent).performClick();
        LauncherHost.idle();
        forward.findViewById(R.id.text_forward_post).performClick();
        assertEquals("Moment forwarded", ShadowToast.getTextOfLatestToast());
        assertTrue(forward.isFinishing());

        ChatActivity.startChatActivity(home, new GroupIdentifier(3, java.util.Arrays.asList(3L, 2L, 4L), "group-701"), 0);
        Activity room = LauncherHost.follow(shadowOf(home).getNextStartedActivity(), 2);
        GroupChatAdapter chats = (GroupChatAdapter) ((ExtendedRecyclerView) room.findViewById(R.id.chat_recycler)).getAdapter();
        waitFor(() -> chats.getItemCount() > 0 && chats.getChatAt(0).moment != null);
        assertEquals("First batch of the day", chats.getChatAt(0).moment.description);

        // the moment's share in the room → MessagesActivity → a direct chat: it lands in that order chat's room
        RecyclerView roomList = ((ExtendedRecyclerView) room.findViewById(R.id.chat_recycler)).getRecyclerView();
        roomList.getChildAt(0).findViewById(R.id.chat_image_moment_details_menu_me).performClick();
        assertEquals("First batch of the day", lastMoment(forwardToFirstDirectChat(room)));

        // the moment's own page (the feed card opens it): its share does the same
        card.findViewById(R.id.card_media).performClick();
        Activity page = LauncherHost.follow(shadowOf(home).getNextStartedActivity(), 2);
        waitFor(() -> LauncherHost.texts(page.getWindow().getDecorView()).contains("First batch of the day"));
        page.findViewById(R.id.card_details_menu).performClick();
        ShadowToast.reset();
        String chat = forwardToFirstDirectChat(page);
        assertEquals("Moment forwarded", ShadowToast.getTextOfLatestToast());
        assertEquals("First batch of the day", lastMoment(chat));
    }

    /** J6: the app's own login registers the push token for the user (as boot does again); a pushed message shows as a notification that opens its chat. */
    @Test
    public void pushRegistersTheDeviceAndNotifies() throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().getCoreApi().getStatus().toBlocking().first();
        System.setProperty("valbevel.gcm.token", "gcm-token-j6");
        try {
            LauncherHost.launch(app(), 2, "walkthru_close", "home_tabs@1", "logged_out_btn_login", "auth_home_btn_signin",
                    "auth_etxt_cc", "row_country_parent", "auth_etxt_number=503 555 0104", "auth_etxt_password=cara-secret-1", "login_btn");
            waitFor(() -> "gcm-token-j6".equals(ApplicationController.getInstance().getGcmId()));
            // the server keeps the device for Cara: it can be unsubscribed, once
            waitFor(() -> unsubscribe(CARA, "gcm-token-j6") == 200);
            assertEquals(404, unsubscribe(CARA, "gcm-token-j6"));

            app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
            runStartedService(GCMRegistrationIntentService.class, () -> true);
            assertEquals(200, unsubscribe(CARA, "gcm-token-j6"));
        } finally {
            System.clearProperty("valbevel.gcm.token");
        }

        // the notification id is buyer + store
        Notification shown = push(15, "new_chat_v2", "title", "ann lee", "message", "Is the loaf still warm?",
                "customer_id", "2", "store_id", "13", "chat_room_id", "2::13");
        assertEquals("ann lee", shadowOf(shown).getContentTitle().toString());
        assertEquals("Is the loaf still warm?", shadowOf(shown).getContentText().toString());
        Intent opened = tap(shown);
        assertEquals(OrderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2::13", ((OrderIdentifier) opened.getParcelableExtra("OrderActivity.identifier")).getChatroomId());
    }

    /** J6 rules: each operation_id opens its own screen; a push for another user or for the chat on screen shows nothing. */
    @Test
    public void eachPushOperationOpensItsScreen() throws Exception {
        LauncherHost.server();
        signIn(CARA);
        Intent order = tap(push(601, "new_order", "title", "New order", "order_id", "601"));
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(601, order.getIntExtra("ARG_STORE_ID", 0));
        Intent reminder = tap(push(602, "meetup_reminder", "title", "Meetup soon", "order_id", "602"));
        assertEquals(602, reminder.getIntExtra("ARG_STORE_ID", 0));
        Intent cancelled = tap(push(603, "cancel_order", "title", "Order cancelled", "order_id", "603"));
        assertEquals(HomeActivity.class.getName(), cancelled.getComponent().getClassName());
        assertEquals("transactions", cancelled.getStringExtra("HomeActivity.mainScreen"));
        Intent comment = tap(push(0, "new_comment", "title", "New comment", "product_id", "103"));
        assertEquals(BrowseActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(103, comment.getIntExtra("BrowseActivity.ProductId", 0));
        assertEquals(10, comment.getIntExtra("BrowseActivity.View", 0));
        // the screens open: the messages tab of home, the commented product
        Activity transactions = LauncherHost.follow(cancelled, 2);
        assertEquals(1, ((TabLayout) transactions.findViewById(R.id.home_tabs)).getSelectedTabPosition());
        Activity product = LauncherHost.follow(comment, 2);
        assertTrue(LauncherHost.texts(product.getWindow().getDecorView()).contains("Baked this morning. #bread"));

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(notifications).size();
        deliver("new_order", "title", "Not yours", "order_id", "604", "user_id", ANN[0]);
        ApplicationController.getInstance().setCurrentChatPageId("2::13");
        deliver("new_chat_v2", "title", "On screen", "customer_id", "2", "store_id", "13", "chat_room_id", "2::13");
        assertEquals(before, shadowOf(notifications).size());
    }

    /** J7: a send_location push sets the repeating alarm; each alarm sends one fix to loc POST /location, and the cancel alarm stops it. */
    @Test
    public void meetupLocationIsSentUntilTheCancelAlarm() throws Exception {
        LauncherHost.server();
        signIn(CARA);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        deliver("send_location", "order_id", "601");
        ShadowAlarmManager.ScheduledAlarm repeating = alarm(alarms, AlarmLocationReceiver.class);
        assertEquals(3 * 60 * 1000, repeating.interval);
        ShadowAlarmManager.ScheduledAlarm cancel = alarm(alarms, LocationCancelBroadcastReceiver.class);
        assertNotNull(cancel);

        // the device stands at the sourdough loaf (product 103); its one fix becomes the user's position on the server
        System.setProperty("valbevel.location", "45.5396,-122.6668");
        try {
            repeating.operation.send();
            runStartedService(LocationIntentService.class, () -> nearby(CARA));
        } finally {
            System.clearProperty("valbevel.location");
        }
        // the alarm stays set; its next firing sends the device's new fix (away from the loaf)
        assertNotNull(alarm(alarms, AlarmLocationReceiver.class));
        repeating.operation.send();
        runStartedService(LocationIntentService.class, () -> !nearby(CARA));

        cancel.operation.send();
        LauncherHost.idle();
        assertEquals(null, alarm(alarms, AlarmLocationReceiver.class));

        // a later meetup's push (order 602) tracks again: the repeating alarm is set anew and its firing sends a fix
        deliver("send_location", "order_id", "602");
        ShadowAlarmManager.ScheduledAlarm again = alarm(alarms, AlarmLocationReceiver.class);
        assertNotNull("no location alarm for the next meetup", again);
        System.setProperty("valbevel.location", "45.5396,-122.6668");
        try {
            again.operation.send();
            runStartedService(LocationIntentService.class, () -> nearby(CARA));
        } finally {
            System.clearProperty("valbevel.location");
        }
    }

    // region helpers

    /** Signs the user in (as the app's login does) and runs the app from its launcher to the home screen. */
    static FragmentActivity home(String[] user) throws Exception {
        LauncherHost.server();
        signIn(user);
        VisitRepository.setCompletedWalkthrough(true);
        return (FragmentActivity) LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        waitFor(() -> find(activity, type) != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    // a screen's fragments and, in turn, the fragments they hold (a pager's pages in its fragment's own manager)
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        if (fragments == null) return null;
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T held = f != null && f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (held != null) return held;
        }
        return null;
    }


    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void signIn(String[] user) {
        ApplicationController.getInstance().Login(Long.parseLong(user[0]),
                new TokenPair(user[1], user[1].replace("access", "refresh"), user[1].replace("access", "firebase")));
    }

    /** Hands a GCM message for the signed-in user to GcmBroadcastReceiver, as the system does, and runs the service it starts. */
    static void deliver(String operation, String... extras) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app().getPackageName())
                .setPackage(app().getPackageName()).putExtra("operation_id", operation)
                .putExtra("user_id", String.valueOf(ApplicationController.getInstance().getUserId_2()));
        for (int i = 0; i < extras.length; i += 2) message.putExtra(extras[i], extras[i + 1]);
        app().sendBroadcast(message);
        runStartedService(GcmIntentService.class, () -> true);
    }

    /** Delivers the message and answers the notification it posted under the id. */
    static Notification push(int id, String operation, String... extras) throws Exception {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        deliver(operation, extras);
        Notification shown = shadowOf(notifications).getNotification(id);
        assertNotNull(operation + " posted nothing", shown);
        return shown;
    }

    /** Taps the notification: the screen it opens (the top of the stack it builds). */
    static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        LauncherHost.idle();
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent top = stack[stack.length - 1];
        List<String> started = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(next.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(top.getComponent().getClassName()));
        return top;
    }

    /** Runs the service the app just started, as the system would (on its worker thread), until the condition holds. */
    static void runStartedService(Class<? extends android.app.Service> type, BooleanSupplier done) throws Exception {
        LauncherHost.idle();
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        ServiceController<? extends android.app.Service> service = Robolectric.buildService(type, started).create().startCommand(0, 1);
        waitFor(() -> !isRunning(service) && done.getAsBoolean());
        service.destroy();
    }

    private static boolean isRunning(ServiceController<? extends android.app.Service> service) {
        return !shadowOf(service.get()).isStoppedBySelf();
    }

    static ShadowAlarmManager.ScheduledAlarm alarm(AlarmManager alarms, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent() != null && target.getComponent().getClassName().equals(receiver.getName())) return alarm;
        }
        return null;
    }

    /** Whether the user's feed (measured from his last position on the server) shows the sourdough loaf at 0.0 km. */
    static boolean nearby(String[] user) {
        String feed;
        try {
            feed = get(user, "/core/v5/users/social?page=1&per_page=30");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        int at = feed.indexOf("\"Sourdough loaf\"");
        int card = feed.lastIndexOf("\"target_json\"", at);
        int next = feed.indexOf("\"target_json\"", at);
        return feed.substring(card, next < 0 ? feed.length() : next).contains("\"0.0 km\"");
    }

    static int unsubscribe(String[] user, String token) {
        try {
            return post(user, "/push/v2/unsubscribe", "{\"token\": \"" + token + "\"}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int post(String[] user, String path, String json) throws Exception {
        return LauncherHost.request("POST", path, user[1], json).getResponseCode();
    }

    /** Takes the popup's forward item into MessagesActivity, picks the first direct chat and sends: that chat's key. */
    static String forwardToFirstDirectChat(Activity from) throws Exception {
        pick(R.id.forward_to_chat);
        Activity share = LauncherHost.follow(shadowOf(from).getNextStartedActivity(), 2);
        MessagesFragment direct = fragment((FragmentActivity) share, MessagesFragment.class);
        waitFor(() -> rows(direct) > 0);
        row(direct, 0).findViewById(R.id.messages_layout_parent).performClick();
        LauncherHost.idle();
        share.findViewById(R.id.text_forward_post).performClick();
        assertTrue(share.isFinishing());
        return direct.getMessages().get(0).key;
    }

    /** The moment description of the last message in the direct chat's room (Firebase). */
    static String lastMoment(String chatKey) throws Exception {
        String[] last = new String[1];
        new Firebase("https://chat-store.example").child("newChat").child(chatKey).child("messages").limitToLast(1)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.getValue() instanceof java.util.Map) {
                            for (Object key : ((java.util.Map<?, ?>) snapshot.getValue()).keySet()) {
                                last[0] = String.valueOf(snapshot.child(key + "/moment/description").getValue());
                            }
                        }
                    }

                    @Override
                    public void onCancelled(FirebaseError error) {
                    }
                });
        waitFor(() -> last[0] != null);
        return last[0];
    }

    /** Taps the item of the popup menu on screen. */
    static void pick(int itemId) {
        LauncherHost.idle();
        android.widget.ListView menu = (android.widget.ListView) find(shadowOf(app()).getLatestPopupWindow().getContentView(), android.widget.ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) menu.performItemClick(null, i, 0);
        }
    }

    static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The recording file the chat just started (MediaUtils puts it in the cache directory). */
    static File newestRecording(Activity activity) {
        File newest = null;
        for (File f : activity.getCacheDir().listFiles()) {
            if (f.getName().startsWith("record") && (newest == null || f.lastModified() >= newest.lastModified())) newest = f;
        }
        return newest;
    }

    /** The server's answer to a GET as the user. */
    static String get(String[] user, String path) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(LauncherHost.server() + path).openConnection();
        http.setRequestProperty("Authorization", "Bearer " + user[1]);
        try (java.io.InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static RecyclerView list(Fragment fragment) {
        return ((ExtendedRecyclerView) fragment.getView().findViewById(R.id.messages_recycler)).getRecyclerView();
    }

    static int rows(Fragment fragment) {
        return list(fragment).getAdapter() == null ? 0 : list(fragment).getAdapter().getItemCount();
    }

    static View row(Fragment fragment, int position) {
        return list(fragment).getChildAt(position);
    }

    /** Runs the main looper (and real time for background work) until the condition holds; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            LauncherHost.idle();
            Thread.sleep(50);
        }
        LauncherHost.idle();
    }

    // endregion
}

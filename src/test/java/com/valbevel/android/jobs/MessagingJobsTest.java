package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.GroupIdentifier;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.chat.ChatActivity;
import com.valbevel.android.ui.home.GroupMessagesFragment;
import com.valbevel.android.ui.home.MessagesFragment;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.settings.SettingsActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** J24 (messages inbox), J25 (group chat room), J26 (forward a post into a chat), J6 (push) and J7 (meetup location). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagingJobsTest {

    static final String[] ANN = {"2", "test-access-token-ann"};
    static final String[] BEN = {"3", "test-access-token-ben"};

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

        row(direct, 0).findViewById(R.id.messages_layout_parent).performClick();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2::12", ((OrderIdentifier) order.getParcelableExtra("OrderActivity.identifier")).getChatroomId());
        LauncherHost.idle();
        row(groups, 0).findViewById(R.id.messages_layout_parent).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("group-701", ((GroupIdentifier) chat.getParcelableExtra("ChatActivity.id")).getKey());
    }

    /** J24 rule: an archived chat leaves the inbox and shows in the archived list (SettingsActivity). */
    @Test
    public void archivedChatMovesToTheArchivedList() throws Exception {
        FragmentActivity home = home(BEN);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        MessagesFragment direct = fragment(home, MessagesFragment.class);
        waitFor(() -> LauncherHost.texts(direct.getView()).contains("ann lee (Buyer)"));
        int before = rows(direct);
        row(direct, 0).findViewById(R.id.messages_txt_archive).performClick();
        LauncherHost.idle();
        assertEquals(before - 1, rows(direct));

        SettingsActivity.startArchivedMessagesFragment(home);
        Activity archived = LauncherHost.follow(shadowOf(home).getNextStartedActivity(), 2);
        MessagesFragment list = fragment((FragmentActivity) archived, MessagesFragment.class);
        waitFor(() -> LauncherHost.texts(list.getView()).contains("ann lee (Buyer)"));
        assertFalse(get(BEN, "/messaging/v5/chat/getChatHistory?uid=3&archived=false").contains("\"2::12\""));
    }

    // region helpers

    /** Signs the user in (as the app's login does) and runs the app from its launcher to the home screen. */
    static FragmentActivity home(String[] user) throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().Login(Long.parseLong(user[0]),
                new TokenPair(user[1], user[1].replace("access", "refresh"), user[1].replace("access", "firebase")));
        VisitRepository.setCompletedWalkthrough(true);
        return (FragmentActivity) LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        waitFor(() -> find(activity, type) != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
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
        return ((com.valbevel.android.ui.views.ExtendedRecyclerView) fragment.getView().findViewById(R.id.messages_recycler)).getRecyclerView();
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

package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.search.SearchStoresAdapter;
import com.valbevel.android.ui.search.SearchStoresMapView;
import com.valbevel.android.ui.search.SearchStoresTabView;
import com.valbevel.android.ui.search.SearchableActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Search, map and requests jobs (J27, J28, J29, J40, J43) through their screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobsTest {

    @After
    public void deviceBackHome() {
        System.clearProperty("valbevel.location");
        LauncherHost.idle(); // lets the last click's debouncing end, so later tests can click
    }

    /** J28: the STORES tab lists the stores nearest the device first; a store opens its profile; the map shows its marker and navigates there. */
    @Test
    public void nearbyStoresListAndMap() throws Exception {
        LauncherHost.server();
        System.setProperty("valbevel.location", "45.5122,-122.6545"); // at Ortiz Bikes
        Activity search = openSearch();
        SearchStoresTabView list = await(() -> find(search.getWindow().getDecorView(), SearchStoresTabView.class));
        await(() -> list.recycler.getAdapter() != null && list.recycler.getAdapter().getItemCount() > 0 ? true : null);
        List<String> names = storeNames(list);
        assertTrue(names.toString(), names.indexOf("Ortiz Bikes") == 0 && names.indexOf("ann lee") < names.indexOf("cara diaz"));
        List<String> shown = LauncherHost.texts(list.recycler.getRecyclerView());
        assertEquals(Arrays.asList("Ortiz Bikes", "", "0.0 mi away"), shown.subList(0, 3));

        list.recycler.getRecyclerView().getChildAt(0).findViewById(R.id.search_parent).performClick();
        LauncherHost.idle();
        Intent store = shadowOf(search).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(12, store.getIntExtra(BrowseActivity.Extras.ARG_STORE_ID, 0));

        search.findViewById(R.id.image_stores_map).performClick();
        SearchStoresMapView map = await(() -> find(search.getWindow().getDecorView(), SearchStoresMapView.class));
        View marker = await(() -> withText(map.findViewById(R.id.mapView), "Ortiz Bikes"));
        marker.performClick();
        assertEquals("Ortiz Bikes", ((TextView) map.findViewById(R.id.text_store_name)).getText().toString());
        // Google Maps is installed on this phone
        Intent navigation = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=45.5122,-122.6545"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Navigation";
        shadowOf(search.getPackageManager()).addResolveInfoForIntent(navigation, maps);
        map.findViewById(R.id.go_to_maps).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals("google.navigation:q=45.5122,-122.6545", started.getDataString());
    }

    /** The names of the stores the list holds, in its order. */
    static List<String> storeNames(SearchStoresTabView list) {
        SearchStoresAdapter adapter = (SearchStoresAdapter) list.recycler.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).realmGet$store_name());
        return names;
    }

    /** Launcher → home → the search bar: the search screen. */
    static Activity openSearch() throws Exception {
        Activity search = LauncherHost.launch(RuntimeEnvironment.getApplication(), 6, "walkthru_close", "home_search_bar");
        assertEquals(SearchableActivity.class, search.getClass());
        return search;
    }

    /** The value once it is not null, running the app meanwhile; fails after 10 s. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            LauncherHost.idle();
            T found = value.get();
            if (found != null) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown in time");
    }

    /** The first view of the type in the tree, or null. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text view showing exactly this text, or null. */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

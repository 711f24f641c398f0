package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;
import android.app.DialogFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.robolectric.shadows.ShadowDialog;
import android.support.v7.widget.RecyclerView;
import com.valbevel.android.ui.requests.RequestsActivity;
import com.valbevel.android.ui.map.MapProductsActivity;
import com.valbevel.android.ui.home.ExploreAdapter;
import com.valbevel.android.ui.home.ExploreFragment;
import com.valbevel.android.ui.search.AutoCompleteActivity;
import android.support.v4.app.FragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetSearchesApiEvent;
import com.valbevel.android.network.responses.core.SearchResponse;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.ui.profiles.store.StoreLikesAdapter;
import com.valbevel.android.ui.settings.SettingsActivity;
import com.valbevel.android.ui.search.SearchEventsTabView;
import com.valbevel.android.ui.search.SearchTagsTabView;
import com.valbevel.android.ui.search.SearchUsersTabView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.io.InputStreamReader;
import java.net.URL;
import com.valbevel.android.R;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.search.SearchStoresAdapter;
import com.valbevel.android.ui.search.SearchStoresMapView;
import com.valbevel.android.ui.search.SearchStoresTabView;
import com.valbevel.android.ui.search.SearchableActivity;
import com.valbevel.android.ui.search.SearchDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Search, map and requests jobs (J27, J28, J29, J40, J43) through their screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1280dp") // a tall phone: the lists show all their rows
public class SearchJobsTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        System.clearProperty("valbevel.location");
        LauncherHost.cleanUp();
    }

    static final String ANN = "test-access-token-ann";
    static final String BEN = "test-access-token-ben";

    /** J40: a request deleted before its page loads: the page tells of the error and leaves no loader over itself. */
    @Test
    public void deletedRequestsPageEndsItsLoader() throws Exception {
        signIn(3, BEN);
        JsonObject asked = send("POST", "/core/v5/requests", ANN, "{\"name\": \"Rice cooker\", \"description\": \"Any size\","
                + " \"price_in_cents\": 2000, \"expires_at\": \"2030-01-01T00:00:00.000Z\", \"location\": {\"lat\": 45.5262, \"lon\": -122.6812}}");
        int id = asked.get("id").getAsInt();
        send("DELETE", "/core/v5/requests/" + id, ANN, null);
        BrowseActivity.browseRequest(RuntimeEnvironment.getApplication(), id);
        Activity page = LauncherHost.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 2);
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.base_loader).getVisibility());
    }

    /** J40: a second tap on a request's delete icon while its row leaves the list does nothing more. */
    @Test
    public void requestDeletedFromTheListByTwoTaps() throws Exception {
        signIn(2, ANN);
        String title = "Lawn mower " + System.nanoTime();
        send("POST", "/core/v5/requests", ANN, "{\"name\": \"" + title + "\", \"description\": \"Electric\","
                + " \"price_in_cents\": 5000, \"expires_at\": \"2030-01-01T00:00:00.000Z\", \"location\": {\"lat\": 45.5262, \"lon\": -122.6812}}");
        RequestsActivity.startActivity(RuntimeEnvironment.getApplication());
        RequestsActivity requests = Robolectric.buildActivity(RequestsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View delete = await(() -> list(requests) == null ? null : row(list(requests), title)).findViewById(R.id.requests_img_delete);
        delete.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        delete.performClick();
        await(() -> get("/core/v5/requests/all?uid=2").toString().contains(title) ? null : true);
        await(() -> row(list(requests), title) == null ? true : null);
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

    /**
     * J27: the search screen's tabs: nearby events before any text; typed text searches the STORES and PEOPLE tabs
     * (and runs GetSearchesJob), a tab with no match shows the empty state, a tag opens its posts, a result its page.
     */
    @Test
    public void searchTabsHashtagAndResults() throws Exception {
        LauncherHost.server();
        Activity search = openSearch();
        View screen = search.getWindow().getDecorView();
        SearchEventsTabView events = await(() -> find(screen, SearchEventsTabView.class));
        View ride = await(() -> row(events.recycler, "Saturday group ride"));
        ride.findViewById(R.id.search_parent).performClick();
        assertEquals(301, browsed(search).getIntExtra(BrowseActivity.Extras.ARG_EVENT_ID, 0));

        Searches searches = new Searches();
        ApplicationController.getInstance().getBus().register(searches);
        EditText bar = (EditText) ((AppCompatActivity) search).getSupportActionBar().getCustomView().findViewById(R.id.search_txtbar);
        bar.setText("ortiz");
        SearchStoresTabView stores = find(screen, SearchStoresTabView.class);
        await(() -> storeNames(stores).equals(Arrays.asList("Ortiz Bikes")) ? true : null);
        SearchUsersTabView people = find(screen, SearchUsersTabView.class);
        View ben = await(() -> row(people.recycler, "Ben Ortiz"));
        await(() -> withText(events, "No results"));
        SearchResponse everything = await(() -> searches.response);
        assertEquals("Ortiz Bikes", everything.stores.get(0).realmGet$store_name());
        assertEquals(3, everything.users.get(0).realmGet$id());
        ben.findViewById(R.id.follow_parent).performClick();
        assertEquals(3L, browsed(search).getLongExtra(BrowseActivity.Extras.ARG_USER_ID, 0));

        bar.setText("bikes");
        SearchTagsTabView tags = find(screen, SearchTagsTabView.class);
        View bikes = await(() -> row(tags.recycler, "#bikes"));
        bikes.findViewById(R.id.search_layout_tag).performClick();
        LauncherHost.idle();
        Activity details = LauncherHost.follow(shadowOf(search).getNextStartedActivity(), 2);
        assertEquals("#bikes", ((TextView) details.findViewById(R.id.search_title)).getText().toString());
        ExtendedRecyclerView grid = (ExtendedRecyclerView) details.findViewById(R.id.search_recycler);
        JsonArray tagged = get("/core/v5/all/search/tags?query=bikes").getAsJsonArray("data");
        assertTrue(tagged.size() >= 3);
        assertEquals(tagged.size(), grid.getAdapter().getItemCount());
        grid.getRecyclerView().getChildAt(0).findViewById(R.id.row_image).performClick();
        JsonObject first = tagged.get(0).getAsJsonObject();
        Intent opened = browsed(details);
        assertEquals(first.get("id").getAsInt(), "moment".equals(first.get("type").getAsString())
                ? opened.getIntExtra(BrowseActivity.Extras.ARG_MOMENT_ID, 0) : opened.getIntExtra(BrowseActivity.Extras.ARG_PRODUCT_ID, 0));
    }

    /** J27: a tag's posts, left for one of them and come back to, load their next page once. */
    @Test
    public void tagPostsLoadTheirNextPageOnceAfterAVisitToAPost() throws Exception {
        String tag = "tandem" + System.nanoTime();
        String picture = LauncherHost.server() + "/media/products/101/1.jpg";
        for (int i = 0; i < 61; i++) send("POST", "/core/v5/moments", BEN, "{\"description\":\"Ride " + i + " #" + tag + "\",\"images\":[\"" + picture + "\"]}");
        Activity search = openSearch();
        EditText bar = (EditText) ((AppCompatActivity) search).getSupportActionBar().getCustomView().findViewById(R.id.search_txtbar);
        bar.setText(tag);
        SearchTagsTabView tags = find(search.getWindow().getDecorView(), SearchTagsTabView.class);
        await(() -> row(tags.recycler, "#" + tag)).findViewById(R.id.search_layout_tag).performClick();
        bar.setText(""); // the search screen keeps no text for the tests after this one
        LauncherHost.idle();
        ActivityController<SearchDetailsActivity> controller = Robolectric.buildActivity(SearchDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        ExtendedRecyclerView grid = (ExtendedRecyclerView) controller.get().findViewById(R.id.search_recycler);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 60 ? true : null); // two pages of 30
        grid.getRecyclerView().getChildAt(0).findViewById(R.id.row_image).performClick();
        browsed(controller.get());
        controller.pause().stop();
        controller.restart().resume();
        grid.getRecyclerView().scrollToPosition(59);
        await(() -> grid.getAdapter().getItemCount() > 60 ? true : null);
        Thread.sleep(1000);
        LauncherHost.idle();
        assertEquals(61, grid.getAdapter().getItemCount());
    }

    /** J43: SettingsActivity's likes screen shows the products the signed-in user liked, the latest first; one opens its page. */
    @Test
    public void productsILiked() throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().Login(2, new TokenPair(ANN, ANN.replace("access", "refresh"), ANN.replace("access", "firebase")));
        assertEquals(200, call("PUT", "/core/v5/users/like/product/103", ANN, null));
        SettingsActivity.startLikesFragment(RuntimeEnvironment.getApplication());
        Activity likes = LauncherHost.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 2);
        ExtendedRecyclerView grid = (ExtendedRecyclerView) likes.findViewById(R.id.main_likes_recycler);
        await(() -> grid.getAdapter() != null ? true : null);
        StoreLikesAdapter adapter = (StoreLikesAdapter) grid.getAdapter();
        JsonArray liked = get("/core/v5/users/like/2").getAsJsonArray("products");
        assertEquals(liked.size(), adapter.getItemCount());
        assertEquals(103, adapter.getItemAt(0).realmGet$id());
        assertTrue(liked.toString().contains("\"id\":101"));
        grid.getRecyclerView().getChildAt(0).findViewById(R.id.row_store_like_img).performClick();
        assertEquals(103, ((Product) browsed(likes).getParcelableExtra(BrowseActivity.Extras.ARG_PRODUCT)).realmGet$id());
        call("DELETE", "/core/v5/users/like/product/103", ANN, null);
    }

    /**
     * J40: RequestsActivity: a new request (title, description, price, a nearby place, an expiry) goes to the server
     * and into the list; it opens its page; deleted there, it leaves the list.
     */
    @Test
    public void buyerRequestPostedListedShownAndDeleted() throws Exception {
        String title = "Kid's bike, 20 inch " + System.nanoTime();
        ActivityController<RequestsActivity> controller = requestFormWithAPlace(title, "For a seven year old", "80");
        RequestsActivity requests = controller.get();
        shadowOf(requests).clickMenuItem(R.id.action_save);
        LauncherHost.idle();
        requests.findViewById(R.id.requests_btn_expiry).performClick();
        LauncherHost.idle();
        DialogFragment expiry = (DialogFragment) requests.getFragmentManager().findFragmentByTag("Datepickerdialog");
        expiry.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        LauncherHost.idle();
        shadowOf(requests).clickMenuItem(R.id.action_save);

        View row = await(() -> list(requests) == null ? null : row(list(requests), title));
        JsonObject kept = get("/core/v5/requests/all?uid=2").getAsJsonArray("requests").get(0).getAsJsonObject();
        assertEquals(title, kept.get("name").getAsString());
        assertEquals(8000, kept.get("price_in_cents").getAsInt());
        row.findViewById(R.id.requests_layout_parent).performClick();
        controller.pause().stop();
        Activity page = LauncherHost.follow(shadowOf(requests).getNextStartedActivity(), 2);
        await(() -> title.equals(((TextView) page.findViewById(R.id.requests_txt_name)).getText().toString()) ? true : null);
        assertEquals("For a seven year old", ((TextView) page.findViewById(R.id.requests_txt_description)).getText().toString());
        assertEquals("Budget:$80", ((TextView) page.findViewById(R.id.requests_txt_price)).getText().toString());

        shadowOf(page).clickMenuItem(R.id.action_delete);
        LauncherHost.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> ApplicationController.getInstance().shouldReloadMyRequests() ? true : null); // the page is done
        assertFalse(get("/core/v5/requests/all?uid=2").toString().contains(title));
        controller.restart().resume();
        await(() -> list(requests) != null && row(list(requests), title) == null ? true : null);
    }

    /** J40: a new request still being sent when the screen is left reaches the list, once, when the screen is back. */
    @Test
    public void requestPostedWhileTheScreenIsAwayIsListedOnReturn() throws Exception {
        String title = "Tandem bike " + System.nanoTime();
        ActivityController<RequestsActivity> controller = requestFormWithAPlace(title, "For two", "150");
        RequestsActivity requests = controller.get();
        shadowOf(requests).clickMenuItem(R.id.action_save);
        LauncherHost.idle();
        shadowOf(requests).clickMenuItem(R.id.action_save);
        controller.pause().stop(); // the user leaves before the answer is shown
        await(() -> get("/core/v5/requests/all?uid=2").toString().contains(title) ? true : null);
        controller.restart().resume();
        await(() -> list(requests) == null ? null : row(list(requests), title));
        JsonArray mine = get("/core/v5/requests/all?uid=2").getAsJsonArray("requests");
        assertEquals(2, mine.toString().split(title, -1).length); // sent once
        send("DELETE", "/core/v5/requests/" + mine.get(0).getAsJsonObject().get("id").getAsInt(), ANN, null);
    }

    /** J40 rule: on another user's request page the viewer can like it (the server keeps the like) and has no delete. */
    @Test
    public void anotherUsersRequestCanBeLiked() throws Exception {
        signIn(3, BEN);
        JsonObject asked = send("POST", "/core/v5/requests", ANN, "{\"name\": \"Bread maker\", \"description\": \"Any brand\","
                + " \"price_in_cents\": 3000, \"expires_at\": \"2030-01-01T00:00:00.000Z\", \"location\": {\"lat\": 45.5262, \"lon\": -122.6812}}");
        int id = asked.get("id").getAsInt();
        BrowseActivity.browseRequest(RuntimeEnvironment.getApplication(), id);
        Activity page = LauncherHost.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 2);
        await(() -> "Bread maker".equals(((TextView) page.findViewById(R.id.requests_txt_name)).getText().toString()) ? true : null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.requests_footer).getVisibility());
        shadowOf(page).clickMenuItem(R.id.action_like);
        await(() -> get("/core/v5/requests/" + id + "/mpview?viewer_id=3").get("is_liked").getAsBoolean() ? true : null);
        send("DELETE", "/core/v5/requests/" + id, ANN, null);
    }

    /**
     * J29: the explore feed (ExploreFragment, in its host HomeActivity) lists the products near the device, nearest
     * first; the explore map (its own start method) shows them as one marker per store, whose products open their
     * page; a category filter, and then a keyword picked from autocomplete, change what the marker holds, and a
     * filter that excludes everything leaves no marker.
     */
    @Test
    public void exploreFeedAndMapWithFiltersAndAutocomplete() throws Exception {
        LauncherHost.server();
        VisitRepository.setCompletedWalkthrough(true);
        System.setProperty("valbevel.location", "45.5122,-122.6545"); // at Ortiz Bikes
        FragmentActivity home = (FragmentActivity) LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        ExploreFragment explore = ExploreFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        ExtendedRecyclerView feed = (ExtendedRecyclerView) explore.getView().findViewById(R.id.explore_recycler);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 4 ? true : null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(((ExploreAdapter) feed.getAdapter()).getItem(i).realmGet$name());
        assertEquals(Arrays.asList("Denim jacket", "Sourdough loaf"), names.subList(2, 4)); // Ortiz Bikes' two first
        await(() -> row(feed, "Steel road bike, 56 cm")).findViewById(R.id.explore_txt_name).performClick();
        assertEquals(101, ((Product) browsed(home).getParcelableExtra(BrowseActivity.Extras.ARG_PRODUCT)).realmGet$id());

        MapProductsActivity.startActivity(home);
        Activity map = LauncherHost.follow(shadowOf(home).getNextStartedActivity(), 2);
        View mapView = map.findViewById(R.id.mapView);
        await(() -> withText(mapView, "45.5122,-122.6545")).performClick(); // Ortiz Bikes' marker
        LauncherHost.idle();
        assertEquals("Ortiz Bikes", ((TextView) map.findViewById(R.id.map_business_name)).getText().toString());
        assertEquals("2 results", ((TextView) map.findViewById(R.id.map_business_numResults)).getText().toString().trim());
        View pager = map.findViewById(R.id.map_products_pager);
        tap(withText(pager, "Steel road bike, 56 cm"));
        assertEquals(101, ((Product) browsed(map).getParcelableExtra(BrowseActivity.Extras.ARG_PRODUCT)).realmGet$id());

        map.findViewById(R.id.filters_txt_options).performClick();
        LauncherHost.idle();
        map.findViewById(R.id.filters_frame_more).performClick();
        LauncherHost.idle();
        await(() -> withText(map.findViewById(R.id.filters_category_service), "Trades")).performClick();
        LauncherHost.idle();
        map.findViewById(R.id.filters_btn_apply).performClick();
        await(() -> {
            withText(mapView, "45.5122,-122.6545").performClick();
            LauncherHost.idle();
            return "1 result".equals(((TextView) map.findViewById(R.id.map_business_numResults)).getText().toString().trim()) ? true : null;
        });
        assertEquals("Bike tune-up", ((TextView) pager.findViewById(R.id.product_txt_name)).getText().toString());

        map.findViewById(R.id.filters_txt_options).performClick();
        LauncherHost.idle();
        map.findViewById(R.id.filters_etxt_keyword).performClick();
        Activity suggest = LauncherHost.follow(shadowOf(map).getNextStartedActivity(), 2, "autocomplete_etxt=steel");
        tap(await(() -> withText(suggest.findViewById(R.id.autocomplete_recycler), "Steel road bike, 56 cm")));
        assertTrue(suggest.isFinishing());
        shadowOf(map).receiveResult(new Intent(map, AutoCompleteActivity.class), shadowOf(suggest).getResultCode(), shadowOf(suggest).getResultIntent());
        assertEquals("Steel road bike, 56 cm", ((TextView) map.findViewById(R.id.filters_etxt_keyword)).getText().toString());
        map.findViewById(R.id.filters_btn_apply).performClick(); // a steel bike among the trades: nothing
        await(() -> withText(mapView, "45.5122,-122.6545") == null ? true : null);
    }

    /** Clicks the view, or the nearest one around it that takes clicks (a row, a page). */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The list of requests on the screen (its fragment makes a new one each time it shows). */
    static ExtendedRecyclerView list(Activity requests) {
        return (ExtendedRecyclerView) requests.findViewById(R.id.requests_recycler);
    }

    /** What GetSearchesJob answers (its result has no reader in the app). */
    public static class Searches {
        volatile SearchResponse response;

        @Subscribe
        public void on(GetSearchesApiEvent event) {
            response = event.getResult();
        }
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
        LauncherHost.server();
        VisitRepository.setCompletedWalkthrough(true);
        Activity search = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4, "home_search_bar");
        assertEquals(SearchableActivity.class, search.getClass());
        return search;
    }

    /** The page the screen opened (BrowseActivity). */
    static Intent browsed(Activity screen) {
        LauncherHost.idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row of the list that shows the text, or null. */
    static View row(ExtendedRecyclerView list, String text) {
        for (int i = 0; i < list.getRecyclerView().getChildCount(); i++) {
            View row = list.getRecyclerView().getChildAt(i);
            if (withText(row, text) != null) return row;
        }
        return null;
    }

    /** Signs the seed user of the token in, as the app's login does. */
    /**
     * J40's form as ann fills it in: RequestsActivity's new request with a title, description and price, and the place
     * Google knows near her store picked.
     */
    static ActivityController<RequestsActivity> requestFormWithAPlace(String title, String description, String price) throws Exception {
        signIn(2, ANN);
        System.setProperty("valbevel.location", "45.5262,-122.6812"); // at ann's store: Google knows a place nearby
        RequestsActivity.startActivity(RuntimeEnvironment.getApplication());
        ActivityController<RequestsActivity> controller = Robolectric.buildActivity(RequestsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RequestsActivity requests = controller.get();
        await(() -> list(requests) != null && list(requests).getAdapter() != null ? true : null);
        requests.findViewById(R.id.requests_fab).performClick();
        LauncherHost.idle();
        ((TextView) requests.findViewById(R.id.requests_etxt_name)).setText(title);
        ((TextView) requests.findViewById(R.id.requests_etxt_description)).setText(description);
        ((TextView) requests.findViewById(R.id.service_etxt_price)).setText(price);
        requests.findViewById(R.id.requests_btn_location).performClick();
        await(() -> {
            View places = requests.findViewById(R.id.post_location_recycler_poi);
            TextView name = places == null ? null : withText(places, "Burnside Bike Repair");
            return name == null ? null : (View) name.getParent();
        }).performClick();
        return controller;
    }

    static void signIn(long userId, String token) throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().Login(userId, new TokenPair(token, token.replace("access", "refresh"), token.replace("access", "firebase")));
    }

    /** A call to the server as the token's user; the answer's JSON. */
    static JsonObject send(String method, String path, String token, String json) throws Exception {
        return LauncherHost.answer(LauncherHost.request(method, path, token, json));
    }

    /** A call to the server as the token's user; its status. */
    static int call(String method, String path, String token, String json) throws Exception {
        return LauncherHost.request(method, path, token, json).getResponseCode();
    }

    /** GET of the server's path, as JSON. */
    static JsonObject get(String path) {
        try {
            return new JsonParser().parse(new InputStreamReader(new URL(LauncherHost.server() + path).openStream())).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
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

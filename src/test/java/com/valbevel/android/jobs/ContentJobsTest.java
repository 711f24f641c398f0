package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.gson.JsonObject;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.repository.LocalUserRepository;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.web.AnnouncementWebActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The feed and content jobs, each from where the app offers it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContentJobsTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        LauncherHost.cleanUp();
    }

    // J14 from J11's pages: follow on a moment page follows the moment's author, on an event page the event's author,
    // not the viewer; a second tap takes it back.
    @Test
    public void followTheAuthorFromMomentAndEventPages() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity moment = open(home, card(home, R.id.social_recycler, "First batch of the day").findViewById(R.id.card_media));
        waitFor(() -> text(moment, R.id.card_txt_description).equals("First batch of the day"));
        moment.findViewById(R.id.card_btn_follow).performClick();
        waitFor(() -> followers(4).contains("ann lee"));
        moment.findViewById(R.id.card_btn_follow).performClick();
        waitFor(() -> !followers(4).contains("ann lee"));

        signIn(4, "cara");
        int ride = call("POST", "/core/v5/events", "ben", "{\"name\":\"Wheel truing night\",\"start\":\"2027-02-06T18:00:00.000Z\","
                + "\"images\":[\"https://media-host.example/events/301/1.jpg\"]}").get("id").getAsInt();
        BrowseActivity.browseEvent(home, ride);
        Activity event = started(home);
        waitFor(() -> text(event, R.id.event_title_text_view).equals("Wheel truing night"));
        event.findViewById(R.id.card_btn_follow).performClick();
        waitFor(() -> followers(3).contains("cara diaz"));
        event.findViewById(R.id.card_btn_follow).performClick();
        waitFor(() -> !followers(3).contains("cara diaz"));
    }

    // J8: a product card in the social feed shows the product's like count.
    @Test
    public void feedProductCardShowsItsLikes() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        View card = card(home, R.id.social_recycler, "Lugged steel frame, new tyres. #bikes #vintage");
        int likes = get("/core/v4/products/101/mpview").getAsJsonObject("product").get("total_likes").getAsInt();
        assertEquals(String.valueOf(likes), ((TextView) card.findViewById(R.id.card_txt_totalLikes)).getText().toString());
    }

    // J8: an event card without pictures, reached in the social feed after one with a picture, shows no picture.
    @Test
    public void feedEventCardWithoutPicturesShowsNoPicture() throws Exception {
        signIn(2, "ann");
        String bare = "Night ride " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/events", "cara", "{\"name\":\"" + bare + "\",\"start\":\"2027-03-06T18:00:00.000Z\","
                + "\"video_url\":\"" + LauncherHost.server() + "/media/videos/night-ride.mp4\"}").get("status").getAsInt());
        for (int i = 0; i < 4; i++) {
            assertEquals(200, call("POST", "/core/v5/moments", "cara", "{\"description\":\"Warm-up lap " + i
                    + "\",\"images\":[\"https://media-host.example/moments/new/1.jpg\"]}").get("status").getAsInt());
        }
        String pictured = "Bakery open day " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/events", "cara", "{\"name\":\"" + pictured + "\",\"start\":\"2027-03-07T09:00:00.000Z\","
                + "\"images\":[\"" + LauncherHost.server() + "/media/events/open-day.png\"]}").get("status").getAsInt());
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        ImageView cover = card(home, R.id.social_recycler, pictured).findViewById(R.id.card_event_cover_img_view);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        ImageView bareCover = card(home, R.id.social_recycler, bare).findViewById(R.id.card_event_cover_img_view);
        assertFalse(bareCover.getDrawable() instanceof BitmapDrawable);
    }

    // J14: the viewer's own @name opens the own profile, with the own icons and no follow button.
    @Test
    public void ownProfileByNameShowsTheOwnIcons() throws Exception {
        signIn(3, "ben");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        TextView description = card(home, R.id.social_recycler, "New wheels from @benortiz #bikes").findViewById(R.id.card_txt_description);
        Spanned text = (Spanned) description.getText();
        int at = text.toString().indexOf("@benortiz");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(description);
        Activity own = started(home);
        waitFor(() -> text(own, R.id.profile_name_textview).equals("Ortiz Bikes"));
        assertEquals(View.GONE, own.findViewById(R.id.follow_btn_toggle).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.own_profile_icons_layout).getVisibility());
    }

    // J46: a video's thumbnail kept beside it (its address names "videos") shows in the player.
    @Test
    public void thumbnailBesideItsVideoShows() throws Exception {
        signIn(4, "cara");
        String video = LauncherHost.server() + "/media/videos/dive-" + System.nanoTime() + ".mp4";
        String moment = "Dive off the pier " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/moments", "cara", "{\"description\":\"" + moment + "\",\"video_url\":\"" + video
                + "\",\"video_thumbnail\":\"" + video.replace(".mp4", ".png") + "\"}").get("status").getAsInt());
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity page = open(home, card(home, R.id.social_recycler, moment).findViewById(R.id.card_media));
        waitFor(() -> text(page, R.id.card_txt_description).equals(moment));
        Activity player = open(page, page.findViewById(R.id.card_media));
        waitFor(() -> ((ImageView) player.findViewById(R.id.video_thumbnail)).getDrawable() != null);
    }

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

    // J12: a moment's comments, opened again from its page, show a comment written meanwhile.
    @Test
    public void momentCommentsOpenedAgainShowANewComment() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity page = open(home, card(home, R.id.social_recycler, "First batch of the day").findViewById(R.id.card_media));
        waitFor(() -> text(page, R.id.card_txt_description).equals("First batch of the day"));
        Activity comments = open(page, page.findViewById(R.id.card_txt_view_comments));
        waitFor(() -> comments.findViewById(R.id.send_message).getVisibility() == View.VISIBLE);
        comments.onBackPressed();

        String words = "Still warm? " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/moments/202/comment", "ben", "{\"content\":\"" + words + "\"}").get("status").getAsInt());
        Activity again = open(page, page.findViewById(R.id.card_txt_view_comments));
        waitFor(() -> LauncherHost.texts(again.findViewById(R.id.recycler)).contains(words));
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

        // J15: the page's menu reports and deletes the event (the app sends both on the moments path). Ann reports
        // it from her own view of the page: the server keeps it flagged.
        signIn(2, "ann");
        Activity seen = open(home, card(home, R.id.social_recycler, "Saturday group ride").findViewById(R.id.parent_layout));
        waitFor(() -> text(seen, R.id.event_title_text_view).equals("Saturday group ride"));
        seen.findViewById(R.id.card_details_menu).performClick();
        choose(R.id.report_post);
        waitFor(() -> get("/core/v5/events/301/mpview").get("flagged").getAsBoolean());
        // ben, its owner, deletes it from his page: the page closes and the event leaves the server
        signIn(3, "ben");
        event.findViewById(R.id.card_details_menu).performClick();
        choose(R.id.delete_card);
        assertTrue(event.isFinishing());
        waitFor(() -> get("/core/v5/events/301/mpview").get("status").getAsInt() == 404);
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

    // J14: from a card to a user's profile; follow, see oneself among the followers, unfollow.
    @Test
    public void followAndUnfollowAUser() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        waitFor(() -> LocalUserRepository.getUser(home, 2) != null);
        int following = LocalUserRepository.getUser(home, 2).getFollowingCount();
        Activity profile = open(home, card(home, R.id.social_recycler, "First batch of the day").findViewById(R.id.card_txt_userName));
        waitFor(() -> text(profile, R.id.profile_name_textview).equals("Cara Diaz"));

        profile.findViewById(R.id.follow_btn_toggle).performClick();
        waitFor(() -> followers(4).contains("ann lee"));
        waitFor(() -> LocalUserRepository.getUser(home, 2).getFollowingCount() == following + 1);
        Activity list = open(profile, profile.findViewById(R.id.profile_followers_textview));
        waitFor(() -> LauncherHost.texts(list.findViewById(R.id.recycler)).contains("Ann Lee"));
        // the following list opens from BrowseActivity's own start method (nothing in the app calls it)
        BrowseActivity.browseFollowing(home, 2);
        Activity followed = started(home);
        waitFor(() -> LauncherHost.texts(followed.findViewById(R.id.recycler)).contains("Cara Diaz"));

        profile.findViewById(R.id.follow_btn_toggle).performClick();
        waitFor(() -> !followers(4).contains("ann lee"));
        waitFor(() -> LocalUserRepository.getUser(home, 2).getFollowingCount() == following);
    }

    // J30: the own profile (home tab 3) shows the resources grid, whose items open the timeline; an @name in a card
    // opens that user's profile.
    @Test
    public void userProfilesOwnAndByName() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.home_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        waitFor(() -> "Ann Lee".equals(text(home, R.id.profile_name_textview)));
        RecyclerView grid = rows(home.findViewById(R.id.profile_moments_products_recyclerview));
        JsonObject resources = get("/core/v5/users/2/resources");
        waitFor(() -> grid.getAdapter().getItemCount() == resources.get("total").getAsInt());
        String first = resources.getAsJsonArray("resources").get(0).getAsJsonObject().get("description").getAsString();
        Activity timeline = open(home, grid.getChildAt(0));
        waitFor(() -> LauncherHost.texts(timeline.findViewById(R.id.timeline_recycler)).contains(first));
        // a product in the timeline opens its page (J10)
        Activity product = open(timeline, card(timeline, R.id.timeline_recycler, "Worn twice, size M."));
        waitFor(() -> text(product, R.id.card_txt_description).equals("Worn twice, size M."));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        TextView description = card(home, R.id.social_recycler, "New wheels from @benortiz #bikes").findViewById(R.id.card_txt_description);
        Spanned text = (Spanned) description.getText();
        int at = text.toString().indexOf("@benortiz");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(description);
        Activity ben = started(home);
        waitFor(() -> text(ben, R.id.profile_name_textview).equals("Ortiz Bikes"));
        waitFor(() -> count(ben.findViewById(R.id.profile_moments_products_recyclerview))
                == get("/core/v5/users/3/resources").get("total").getAsInt());
        // back on her tab, her grid still opens her own items, not those of the profile opened last
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        Activity again = open(home, grid.getChildAt(0));
        waitFor(() -> LauncherHost.texts(again.findViewById(R.id.timeline_recycler)).contains(first));
    }

    // J31: the store name on a product card opens the store's profile: its posts (a like on a product in their
    // timeline is a product like, J13), the moments that tag it, its followers and its place on the map.
    @Test
    public void storeProfile() throws Exception {
        signIn(4, "cara");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        Activity store = open(home, card(home, R.id.social_recycler, "Lugged steel frame, new tyres. #bikes #vintage")
                .findViewById(R.id.card_store_name_txt));
        waitFor(() -> text(store, R.id.profile_name_textview).equals("Ortiz Bikes"));
        waitFor(() -> count(store.findViewById(R.id.profile_moments_products_recyclerview))
                == get("/core/v5/stores/12/resources").get("total").getAsInt());
        Activity timeline = open(store, rows(store.findViewById(R.id.profile_moments_products_recyclerview)).getChildAt(0));
        card(timeline, R.id.timeline_recycler, "Brakes, gears and a wheel true in an hour.").findViewById(R.id.card_img_like).performClick();
        waitFor(() -> get("/core/v4/products/102/mpview?viewer_id=4").get("is_liked").getAsBoolean());

        store.findViewById(R.id.tagging_icon_imageview).performClick();
        waitFor(() -> count(store.findViewById(R.id.profile_moments_products_recyclerview))
                == get("/core/v5/stores/12/taggingmoments").get("total").getAsInt());

        Activity followers = open(store, store.findViewById(R.id.profile_followers_textview));
        waitFor(() -> LauncherHost.texts(followers.findViewById(R.id.recycler)).contains("Ann Lee"));

        Activity map = open(store, store.findViewById(R.id.store_location));
        assertEquals("1020 SE Hawthorne Blvd", text(map, R.id.map_txt_address1));

        // in a user's timeline too, a moment's user name opens the user's profile (J14)
        Activity ann = open(home, card(home, R.id.social_recycler, "New wheels from @benortiz #bikes").findViewById(R.id.card_txt_userName));
        waitFor(() -> count(ann.findViewById(R.id.profile_moments_products_recyclerview)) > 0);
        Activity posts = open(ann, rows(ann.findViewById(R.id.profile_moments_products_recyclerview)).getChildAt(0));
        Activity again = open(posts, card(posts, R.id.timeline_recycler, "New wheels from @benortiz #bikes").findViewById(R.id.card_txt_userName));
        waitFor(() -> text(again, R.id.profile_name_textview).equals("Ann Lee"));
    }

    // J32: a store's reviews, opened from BrowseActivity's own start method (nothing in the app calls it): rating,
    // count and each review as the server holds them.
    @Test
    public void storeReviews() throws Exception {
        signIn(4, "cara");
        Context app = RuntimeEnvironment.getApplication();
        BrowseActivity.browseReviews(app, 12);
        Activity reviews = LauncherHost.follow(shadowOf((Application) app).getNextStartedActivity(), 3);
        JsonObject held = get("/core/v5/stores/12/review");
        waitFor(() -> text(reviews, R.id.store_ratings_count).equals("(" + held.get("total").getAsInt() + ")"));
        JsonObject newest = held.getAsJsonArray("reviews").get(0).getAsJsonObject();
        waitFor(() -> LauncherHost.texts(reviews.findViewById(R.id.reviews_recycler)).contains(newest.get("content").getAsString()));
        assertEquals(get("/core/v5/stores/12/mpview").get("average_rating").getAsFloat(),
                ((RatingBar) reviews.findViewById(R.id.store_ratings)).getRating(), 0.01);
    }

    // J15: from the feed cards' menus, report a product and a moment, report their user, then block him: his posts
    // leave what the blocker sees.
    @Test
    public void reportAndBlockFromCards() throws Exception {
        signIn(3, "ben");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        card(home, R.id.social_recycler, "Baked this morning. #bread").findViewById(R.id.card_details_menu).performClick();
        choose(R.id.report_post);
        waitFor(() -> get("/core/v4/products/103/mpview").getAsJsonObject("product").get("flagged").getAsBoolean());

        View moment = card(home, R.id.social_recycler, "First batch of the day");
        moment.findViewById(R.id.card_details_menu).performClick();
        choose(R.id.report_post);
        waitFor(() -> get("/core/v5/moments/202/mpview").get("flagged").getAsBoolean());
        moment.findViewById(R.id.card_details_menu).performClick();
        choose(R.id.report_user);
        assertEquals("This user has been reported to the admin.", ShadowToast.getTextOfLatestToast());

        assertTrue(call("GET", "/core/v5/users/4/resources", "ben", null).get("total").getAsInt() > 0);
        moment.findViewById(R.id.card_details_menu).performClick();
        choose(R.id.block_user);
        waitFor(() -> call("GET", "/core/v5/users/4/resources", "ben", null).get("total").getAsInt() == 0);

        // a product reported from its user's timeline is flagged as a product (J30)
        Activity ann = open(home, card(home, R.id.social_recycler, "New wheels from @benortiz #bikes").findViewById(R.id.card_txt_userName));
        waitFor(() -> count(ann.findViewById(R.id.profile_moments_products_recyclerview)) > 0);
        Activity posts = open(ann, rows(ann.findViewById(R.id.profile_moments_products_recyclerview)).getChildAt(0));
        card(posts, R.id.timeline_recycler, "Worn twice, size M.").findViewById(R.id.card_details_menu).performClick();
        choose(R.id.report_post);
        waitFor(() -> get("/core/v4/products/104/mpview").getAsJsonObject("product").get("flagged").getAsBoolean());
    }

    // J15: my own moment deleted from its card's menu and my own product from its page's menu leave the server
    // and the feed.
    @Test
    public void deleteOwnMomentAndProduct() throws Exception {
        signIn(2, "ann");
        String moment = "Sunny morning at the market " + System.nanoTime();
        String product = "Rain jacket, barely worn " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/moments", "ann", "{\"description\":\"" + moment
                + "\",\"images\":[\"https://media-host.example/moments/new/1.jpg\"]}").get("status").getAsInt());
        assertEquals(200, call("POST", "/core/v5/products", "ann", "{\"name\":\"Rain jacket\",\"description\":\"" + product
                + "\",\"price\":25,\"currency\":\"usd\",\"price_type\":\"normal\",\"quantity\":1,\"type\":\"product\","
                + "\"images\":[\"https://media-host.example/products/new/1.jpg\"]}").get("status").getAsInt());
        String scarf = "Wool scarf, hand knit " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/products", "ann", "{\"name\":\"Wool scarf\",\"description\":\"" + scarf
                + "\",\"price\":15,\"currency\":\"usd\",\"price_type\":\"normal\",\"quantity\":1,\"type\":\"product\","
                + "\"images\":[\"https://media-host.example/products/new/2.jpg\"]}").get("status").getAsInt());
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);

        card(home, R.id.social_recycler, moment).findViewById(R.id.card_details_menu).performClick();
        choose(R.id.delete_card);
        waitFor(() -> !get("/core/v5/users/social?per_page=100").toString().contains(moment));
        assertTrue(!LauncherHost.texts(home.findViewById(R.id.social_recycler)).contains(moment));

        Activity page = open(home, card(home, R.id.social_recycler, product));
        waitFor(() -> text(page, R.id.card_txt_description).equals(product));
        page.findViewById(R.id.card_details_menu).performClick();
        choose(R.id.delete_card);
        assertTrue(page.isFinishing());
        waitFor(() -> !get("/core/v5/users/social?per_page=100").toString().contains(product));

        // and my own product deleted from my profile's timeline leaves the server as a product (J30)
        ((ViewGroup) ((TabLayout) home.findViewById(R.id.home_tabs)).getChildAt(0)).getChildAt(3).performClick();
        RecyclerView grid = rows(home.findViewById(R.id.profile_moments_products_recyclerview));
        waitFor(() -> count(grid) > 0);
        Activity posts = open(home, grid.getChildAt(0));
        card(posts, R.id.timeline_recycler, scarf).findViewById(R.id.card_details_menu).performClick();
        choose(R.id.delete_card);
        waitFor(() -> !get("/core/v5/users/2/resources").toString().contains(scarf));
    }

    // J33: a store's announcements, opened from BrowseActivity's own start method (nothing in the app calls it); its
    // owner deletes one and the server drops it.
    @Test
    public void listAndDeleteAnnouncements() throws Exception {
        signIn(3, "ben");
        String words = "Open late on Thursday " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/stores/announcement", "ben", "{\"store_id\":12,\"type\":\"moment\",\"description\":\""
                + words + "\"}").get("status").getAsInt());
        Context app = RuntimeEnvironment.getApplication();
        BrowseActivity.browseAnnouncements(app, 12);
        Activity list = LauncherHost.follow(shadowOf((Application) app).getNextStartedActivity(), 3);
        View row = card(list, R.id.browse_announcements_recycler, words);
        assertTrue(LauncherHost.texts(list.findViewById(R.id.browse_announcements_recycler)).contains("Spring sale: 10% off every tune-up this week."));

        row.findViewById(R.id.announcement_txt_delete).performClick();
        waitFor(() -> !get("/core/v5/stores/12/announcement").toString().contains(words));
        LauncherHost.idle();
        assertTrue(!LauncherHost.texts(list.findViewById(R.id.browse_announcements_recycler)).contains(words));
    }

    // J46: a product's photo and a moment's video open full screen with what the server serves.
    @Test
    public void fullScreenPhotoAndVideo() throws Exception {
        signIn(4, "cara");
        String video = LauncherHost.server() + "/media/videos/ride-" + System.nanoTime() + ".mp4";
        String moment = "Ride along the river " + System.nanoTime();
        assertEquals(200, call("POST", "/core/v5/moments", "cara", "{\"description\":\"" + moment + "\",\"video_url\":\"" + video
                + "\",\"video_thumbnail\":\"" + LauncherHost.server() + "/media/thumbnails/ride.png\"}").get("status").getAsInt());
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);

        Activity product = open(home, card(home, R.id.social_recycler, "Lugged steel frame, new tyres. #bikes #vintage"));
        waitFor(() -> text(product, R.id.card_txt_price).contains("350"));
        Activity photo = open(product, product.findViewById(R.id.card_media));
        String url = get("/core/v4/products/101/mpview").getAsJsonObject("product").getAsJsonArray("images").get(0).getAsString();
        assertEquals(url, photo.getIntent().getStringExtra("ImageActivity.url"));
        waitFor(() -> ((ImageView) photo.findViewById(R.id.image_full)).getDrawable() != null);

        Activity page = open(home, card(home, R.id.social_recycler, moment).findViewById(R.id.card_media));
        waitFor(() -> text(page, R.id.card_txt_description).equals(moment));
        Activity player = open(page, page.findViewById(R.id.card_media));
        assertEquals(video, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        waitFor(() -> ((ImageView) player.findViewById(R.id.video_thumbnail)).getDrawable() != null);
    }

    // J9 rule: the notifications feed comes in pages of 10; reaching its end asks for the next page.
    @Test
    public void notificationsLoadPageAfterPage() throws Exception {
        signIn(2, "ann");
        for (int i = 0; i < 12; i++) {
            call("POST", "/core/v5/moments/201/comment", "cara", "{\"content\":\"Where was this taken? " + i + "\"}");
        }
        int total = call("GET", "/core/v5/users/feed?per_page=1000", "ann", null).getAsJsonArray("cards").size();
        assertTrue(total > 10);
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        ((ViewGroup) ((TabLayout) home.findViewById(R.id.home_tabs)).getChildAt(0)).getChildAt(4).performClick();
        RecyclerView list = rows(home.findViewById(R.id.activity_recycler));
        waitFor(() -> {
            list.scrollToPosition(count(list) - 1);
            return count(list) > 10;
        });
    }

    // J9 rule: a page of the notifications feed that fails (the phone is offline) shows the error; back on the tab
    // afterwards, the feed loads again.
    @Test
    public void notificationsLoadAgainAfterAFailedPage() throws Exception {
        signIn(2, "ann");
        call("DELETE", "/core/v5/users/like/product/104", "ben", null);
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        ViewGroup tabs = (ViewGroup) ((TabLayout) home.findViewById(R.id.home_tabs)).getChildAt(0);
        waitFor(() -> count(home.findViewById(R.id.activity_recycler)) > 0);
        try (AutoCloseable cut = offline()) {
            tabs.getChildAt(4).performClick();
            waitFor(() -> home.getString(R.string.an_error_occurred).equals(ShadowToast.getTextOfLatestToast()));
        }
        call("PUT", "/core/v5/users/like/product/104", "ben", null);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(4).performClick();
        card(home, R.id.activity_recycler, home.getString(R.string.liked_your_product));
    }

    // J12 rules: comments on an unknown item show the list's error and no entry; logged out, sending asks for a login.
    @Test
    public void commentsOnUnknownItemAndLoggedOut() throws Exception {
        LauncherHost.server();
        Context app = RuntimeEnvironment.getApplication();
        BrowseActivity.browseMomentComments(app, 999999);
        Activity unknown = LauncherHost.follow(shadowOf((Application) app).getNextStartedActivity(), 3);
        assertEquals(404, get("/core/v5/moments/999999/comment").get("status").getAsInt());
        waitFor(() -> unknown.findViewById(R.id.send_message).getVisibility() == View.GONE);
        assertEquals(0, count(unknown.findViewById(R.id.recycler)));

        BrowseActivity.browseMomentComments(app, 201);
        Activity comments = LauncherHost.follow(shadowOf((Application) app).getNextStartedActivity(), 3);
        String newest = get("/core/v5/moments/201/comment").getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString();
        waitFor(() -> LauncherHost.texts(comments.findViewById(R.id.recycler)).contains(newest));
        ((TextView) comments.findViewById(R.id.entry_etxt)).setText("Nice!");
        comments.findViewById(R.id.ibtn_sendmsg).performClick();
        LauncherHost.idle();
        assertEquals(AuthActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    // J9 rule: logged out, the notifications tab asks for a login instead.
    @Test
    public void notificationsLoggedOut() throws Exception {
        LauncherHost.server();
        VisitRepository.setCompletedWalkthrough(true);
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        ((ViewGroup) ((TabLayout) home.findViewById(R.id.home_tabs)).getChildAt(0)).getChildAt(4).performClick();
        waitFor(() -> LauncherHost.texts(home.findViewById(R.id.home_viewpager)).contains(home.getString(R.string.logged_out_notifications)));
    }

    // J33: a system announcement in the social feed opens its page (AnnouncementWebActivity) with what the server serves.
    @Test
    public void announcementCardOpensItsPage() throws Exception {
        signIn(2, "ann");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        View media = card(home, R.id.social_recycler, "Spring market is back").findViewById(R.id.card_announcement_media);
        long now = SystemClock.uptimeMillis();
        media.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        media.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity page = started(home);
        String url = LauncherHost.server() + "/media/announcements/821/flyer.png";
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** J33: a link on the page whose scheme no app on the phone opens leaves the page open. */
    @Test
    public void announcementLinkThatNoAppOpensKeepsThePage() throws Exception {
        Activity page = LauncherHost.follow(new Intent(RuntimeEnvironment.getApplication(), AnnouncementWebActivity.class)
                .putExtra("AnnouncementCardViewHolder.imageUrl", LauncherHost.server() + "/media/announcements/821/flyer.png"), 1);
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "spring-market://flyer/821"));
        assertFalse(page.isFinishing());
    }

    // region Helpers

    static void signIn(long userId, String name) throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().Login(userId, new TokenPair("test-access-token-" + name,
                "test-refresh-token-" + name, "test-firebase-token-" + name));
        VisitRepository.setCompletedWalkthrough(true);
    }

    /** The view of the first card in the list that shows the text, scrolling down to it; waits for the list to show it. */
    static View card(Activity screen, int listId, String text) throws Exception {
        RecyclerView rows = rows(screen.findViewById(listId));
        View[] card = new View[1];
        waitFor(() -> {
            for (int position = 0; card[0] == null && position < count(rows); position++) {
                rows.scrollToPosition(position);
                LauncherHost.idle();
                for (int i = 0; card[0] == null && i < rows.getChildCount(); i++) {
                    if (LauncherHost.texts(rows.getChildAt(i)).contains(text)) card[0] = rows.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** The list of a RecyclerView or of an ExtendedRecyclerView. */
    static RecyclerView rows(View list) {
        return list instanceof ExtendedRecyclerView ? ((ExtendedRecyclerView) list).getRecyclerView() : (RecyclerView) list;
    }

    /** The number of items in the list, 0 before it has an adapter. */
    static int count(View list) {
        RecyclerView.Adapter<?> adapter = rows(list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Chooses the item of the menu that has just popped up. */
    static void choose(int itemId) {
        LauncherHost.idle();
        View content = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : null;
        for (int i = 0; list == null && i < ((ViewGroup) content).getChildCount(); i++) {
            if (((ViewGroup) content).getChildAt(i) instanceof ListView) list = (ListView) ((ViewGroup) content).getChildAt(i);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list, i, i);
                LauncherHost.idle();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    /** Clicks the view and runs the activity it starts; returns the screen on top. */
    static Activity open(Activity from, View view, String... taps) throws Exception {
        view.performClick();
        return started(from, taps);
    }

    /** Runs the activity that the screen has started; returns the screen on top. */
    static Activity started(Activity from, String... taps) throws Exception {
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

    /**
     * Runs the app until the condition holds. The main thread runs at least once, as it does between a user's taps:
     * a ButterKnife click leaves clicks off until it has, so a tap after a condition that already held would be lost.
     */
    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        LauncherHost.idle();
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            LauncherHost.idle();
            Thread.sleep(50);
        }
    }

    /** The phone is offline until the returned handle is closed: each request of the app fails as with no network. */
    static AutoCloseable offline() {
        List<com.squareup.okhttp.Interceptor> interceptors = ApplicationController.getInstance().getClient().interceptors();
        com.squareup.okhttp.Interceptor cut = chain -> {
            throw new java.net.UnknownHostException("offline");
        };
        interceptors.add(0, cut);
        return () -> interceptors.remove(cut);
    }

    /** The names of the user's followers, as the server holds them. */
    static String followers(long userId) throws Exception {
        return get("/id/v2/api/profile/" + userId + "/follower").getAsJsonArray("users").toString();
    }

    static JsonObject get(String path) throws Exception {
        return call("GET", path, null, null);
    }

    /** A call to the server as the app makes it (for reading back what the server holds). */
    static JsonObject call(String method, String path, String token, String body) throws Exception {
        return LauncherHost.answer(LauncherHost.request(method, path, token == null ? null : "test-access-token-" + token, body));
    }

    // endregion
}

package com.valbevel.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.AuthData;
import com.firebase.client.Firebase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.WebViewActivity;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.navigation.NavigationActivity;
import com.valbevel.android.ui.settings.ChangeInfoActivity;
import com.valbevel.android.ui.settings.SettingsActivity;
import com.valbevel.android.ui.social.FacebookFriendsActivity;
import com.valbevel.android.ui.social.FindContactsActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Account jobs from the launcher against the replacement server: sign up, log in, Facebook, tokens, profile, friends, settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        LauncherHost.cleanUp();
    }

    @After
    public void serverSettings() {
        System.clearProperty("valbevel.server.smsCode");
        System.clearProperty("valbevel.server.tokenSeconds");
    }

    /** J2: the store's place picker, turned with the phone, comes back as one picker, not two. */
    @Test
    public void storePlacePickerTurnedIsOnePicker() throws Exception {
        start();
        org.robolectric.android.controller.ActivityController<com.valbevel.android.ui.map.SelectStoreMapActivity> picker =
                Robolectric.buildActivity(com.valbevel.android.ui.map.SelectStoreMapActivity.class).setup();
        LauncherHost.idle();
        picker.recreate();
        LauncherHost.idle();
        int pickers = 0;
        for (android.support.v4.app.Fragment shown : picker.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof com.valbevel.android.ui.post.PostLocationFragment) pickers++;
        }
        assertEquals(1, pickers);
    }

    /** J36: a password change with the new password and its confirmation left empty is refused; the password stays. */
    @Test
    public void changePasswordNeedsANewOne() throws Exception {
        start();
        signUp("+15035550977", "Lea Holm", "lea-secret");
        LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "edit_profile_textview", "password_change_click", "etxt_old_password=lea-secret", "action_save");
        assertEquals("New password is required.", ShadowToast.getTextOfLatestToast());
        assertEquals(200, logIn("+15035550977", "lea-secret"));
    }

    /** J36: a code sent for a valid number, then an invalid number refused; once verified, the profile shows the valid one. */
    @Test
    public void changePhoneNumberShowsTheVerifiedOne() throws Exception {
        start();
        signUp("+15035550978", "Max Dahl", "max-secret");
        SettingsActivity.startProfileFragment(RuntimeEnvironment.getApplication());
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = LauncherHost.follow(profile, 2, "settings_profile_phone_number", "etxt_new_phone_number=5035550979",
                "btn_text_verification_code", "etxt_new_phone_number=call me", "btn_text_verification_code",
                "etxt_verification_code=1111", "btn_verify_text_code");
        assertEquals(SettingsActivity.class, shown.getClass());
        assertEquals("+15035550979", ((TextView) shown.findViewById(R.id.settings_profile_phone_number)).getText().toString());
    }

    /** J36: a business picks a place whose address has no comma; the save sends the whole address. */
    @Test
    public void businessPlaceWithoutCommaIsSaved() throws Exception {
        start();
        signUp("+15035550937", "Lee Ray", "lee-secret", ",\"as_business\":true,\"lat\":45.5231,\"lon\":-122.6765,"
                + "\"address1\":\"412 W Burnside St\",\"address2\":\"Portland\"");
        Activity edit = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "edit_profile_textview");
        edit.findViewById(R.id.business_address_change_click).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("place_name", "Pioneer Courthouse Square").putExtra("place_address", "Pioneer Courthouse Square"));
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(edit::isFinishing);

        JsonObject me = call("GET", "/id/v2/api/me?store=true", ApplicationController.getInstance().getTokens().access_token, null);
        assertEquals("Pioneer Courthouse Square", me.getAsJsonArray("stores").get(0).getAsJsonObject().get("address1").getAsString());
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

    /**
     * J2: sign up as a business: as J1 with the business switch, the business phone and the store's place picked in
     * SelectStoreMapActivity (the address at the map's pin, above the places near it); the store exists on the server.
     */
    @Test
    public void signUpAsBusiness() throws Exception {
        start();
        System.setProperty("valbevel.server.smsCode", "1357");
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                "logged_out_btn_login", "auth_home_btn_createAcc", "auth_etxt_cc", "row_country_parent",
                "auth_etxt_number=503 555 0902", "auth_etxt_password=fern-secret", "activate_business_switch",
                "auth_etxt_business_cc", "row_country_parent", "auth_etxt_business_number=503 555 0912",
                "auth_etxt_location", "row_location_txt_name", "action_save", "auth_etxt_name=Fern Flowers",
                "create_account_btn", "auth_etxt_code=1357", "footer");

        assertEquals(HomeActivity.class, screen.getClass());
        JsonObject me = call("GET", "/id/v2/api/me?store=true", ApplicationController.getInstance().getTokens().access_token, null);
        assertEquals("+15035550902", me.get("phone_number").getAsString());
        JsonObject store = me.getAsJsonArray("stores").get(0).getAsJsonObject();
        assertEquals("Fern Flowers", store.get("store_name").getAsString());
        assertEquals("+15035550912", store.get("business_phone").getAsString());
        // the first row is the address at the map's pin (the device's place), as the server's geocoder gives it
        assertEquals("412 W Burnside St", store.get("address1").getAsString());
        assertEquals("Portland", store.get("address2").getAsString());
        assertEquals(45.5231, store.getAsJsonObject("location").get("lat").getAsDouble(), 1e-6);
    }

    /** J3: log in by phone and password; a wrong password shows the app's error; "forgot password" opens the web page. */
    @Test
    public void logInByPhone() throws Exception {
        start();
        LauncherHost.elsewhere.clear();
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                "logged_out_btn_login", "auth_home_btn_signin", "auth_txt_forgotPassword", "auth_etxt_cc", "row_country_parent",
                "auth_etxt_number=503 555 0102", "auth_etxt_password=not-her-password", "login_btn");
        assertEquals(AuthActivity.class, screen.getClass());
        EditText password = (EditText) screen.findViewById(R.id.auth_etxt_password);
        assertEquals(screen.getString(R.string.err_password), String.valueOf(password.getError()));
        assertFalse(ApplicationController.getInstance().isLoggedIn());
        assertTrue(LauncherHost.elsewhere.stream().anyMatch(page -> Intent.ACTION_VIEW.equals(page.getAction())
                && page.getDataString().endsWith("/password/reset")));

        password.setText("ann-secret-1");
        screen.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ApplicationController.getInstance().isLoggedIn());
        assertEquals(2, ApplicationController.getInstance().getUserId_2());
    }

    /** J4: "Continue with Facebook" for a Facebook account new here → the setup screen → a new user, signed in. */
    @Test
    public void facebookSignUp() throws Exception {
        start();
        System.setProperty("valbevel.facebook.account", "100000000000901");
        try {
            Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                    "logged_out_btn_login", "auth_home_btn_facebook", "auth_etxt_fb_name=Eli Facebook", "create_account_btn");
            assertEquals(HomeActivity.class, screen.getClass());
            ApplicationController app = ApplicationController.getInstance();
            JsonObject me = call("GET", "/id/v2/api/me", app.getTokens().access_token, null);
            assertEquals(app.getUserId_2(), me.get("id").getAsLong());
            assertEquals("Eli Facebook", me.get("name").getAsString());
            assertEquals("100000000000901@facebook.example.com", me.get("email").getAsString());
        } finally {
            System.clearProperty("valbevel.facebook.account");
        }
    }

    /** J4: a Facebook sign-up with an email another account holds is refused; the setup screen says so and its loader goes. */
    @Test
    public void facebookSignUpEmailTaken() throws Exception {
        start();
        System.setProperty("valbevel.facebook.account", "100000000000903");
        try {
            Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                    "logged_out_btn_login", "auth_home_btn_facebook", "auth_etxt_fb_name=Gil Facebook",
                    "auth_etxt_fb_email=ann@example.com", "create_account_btn");
            waitFor(() -> ShadowToast.showedToast("Could not create registration. Please try again."));
            assertEquals(AuthActivity.class, screen.getClass());
            assertEquals(android.view.View.GONE, screen.findViewById(R.id.auth_loader).getVisibility());
        } finally {
            System.clearProperty("valbevel.facebook.account");
        }
    }

    /** J4: an account whose Facebook account is known logs straight in. */
    @Test
    public void facebookLogIn() throws Exception {
        start();
        System.setProperty("valbevel.facebook.account", "100000000000002");
        try {
            Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1",
                    "logged_out_btn_login", "auth_home_btn_facebook");
            assertEquals(HomeActivity.class, screen.getClass());
            assertEquals(2, ApplicationController.getInstance().getUserId_2());
        } finally {
            System.clearProperty("valbevel.facebook.account");
        }
    }

    /**
     * J4: the Facebook log-in, from the first sign-in screen and from the phone log-in screen, finishes while the
     * screen is in the background; back on it, the log-in completes.
     */
    @Test
    public void facebookLogInFinishedInBackground() throws Exception {
        start();
        System.setProperty("valbevel.facebook.account", "100000000000002");
        try {
          for (boolean fromPhoneLogIn : new boolean[]{false, true}) {
            Activity home = fromPhoneLogIn ? LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "home_tabs@1")
                    : LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@1");
            home.findViewById(R.id.logged_out_btn_login).performClick();
            org.robolectric.android.controller.ActivityController<AuthActivity> auth =
                    Robolectric.buildActivity(AuthActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            if (fromPhoneLogIn) {
                auth.get().findViewById(R.id.auth_home_btn_signin).performClick();
                LauncherHost.idle();
            }
            boolean[] finished = {false};
            ApplicationController.getInstance().getBus().register(new Object() {
                @com.squareup.otto.Subscribe
                public void on(com.valbevel.android.infrastructure.events.api.user.AuthFacebookApiEvent event) {
                    finished[0] = true;
                }
            });
            auth.get().findViewById(R.id.auth_home_btn_facebook).performClick();
            auth.pause().stop();
            waitFor(() -> finished[0]);
            auth.restart().resume();
            LauncherHost.idle();
            assertTrue(auth.get().isFinishing());
            assertEquals(2, ApplicationController.getInstance().getUserId_2());
            ApplicationController.getInstance().Logout();
          }
        } finally {
            System.clearProperty("valbevel.facebook.account");
        }
    }

    /**
     * J5: the access token has expired (the server's setting gave it one second); the app's next request gets 498,
     * AuthInterceptor refreshes the token once and the request succeeds; Home's Firebase sign-in takes the refresh path
     * (RefreshTokenEvent → UserService) too.
     */
    @Test
    public void expiredTokenIsRefreshed() throws Exception {
        start();
        System.setProperty("valbevel.server.tokenSeconds", "1");
        JsonObject login = call("POST", "/id/v2/api/login", null, "{\"input\":\"+15035550103\",\"password\":\"ben-secret-1\"}");
        System.clearProperty("valbevel.server.tokenSeconds");
        Thread.sleep(1100);
        String expired = login.get("access_token").getAsString();
        assertEquals(498, call("GET", "/id/v2/api/me", expired, null).get("status").getAsInt());
        ApplicationController app = ApplicationController.getInstance();
        app.Login(3, new TokenPair(expired, login.get("refresh_token").getAsString(), login.get("firebase_token").getAsString()));
        AuthData[] firebase = new AuthData[1];
        new Firebase("https://shopapp.example").addAuthStateListener(auth -> firebase[0] = auth);

        assertEquals(3, app.getUserService().getMyProfile().getAsUser().getUserId());
        String fresh = app.getTokens().access_token;
        assertNotEquals(expired, fresh);
        assertEquals(login.get("refresh_token").getAsString(), app.getTokens().refresh_token);
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close");
        assertEquals(HomeActivity.class, home.getClass());
        assertNotNull(firebase[0]);
    }

    /** J42: own profile → the settings hub → Log Out: the app is logged out and Home shows its logged-out tabs. */
    @Test
    public void settingsHubLogsOut() throws Exception {
        start();
        ApplicationController.getInstance().Login(4, new TokenPair("test-access-token-cara", "test-refresh-token-cara", "test-firebase-token-cara"));
        Activity screen = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "settings_icon", "list_user_navigation_item_button@3", "home_tabs@1");
        assertEquals(HomeActivity.class, screen.getClass());
        assertFalse(ApplicationController.getInstance().isLoggedIn());
        assertTrue(LauncherHost.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.logged_out_messages)));
    }

    /**
     * J42: Help in the settings hub → the about screen → the legal page; the navigation menu (NavigationActivity,
     * opened as the system opens it) leads to the same help.
     */
    @Test
    public void helpAndNavigationMenu() throws Exception {
        start();
        ApplicationController.getInstance().Login(4, new TokenPair("test-access-token-cara", "test-refresh-token-cara", "test-firebase-token-cara"));
        Activity legal = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "settings_icon", "list_user_navigation_item_button@2", "settings_about_txt_legal");
        assertEquals(WebViewActivity.class, legal.getClass());

        Activity help = LauncherHost.follow(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class), 2,
                "list_user_navigation_item_button@7");
        assertEquals(SettingsActivity.class, help.getClass());
        assertNotNull(help.findViewById(R.id.settings_about_txt_legal));
    }

    /**
     * J36: own profile (Home's profile tab) → edit: a new email (ChangeInfoActivity, AddEmailJob), a photo picked in
     * the gallery and cropped, a new name; saved (UpdateProfileJob, the photo through Kraken). The profile shows the
     * new name; the server holds the name, the email and the uploaded photo.
     */
    @Test
    public void editOwnProfile() throws Exception {
        start();
        signUp("+15035550931", "Gus Moss", "gus-secret");
        Activity edit = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "edit_profile_textview", "email_change_click", "etxt_new_email=Gus@Example.com", "btn_email_verification_code",
                "edit_text_name=Gus Mossberg");
        assertEquals("gus@example.com", ((TextView) edit.findViewById(R.id.text_view_email_name)).getText().toString());
        edit.findViewById(R.id.settings_profile_edit_avatar).performClick();
        File photo = new File(edit.getCacheDir(), "gus.png");
        Files.write(photo.toPath(), bytes(LauncherHost.server() + "/media/users/1.png"));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        Activity cropped = LauncherHost.follow(crop, 2, "btn_done");
        shadowOf(edit).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(edit::isFinishing);

        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "home_tabs@3");
        assertTrue(LauncherHost.texts(home.getWindow().getDecorView()).contains("Gus Mossberg"));
        JsonObject me = call("GET", "/id/v2/api/me", ApplicationController.getInstance().getTokens().access_token, null);
        assertEquals("Gus Mossberg", me.get("name").getAsString());
        assertEquals("gus@example.com", me.get("email").getAsString());
        assertTrue(bytes(me.get("picture").getAsString()).length > 0);
    }

    /** J36, a business: its edit screen's business name is the store's; the profile then shows the store's new name. */
    @Test
    public void editBusinessProfile() throws Exception {
        start();
        signUp("+15035550936", "Kim Park", "kim-secret", ",\"as_business\":true,\"lat\":45.5231,\"lon\":-122.6765,"
                + "\"address1\":\"412 W Burnside St\",\"address2\":\"Portland\"");
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "edit_profile_textview", "edit_text_business_name=Kim's Bakery", "action_save");
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(LauncherHost.texts(home.getWindow().getDecorView()).contains("Kim's Bakery"));
    }

    /**
     * J36 rule: the password changes only with the right old password. A wrong one shows the app's error and leaves
     * the password as it was; the right one changes it.
     */
    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        start();
        signUp("+15035550933", "Ida Lund", "ida-secret");
        Activity change = LauncherHost.launch(RuntimeEnvironment.getApplication(), 2, "walkthru_close", "home_tabs@3",
                "edit_profile_textview", "password_change_click", "etxt_old_password=not-her-password",
                "etxt_new_password=ida-new", "etxt_confirm_password=ida-new", "action_save");
        assertEquals(ChangeInfoActivity.class, change.getClass());
        assertEquals("Password could not be updated.", ShadowToast.getTextOfLatestToast());
        assertEquals(401, logIn("+15035550933", "ida-new"));

        ((TextView) change.findViewById(R.id.etxt_old_password)).setText("ida-secret");
        shadowOf(change).clickMenuItem(R.id.action_save);
        waitFor(change::isFinishing);
        assertEquals("Password has been updated.", ShadowToast.getTextOfLatestToast());
        assertEquals(200, logIn("+15035550933", "ida-new"));
    }

    /**
     * J36 phone change (the profile screen SettingsProfileFragment → ChangeInfoActivity, AddPhoneNumberJob,
     * VerifyPhoneNumberJob): a number another account holds is refused with the server's message, a code that doesn't
     * match is refused; the right code makes the number the account's, and the profile screen opened again shows it.
     */
    @Test
    public void changePhoneNumber() throws Exception {
        start();
        signUp("+15035550932", "Hal Ray", "hal-secret");
        SettingsActivity.startProfileFragment(RuntimeEnvironment.getApplication());
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity change = LauncherHost.follow(profile, 2, "settings_profile_phone_number", "etxt_new_phone_number=503 555 0102",
                "btn_text_verification_code", "etxt_new_phone_number=5035550942", "btn_text_verification_code",
                "etxt_verification_code=1234", "btn_verify_text_code");
        assertTrue(ShadowToast.showedToast("This phone number is already taken"));
        EditText code = (EditText) change.findViewById(R.id.etxt_verification_code);
        assertEquals("Could not verify code.", String.valueOf(code.getError()));

        code.setText("1111");
        change.findViewById(R.id.btn_verify_text_code).performClick();
        waitFor(change::isFinishing);
        assertEquals("+15035550942", call("GET", "/id/v2/api/me", ApplicationController.getInstance().getTokens().access_token, null)
                .get("phone_number").getAsString());
        Activity reopened = LauncherHost.follow(profile, 2);
        assertTrue(LauncherHost.texts(reopened.getWindow().getDecorView()).contains("+1 503 555 0942"));
    }

    /**
     * J41: Facebook friends (FacebookFriendsActivity, opened by its own start method: the screens that start it are
     * hosted nowhere): ann's Facebook friends who have accounts here; she unfollows the first (ben), then follows all.
     */
    @Test
    public void facebookFriends() throws Exception {
        start();
        System.setProperty("valbevel.facebook.account", "100000000000002");
        try {
            ApplicationController.getInstance().Login(2, new TokenPair("test-access-token-ann", "test-refresh-token-ann", "test-firebase-token-ann"));
            FacebookFriendsActivity.startFacebookFriendsActivity(RuntimeEnvironment.getApplication());
            Activity friends = LauncherHost.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 2,
                    "follow_btn_toggle@0");
            List<String> texts = LauncherHost.texts(friends.getWindow().getDecorView());
            assertEquals(Arrays.asList("Ben Ortiz", "Cara Diaz"), texts.subList(texts.indexOf("Ben Ortiz"), texts.indexOf("Cara Diaz") + 1));
            assertTrue(texts.contains(friends.getString(R.string.facebook_friends_found, 2)));
            waitFor(() -> !followedBy("ben", 2));

            friends.findViewById(R.id.social_fb_followAll).performClick();
            waitFor(() -> followedBy("ben", 2) && followedBy("cara", 2));
        } finally {
            System.clearProperty("valbevel.facebook.account");
        }
    }

    /**
     * J41: contacts (FindContactsActivity, opened by its own start method): the phone's contacts, as the system's
     * contacts provider gives them, matched by the server to its accounts; follow all follows those (bulk follow).
     */
    @Test
    public void contactsFriends() throws Exception {
        start();
        long id = signUp("+15035550935", "Jo Park", "jo-secret");
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        FindContactsActivity.startFindContactsActivity(RuntimeEnvironment.getApplication());
        Activity contacts = LauncherHost.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 2,
                "social_fb_followAll");
        List<String> texts = LauncherHost.texts(contacts.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Ben Ortiz", "Cara Diaz")));
        assertFalse(texts.contains("Ann Lee"));
        waitFor(() -> followedBy("ben", id) && followedBy("cara", id));
    }

    /** The phone's contacts, as the system's contacts provider answers for phone numbers: one row per number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            rows.addRow(new Object[]{"Ben", "(503) 555-0103"});
            rows.addRow(new Object[]{"Cara", "503-555-0104"});
            rows.addRow(new Object[]{"Plumber", "+1 971 555 0100"});
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Whether the server holds that the user follows the seed user of that name (whose followers it lists). */
    private static boolean followedBy(String seedUser, long userId) {
        try {
            for (JsonElement follower : call("GET", "/id/v2/api/me", "test-access-token-" + seedUser, null).getAsJsonArray("followers")) {
                if (follower.getAsLong() == userId) return true;
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The status of a log-in with the phone and password. */
    private static int logIn(String phone, String password) throws Exception {
        return call("POST", "/id/v2/api/login", null, "{\"input\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .get("status").getAsInt();
    }

    /** The bytes the server serves at the address. */
    private static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A new account made on the server (registered, its phone's code verified), signed in in the app; its id. */
    private static long signUp(String phone, String name, String password) throws Exception {
        return signUp(phone, name, password, "");
    }

    /** As above, with more fields of the sign-up (",\"as_business\":true, ..."). */
    private static long signUp(String phone, String name, String password, String more) throws Exception {
        System.setProperty("valbevel.server.smsCode", "1111");
        long id = call("POST", "/id/v2/api/register", null, "{\"input\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"name\":\"" + name + "\"" + more + "}").get("id").getAsLong();
        JsonObject tokens = call("POST", "/id/v3/api/phoneverify", null, "{\"uid\":" + id + ",\"code\":\"1111\"}");
        ApplicationController.getInstance().Login(id, new TokenPair(tokens.get("access_token").getAsString(),
                tokens.get("refresh_token").getAsString(), tokens.get("firebase_token").getAsString()));
        return id;
    }

    /** Runs the main thread until the condition holds (10 s at most). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            LauncherHost.idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the server and loads the app's network stack (slow on the first call of a process), so that each step of a flow takes seconds. */
    private static void start() throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().getCoreApi().getStatus().toBlocking().first();
    }

    /** A request to the server; the answer's JSON object. */
    static JsonObject call(String method, String path, String token, String body) throws Exception {
        return LauncherHost.answer(LauncherHost.request(method, path, token, body));
    }
}

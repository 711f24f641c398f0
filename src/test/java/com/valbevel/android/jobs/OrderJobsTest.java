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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.host.LauncherHost;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.cards.NewCardsAdapter;
import com.valbevel.android.ui.order.ChatAdapter;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.order.ReviewActivity;
import com.valbevel.android.ui.profiles.CombinedSettingsActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The orders and payments jobs (J20-J23, J37-J40) through their screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderJobsTest {

    @org.junit.After
    public void leaveNoJobsOrClicksBehind() throws Exception {
        LauncherHost.cleanUp();
    }

    static final String ANN = "test-access-token-ann";

    /** Signs in the seed user of the token (the server holds it). */
    static void signIn(long userId, String token) throws Exception {
        LauncherHost.server();
        ApplicationController.getInstance().Login(userId, new TokenPair(token, token.replace("access", "refresh"),
                token.replace("access", "firebase")));
        VisitRepository.setCompletedWalkthrough(true);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper and lets background work go on until the condition holds (or 10 s pass). */
    static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LauncherHost.idle();
            Thread.sleep(50);
        }
    }

    /** A call to the server as the token's user; the answer's JSON. */
    static JsonObject call(String method, String path, String token, String json) throws Exception {
        return LauncherHost.answer(LauncherHost.request(method, path, token, json));
    }

    // J39: a promo code sent with the Enter key of a hardware keyboard is applied once: its credit shows and
    // no "used again" error follows
    @Test
    public void promoCodeSentByEnterKeyIsAppliedOnce() throws Exception {
        signIn(4, CARA);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), com.valbevel.android.ui.settings.SettingsActivity.class);
        Activity promotions = LauncherHost.follow(home, 1, "settings_home_txt_promotions");
        await(() -> "$0.00".equals(text(promotions, R.id.promo_txt_credit)));
        TextView code = (TextView) promotions.findViewById(R.id.promo_etxt);
        code.setText("WELCOME5");
        code.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        code.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        await(() -> "$5.00".equals(text(promotions, R.id.promo_txt_credit)));
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            LauncherHost.idle();
        }
        assertEquals(null, code.getError());
        assertEquals("$5.00", text(promotions, R.id.promo_txt_credit));
    }

    // J20: buy a product from its page (the price); the server creates the order and the order's chat opens
    @Test
    public void buyingFromTheProductPageOpensTheOrder() throws Exception {
        signIn(2, ANN);
        Activity home = LauncherHost.launch(RuntimeEnvironment.getApplication(), 4);
        RecyclerView feed = ((ExtendedRecyclerView) home.findViewById(R.id.social_recycler)).getRecyclerView();
        View card = row(feed, "Baked this morning. #bread");
        card.performClick();
        LauncherHost.idle();
        Activity page = LauncherHost.follow(next(home), 3);
        await(() -> ((TextView) page.findViewById(R.id.card_txt_price)).getText().toString().contains("6.50"));
        page.findViewById(R.id.card_txt_price).performClick();

        OrderActivity order = (OrderActivity) LauncherHost.follow(next(page), 2);
        OrderIdentifier identifier = order.getIntent().getParcelableExtra("OrderActivity.identifier");
        assertEquals(2, identifier.getBuyerId());
        assertEquals(13, identifier.getStoreId());
        assertNotNull(order.getSupportFragmentManager().findFragmentByTag("OrderChatFragment"));
        JsonObject preview = call("PUT", "/pay/v5/orders/preview", ANN, "{\"buyer_id\":2,\"store_id\":13}");
        assertEquals(103, preview.get("product_id").getAsInt());
        assertEquals(6.5, preview.get("seller_amount").getAsDouble(), 0);
    }

    // J22: checkout: the cart changed from the store's products is repriced by the server's preview; a card charge
    // answers unpaid and the payment error shows; cash goes through, the order is confirmed and the review opens
    @Test
    public void checkoutRefusesTheCardAndConfirmsCash() throws Exception {
        signIn(2, ANN);
        call("POST", "/pay/v5/orders", ANN, "{\"product_id\":101}");
        backendSummary(2, 12, 101);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(RuntimeEnvironment.getApplication(), new OrderIdentifier(2, 12))).setup().get();
        // the chat's cart shows the backend's summary; its last item adds products
        await(() -> LauncherHost.texts(order.findViewById(R.id.buying_layout)).contains("$350"));
        RecyclerView chatCart = (RecyclerView) order.findViewById(R.id.order_recycler_products);
        chatCart.scrollToPosition(chatCart.getAdapter().getItemCount() - 1);
        await(() -> order.findViewById(R.id.chat_img_addProduct) != null);
        order.findViewById(R.id.chat_img_addProduct).performClick();
        await(() -> order.getSupportFragmentManager().findFragmentByTag("ChangeCartFragment") != null
                && LauncherHost.texts(order.findViewById(R.id.fragment_main_container)).contains("Bike tune-up"));
        View cart = order.getSupportFragmentManager().findFragmentByTag("ChangeCartFragment").getView();
        RecyclerView products = ((ExtendedRecyclerView) cart.findViewById(R.id.order_recycler_products)).getRecyclerView();
        // the bike out, two tune-ups in
        row(products, "Steel road bike, 56 cm").findViewById(R.id.change_price_lower).performClick();
        LauncherHost.idle();
        View tuneUp = row(products, "Bike tune-up");
        tuneUp.findViewById(R.id.change_price_higher).performClick();
        LauncherHost.idle();
        tuneUp.findViewById(R.id.change_price_higher).performClick();
        LauncherHost.idle();
        assertEquals("Update cart ($90.00)", ((TextView) cart.findViewById(R.id.order_footer_update)).getText().toString());
        cart.findViewById(R.id.order_footer_update).performClick();
        await(() -> call("PUT", "/pay/v5/orders/preview", ANN, "{\"buyer_id\":2,\"store_id\":12}").get("seller_amount").getAsDouble() == 90);
        await(() -> order.getSupportFragmentManager().findFragmentByTag("ChangeCartFragment") == null);

        order.findViewById(R.id.pay_button).performClick();
        await(() -> LauncherHost.texts(order.findViewById(R.id.fragment_main_container)).contains("Total: $90"));
        // the buyer's default card is the payment method; holding "Pay now" charges it, which answers unpaid
        await(() -> "Visa 4242".equals(text(order, R.id.order_txt_paymentInfo)));
        holdPay(order);
        await(() -> order.findViewById(R.id.order_layout_failed).getVisibility() == View.VISIBLE);
        assertTrue(text(order, R.id.order_txt_paymentFailed), text(order, R.id.order_txt_paymentFailed).startsWith("Payment failed: Your card was declined"));
        assertEquals("pending", call("GET", "/messaging/v5/chat/getSummary?uid=2&sid=12", ANN, null).get("payment_status").getAsString());

        // cash instead
        order.findViewById(R.id.order_txt_paymentInfo).performClick();
        await(() -> order.findViewById(R.id.purchase_payments_txt_cash) != null);
        order.findViewById(R.id.purchase_payments_txt_cash).performClick();
        await(() -> "Pay with cash".equals(text(order, R.id.order_txt_paymentInfo)));
        holdPay(order);
        Intent review = next(order);
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("confirmed", call("GET", "/messaging/v5/chat/getSummary?uid=2&sid=12", ANN, null).get("payment_status").getAsString());
    }

    // J23: after the order the buyer reviews the store: without stars the form asks for them; with them the review
    // goes to the server and shows among the store's reviews
    @Test
    public void reviewAfterTheOrderShowsInTheStoresReviews() throws Exception {
        signIn(2, ANN);
        Activity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(RuntimeEnvironment.getApplication(), new OrderIdentifier(2, 13))).setup().get();
        ReviewActivity.startReviewForResult(order, new OrderIdentifier(2, 13));
        Activity review = LauncherHost.follow(next(order), 1);
        String words = "Still warm when I got it " + System.nanoTime();
        ((TextView) review.findViewById(R.id.review_etxt)).setText(words);
        review.findViewById(R.id.review_footer).performClick();
        LauncherHost.idle();
        assertEquals(View.VISIBLE, review.findViewById(R.id.review_ratings_err).getVisibility());

        review.findViewById(R.id.ratings_four).performClick();
        LauncherHost.idle();
        review.findViewById(R.id.review_footer).performClick();
        await(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        JsonObject newest = call("GET", "/core/v5/stores/13/review", ANN, null).getAsJsonArray("reviews").get(0).getAsJsonObject();
        assertEquals(words, newest.get("content").getAsString());
        assertEquals(4, newest.get("star").getAsInt());
    }

    /** Holds the confirmation's pay button down until it pays. */
    static void holdPay(Activity screen) throws Exception {
        screen.findViewById(R.id.order_btn_pay).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < 12; i++) LauncherHost.idle();
    }

    /** The text of the view on the screen, or "" while there is none. */
    static String text(Activity screen, int id) {
        TextView view = (TextView) screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Writes the order chat's summary to Firebase as the app's backend does when an order changes (the replacement
     * server cannot reach the app's in-process Firebase): the server's summary of the chat, with its cart.
     */
    static void backendSummary(long buyerId, int storeId, int productId) throws Exception {
        JsonObject summary = call("GET", "/messaging/v5/chat/getSummary?uid=" + buyerId + "&sid=" + storeId, ANN, null);
        JsonObject product = new JsonObject();
        product.addProperty("id", productId);
        product.add("price_in_cents", summary.get("price_in_cents"));
        JsonArray products = new JsonArray();
        products.add(product);
        summary.add("products", products);
        new Firebase("https://chat-store.example").child("summary").child(buyerId + "::" + storeId)
                .setValue(new Gson().fromJson(summary, Map.class));
    }

    /** The first row of the list that shows the text, scrolling down to it. */
    static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            LauncherHost.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (LauncherHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The next activity of the app that the screen starts, once it does. */
    static Intent next(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    // J21: the order chat: a text message and a photo from the gallery show in the chat they were sent from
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
        chatMenu(order, R.id.chat_gallery);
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

    // J37: Payments in the settings hub lists the cards the server holds; one is deleted there and on the server; a
    // new card's number gets the form's own check, and a valid card is refused by Stripe (unpaid): the app's error
    @Test
    public void paymentCardsListDeleteAndAddRefused() throws Exception {
        signIn(2, ANN);
        call("POST", "/pay/v5/account/cards", ANN, "{\"stripe_token\":\"tok_visa_5556\"}");
        Activity settings = LauncherHost.follow(new Intent(RuntimeEnvironment.getApplication(), CombinedSettingsActivity.class), 1,
                "list_user_navigation_item_button@1");
        RecyclerView cards = (RecyclerView) settings.findViewById(R.id.settings_payment_recycler);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 2);
        row(cards, "Visa 4242");
        row(cards, "Visa 5556").findViewById(R.id.delete).performClick();
        await(() -> !cardsOnServer(ANN).contains("5556"));
        assertTrue(cardsOnServer(ANN).contains("4242"));
        assertTrue(!LauncherHost.texts(cards).contains("Visa 5556"));

        settings.findViewById(R.id.row_card_txt_add).performClick();
        await(() -> settings.findViewById(R.id.common_creditCardEntry_etxt_cardNumber) != null);
        TextView number = (TextView) settings.findViewById(R.id.common_creditCardEntry_etxt_cardNumber);
        number.setText("4000056655665557");
        ((TextView) settings.findViewById(R.id.common_creditCardEntry_etxt_expiry)).setText("1230");
        ((TextView) settings.findViewById(R.id.common_creditCardEntry_etxt_cvc)).setText("123");
        settings.findViewById(R.id.common_creditCardEntry_ftr_addCard).performClick();
        LauncherHost.idle();
        assertEquals("Invalid card number", String.valueOf(number.getError()));
        number.setText("4000056655665556");
        settings.findViewById(R.id.common_creditCardEntry_ftr_addCard).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && LauncherHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not add credit card."));
        assertEquals("[4242]", cardsOnServer(ANN).toString());
    }

    /** The last four digits of the user's cards on the server. */
    static java.util.List<String> cardsOnServer(String token) throws Exception {
        java.util.List<String> last4 = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement card : call("GET", "/pay/v5/account/cards", token, null).getAsJsonObject("cards").getAsJsonArray("data")) {
            last4.add(card.getAsJsonObject().get("last4").getAsString());
        }
        return last4;
    }

    static final String BEN = "test-access-token-ben";
    static final String CARA = "test-access-token-cara";

    // J38: Payouts lists the seller's payouts from the orders paid to his store; under Payments he sets a checking
    // account (the form checks the routing number; the server keeps the account, no charge) and a debit card, which
    // Stripe refuses (unpaid): the app's error shows
    @Test
    public void payoutsHistoryBankAccountAndDebitCard() throws Exception {
        paidOrder(CARA, 102, "tok_visa_1881");
        signIn(3, BEN);
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), CombinedSettingsActivity.class);
        Activity payouts = LauncherHost.follow(hub, 1, "list_user_navigation_item_button@0");
        // the balance over one payout row of the card order's $45.00
        await(() -> java.util.Collections.frequency(LauncherHost.texts(payouts.findViewById(R.id.recycler)), "$45.00") == 2);
        assertEquals("45.00", call("GET", "/pay/v5/account/payout/tx?time=year", BEN, null).get("balance").getAsString());

        Activity settings = LauncherHost.follow(hub, 1, "list_user_navigation_item_button@1");
        pickPayout(settings, 0);
        TextView routing = (TextView) settings.findViewById(R.id.us_checking_etxt_routing);
        routing.setText("11000000");
        ((TextView) settings.findViewById(R.id.us_checking_etxt_account)).setText("000123456789");
        settings.findViewById(R.id.us_checking_footer).performClick();
        LauncherHost.idle();
        assertEquals("Invalid routing number", String.valueOf(((com.rengwuxian.materialedittext.MaterialEditText) routing).getError()));
        routing.setText("110000000");
        settings.findViewById(R.id.us_checking_footer).performClick();
        await(() -> bankShown(settings, "\u2022\u2022\u2022 6789"));
        assertEquals("6789", call("GET", "/pay/v5/account/payout/accounts", BEN, null).getAsJsonObject("active_account").get("last4").getAsString());
        // Payments opened again lists the new account (not the answer cached before it)
        Activity again = LauncherHost.follow(hub, 1, "list_user_navigation_item_button@1");
        await(() -> bankShown(again, "\u2022\u2022\u2022 6789"));

        pickPayout(again, 1);
        ((TextView) again.findViewById(R.id.us_debit_etxt_card)).setText("4000056655665556");
        ((TextView) again.findViewById(R.id.us_debit_etxt_expiry)).setText("1230");
        ((TextView) again.findViewById(R.id.us_debit_etxt_cvc)).setText("123");
        again.findViewById(R.id.us_debit_footer).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && LauncherHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not save debit card."));
        assertEquals(0, call("GET", "/pay/v5/account/payout/accounts", BEN, null).getAsJsonObject("cards").getAsJsonArray("data").size());
    }

    static boolean bankShown(Activity settings, String account) {
        View bank = settings.findViewById(R.id.settings_payment_bank);
        return bank != null && bank.getVisibility() == View.VISIBLE && LauncherHost.texts(bank).contains(account);
    }

    // J37, J38 rule: a card and a debit card that Stripe accepts (this test switches its stand-in to answer with a
    // token) are kept on the server and listed, also when Payments opens again (not the answer cached before them)
    @Test
    public void cardsStripeAcceptsAreKeptAndListedAgain() throws Exception {
        signIn(4, CARA);
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), CombinedSettingsActivity.class);
        Activity settings = LauncherHost.follow(hub, 1, "list_user_navigation_item_button@1");
        await(() -> ((RecyclerView) settings.findViewById(R.id.settings_payment_recycler)).getAdapter() != null);
        java.lang.reflect.Field token = Class.forName("com.stripe.android.Stripe").getDeclaredField("testTokenId");
        token.setAccessible(true);
        try {
            settings.findViewById(R.id.row_card_txt_add).performClick();
            await(() -> settings.findViewById(R.id.common_creditCardEntry_etxt_cardNumber) != null);
            ((TextView) settings.findViewById(R.id.common_creditCardEntry_etxt_cardNumber)).setText("4000056655665556");
            ((TextView) settings.findViewById(R.id.common_creditCardEntry_etxt_expiry)).setText("1230");
            ((TextView) settings.findViewById(R.id.common_creditCardEntry_etxt_cvc)).setText("123");
            token.set(null, "tok_visa_5556");
            settings.findViewById(R.id.common_creditCardEntry_ftr_addCard).performClick();
            await(() -> cardsOnServer(CARA).contains("5556") && settings.findViewById(R.id.settings_payment_txt_changeBank) != null);

            pickPayout(settings, 1);
            ((TextView) settings.findViewById(R.id.us_debit_etxt_card)).setText("5200828282828210");
            ((TextView) settings.findViewById(R.id.us_debit_etxt_expiry)).setText("1230");
            ((TextView) settings.findViewById(R.id.us_debit_etxt_cvc)).setText("123");
            token.set(null, "tok_debit_8210");
            settings.findViewById(R.id.us_debit_footer).performClick();
            await(() -> bankShown(settings, "\u2022\u2022\u2022 8210"));
        } finally {
            token.set(null, null);
        }
        Activity again = LauncherHost.follow(hub, 1, "list_user_navigation_item_button@1");
        await(() -> bankShown(again, "\u2022\u2022\u2022 8210"));
        row((RecyclerView) again.findViewById(R.id.settings_payment_recycler), "Visa 5556");
    }

    /** "Change bank" on the Payments screen, then the payout form at that place of the list (checking, debit). */
    static void pickPayout(Activity settings, int item) throws Exception {
        await(() -> settings.findViewById(R.id.settings_payment_txt_changeBank) != null);
        settings.findViewById(R.id.settings_payment_txt_changeBank).performClick();
        LauncherHost.idle();
        AbsListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class);
        items.performItemClick(items.getChildAt(item), item, item);
        LauncherHost.idle();
    }

    /**
     * An order of the product that the buyer paid by a new card: the test switches the server's card charges to paid
     * for this one payment (only a test may).
     */
    static void paidOrder(String buyer, int productId, String stripeToken) throws Exception {
        JsonObject order = call("POST", "/pay/v5/orders", buyer, "{\"product_id\":" + productId + "}");
        String card = call("POST", "/pay/v5/account/cards", buyer, "{\"stripe_token\":\"" + stripeToken + "\"}")
                .getAsJsonObject("card").get("id").getAsString();
        java.lang.reflect.Field charges = Class.forName("com.valbevel.server.Orders").getDeclaredField("testChargesPay");
        charges.setAccessible(true);
        charges.set(null, true);
        try {
            JsonObject paid = call("PUT", "/pay/v5/orders/confirm", buyer, "{\"buyer_id\":" + order.get("buyer_id") + ",\"store_id\":"
                    + order.get("store_id") + ",\"card\":\"" + card + "\"}");
            assertEquals(200, paid.get("status").getAsInt());
        } finally {
            charges.set(null, false);
        }
    }

    // J39: settings → Promotions shows the credit; an unknown code gets the app's error, a code the server holds adds
    // its credit once (used again: the error); settings → invite shows my profile's referral link
    @Test
    public void promoCodeCreditOnceAndReferralLink() throws Exception {
        signIn(3, BEN);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), com.valbevel.android.ui.settings.SettingsActivity.class);
        Activity promotions = LauncherHost.follow(home, 1, "settings_home_txt_promotions");
        await(() -> "$0.00".equals(text(promotions, R.id.promo_txt_credit)));
        com.rengwuxian.materialedittext.MaterialEditText code = (com.rengwuxian.materialedittext.MaterialEditText) promotions.findViewById(R.id.promo_etxt);
        for (String typed : new String[]{"NOSUCHCODE", "welcome5", "WELCOME5"}) {
            code.setError(null);
            code.setText(typed);
            promotions.findViewById(R.id.promo_footer).performClick();
            await(() -> code.getError() != null || code.getText().length() == 0);
            assertEquals(typed, "welcome5".equals(typed) ? null : "Invalid promo code", code.getError() == null ? null : code.getError().toString());
        }
        assertEquals("$5.00", text(promotions, R.id.promo_txt_credit));
        assertEquals("5.00", call("GET", "/pay/v5/account/payout/accounts", BEN, null).get("credit").getAsString());

        Activity referral = LauncherHost.follow(home, 1, "settings_home_txt_invite");
        await(() -> "https://www.market-app.example/r/benortiz".equals(text(referral, R.id.refer_txt_code)));
    }

    // J40: on another user's buyer request the seller's "Chat" makes an offer: the server opens an order of the
    // request (the asker buys from the seller's store) and its order chat opens; on a request gone since, the error
    @Test
    public void offerOnABuyerRequestOpensItsOrder() throws Exception {
        int id = call("POST", "/core/v5/requests", CARA, "{\"name\": \"Rye loaf\", \"price_in_cents\": 900,"
                + " \"expires_at\": \"2030-01-01T00:00:00.000Z\"}").get("id").getAsInt();
        signIn(2, ANN);
        com.valbevel.android.ui.browse.BrowseActivity.browseRequest(RuntimeEnvironment.getApplication(), id);
        Activity page = LauncherHost.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 2);
        await(() -> "Rye loaf".equals(text(page, R.id.requests_txt_name)));
        page.findViewById(R.id.requests_footer).performClick();
        Intent chat = next(page);
        OrderIdentifier identifier = chat.getParcelableExtra("OrderActivity.identifier");
        assertEquals("4 11 request", identifier.getBuyerId() + " " + identifier.getStoreId() + " " + identifier.getType());
        OrderActivity order = (OrderActivity) LauncherHost.follow(chat, 2);
        assertNotNull(order.getSupportFragmentManager().findFragmentByTag("OrderChatFragment"));

        call("DELETE", "/core/v5/requests/" + id, CARA, null);
        page.findViewById(R.id.requests_footer).performClick();
        await(() -> "An error occurred.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    // J21: a voice note held on the chat's voice button goes through the upload's signed policy to the file store and
    // shows in the order chat as the server's file
    @Test
    public void orderChatVoiceNote() throws Exception {
        signIn(2, ANN);
        call("POST", "/pay/v5/orders", ANN, "{\"product_id\":101}");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(RuntimeEnvironment.getApplication(), new OrderIdentifier(2, 12))).setup().get();
        await(() -> order.findViewById(R.id.send_voice) != null);
        View voice = order.findViewById(R.id.send_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the microphone records into the app's file, and the phone's media framework reads its length
        java.lang.reflect.Field audio = com.valbevel.android.ui.order.OrderChatFragment.class.getDeclaredField("audioFile");
        audio.setAccessible(true);
        File recording = (File) audio.get(order.getSupportFragmentManager().findFragmentByTag("OrderChatFragment"));
        java.nio.file.Files.write(recording.toPath(), "voice note".getBytes(StandardCharsets.UTF_8));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(recording.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        ChatAdapter adapter = (ChatAdapter) ((ExtendedRecyclerView) order.findViewById(R.id.order_chat_recycler)).getRecyclerView().getAdapter();
        String[] url = new String[1];
        await(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getChatAt(i).voice_path != null && adapter.getChatAt(i).voice_path.startsWith(LauncherHost.server())) {
                    url[0] = adapter.getChatAt(i).voice_path;
                }
            }
            return url[0] != null;
        });
        try (java.io.InputStream in = new URL(url[0]).openStream()) {
            assertEquals("voice note", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    // J21: the meetup place picked from the chat's menu (the places Google's replacement holds near the phone) goes
    // into the order chat
    @Test
    public void orderChatMeetupLocation() throws Exception {
        signIn(2, ANN);
        call("POST", "/pay/v5/orders", ANN, "{\"product_id\":101}");
        System.setProperty("valbevel.location", "45.5262,-122.6812"); // by ann's store: Google knows a place nearby
        try {
            OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                    OrderActivity.getIntent(RuntimeEnvironment.getApplication(), new OrderIdentifier(2, 12))).setup().get();
            await(() -> order.findViewById(R.id.order_chat_sheetMenu) != null);
            chatMenu(order, R.id.chat_location);
            await(() -> order.findViewById(R.id.post_location_recycler_poi) != null);
            RecyclerView places = (RecyclerView) order.findViewById(R.id.post_location_recycler_poi);
            View[] place = new View[1];
            await(() -> {
                try {
                    place[0] = row(places, "Burnside Bike Repair");
                    return true;
                } catch (AssertionError notYet) {
                    return false;
                }
            });
            place[0].performClick();
            LauncherHost.idle();
            shadowOf(order).clickMenuItem(R.id.action_save);
            ChatAdapter adapter = (ChatAdapter) ((ExtendedRecyclerView) order.findViewById(R.id.order_chat_recycler)).getRecyclerView().getAdapter();
            await(() -> {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if ("Burnside Bike Repair".equals(adapter.getChatAt(i).address1) && adapter.getChatAt(i).location != null) return true;
                }
                return false;
            });
        } finally {
            System.clearProperty("valbevel.location");
        }
    }

    /** Opens the order chat's sheet menu and picks the item. */
    static void chatMenu(Activity order, int item) {
        order.findViewById(R.id.order_chat_sheetMenu).performClick();
        LauncherHost.idle();
        AbsListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < sheet.getCount(); i++) {
            if (((MenuItem) sheet.getItemAtPosition(i)).getItemId() == item) sheet.performItemClick(null, i, i);
        }
        LauncherHost.idle();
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

package com.valbevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement server's endpoints for orders and payments (orders, order chat calls, checkout, reviews, cards,
 * payouts, promotions). Its tables: "orders" (buyer_id, store_id, type, products: product ids, one per unit,
 * product_id: the first, price_in_cents, currency, request_id (type "request"), payment_status "pending" |
 * "confirmed" (cash) | "paid" (card), payment "cash" | card id, credit_used, created_at, paid_at; a seed order may
 * hold only product_id), "cards" (user_id, card_id, brand, last4, exp_month, exp_year, is_default), "coupons" (code,
 * credit), "claims" (user_id, coupon_id, credit), "bank_accounts" (user_id, country, last4, routing_number),
 * "debit_cards" (user_id, country, brand, last4), "calls" (buyer_id, seller_id, middle_number) and "reviews"
 * (store_id, user_id, star, content).
 */
final class Orders implements ReplacementServer.Endpoints {

    /**
     * Test-only switch: a card charge (PUT /v5/orders/confirm with a card) answers unpaid unless this is true.
     * Nothing in the server sets it.
     */
    static volatile boolean testChargesPay;

    /** The type of an order made on a buyer request. */
    private static final String REQUEST = "request";

    private final ReplacementServer server;
    private final Data data;

    Orders(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        if (call.is("POST", "/pay/v5/orders")) return createOrder(call);
        if (call.is("PUT", "/pay/v5/orders/update")) return updateCart(call);
        if (call.is("PUT", "/pay/v5/orders/preview")) return preview(call);
        if (call.is("PUT", "/pay/v5/orders/confirm")) return confirm(call);
        if (call.is("POST", "/pay/v5/orders/review")) return review(call, null);
        if (call.is("POST", "/core/v5/stores/*/review")) return review(call, call.longArg(0));
        if (call.is("GET", "/pay/v5/account/cards")) return cards(call);
        if (call.is("POST", "/pay/v5/account/cards")) return newCard(call);
        if (call.is("DELETE", "/pay/v5/account/cards/*")) return deleteCard(call, call.args.get(0));
        if (call.is("GET", "/pay/v5/account/payout/accounts")) return accounts(call);
        if (call.is("POST", "/pay/v5/account/payout/bnkacc")) return newBankAccount(call);
        if (call.is("POST", "/pay/v5/account/payout/debit")) return newDebitCard(call);
        if (call.is("GET", "/pay/v5/account/payout/tx")) return payouts(call);
        if (call.is("GET", "/pay/v5/coupon/claim")) return claim(call);
        if (call.is("POST", "/call/call/init")) return maskedNumber(call);
        return null;
    }

    // region Orders

    /**
     * pay POST /v5/orders: NewOrderRequest {store_id | product_id, type}; the caller's open order with the store
     * (one per buyer and store, as the chat room is), the product added to its cart; answers OrderIdentifier.
     */
    private JsonElement createOrder(ReplacementServer.Call call) {
        JsonObject buyer = call.signedIn();
        JsonObject body = call.requiredBody();
        if (REQUEST.equals(string(body, "type"))) return offer(call, body);
        JsonObject product = null;
        long storeId;
        if (body.has("product_id") && !body.get("product_id").isJsonNull()) {
            product = data.post(body.get("product_id").getAsLong());
            if (product == null || !"product".equals(product.get("card_type").getAsString())) {
                throw new ReplacementServer.Failure(404, "no such product");
            }
            if (product.has("is_active") && !product.get("is_active").getAsBoolean()) {
                throw new ReplacementServer.Failure(400, "This product is no longer available");
            }
            storeId = storeIdOf(product);
        } else if (body.has("store_id") && !body.get("store_id").isJsonNull()) {
            storeId = body.get("store_id").getAsLong();
        } else {
            throw new ReplacementServer.Failure(400, "store_id or product_id is required");
        }
        JsonObject store = data.store(storeId);
        if (store == null) throw new ReplacementServer.Failure(404, "no such store");
        if (store.get("user_id").getAsLong() == ReplacementServer.id(buyer)) {
            throw new ReplacementServer.Failure(400, "You can't buy from your own store");
        }
        String type = body.has("type") && !body.get("type").isJsonNull() ? body.get("type").getAsString() : null;
        JsonObject order = openOrder(ReplacementServer.id(buyer), storeId, type);
        if (order == null) {
            order = new JsonObject();
            order.addProperty("id", data.nextId());
            order.addProperty("buyer_id", ReplacementServer.id(buyer));
            order.addProperty("store_id", storeId);
            if (type != null) order.addProperty("type", type);
            order.addProperty("currency", "usd");
            order.addProperty("payment_status", "pending");
            order.addProperty("created_at", Data.now());
            data.table("orders").put(ReplacementServer.id(order), order);
        }
        JsonArray products = products(order);
        if (product != null && !contains(products, product.get("id").getAsLong())) products.add(product.get("id"));
        setProducts(order, products);
        return identifier(order);
    }

    /**
     * pay POST /v5/orders with type "request" (NewOrderRequest(Request): product_id is the request's id): the caller
     * offers his store to the user who asked; the order's buyer is that user, its store the caller's, its price the
     * request's (one open order per request chat). 404 for an unknown request; 400 on one's own request or without
     * a store.
     */
    private JsonElement offer(ReplacementServer.Call call, JsonObject body) {
        long sellerId = ReplacementServer.id(call.signedIn());
        String requestId = string(body, "product_id");
        JsonObject request = requestId == null ? null : data.table("requests").get(Long.parseLong(requestId));
        if (request == null) throw new ReplacementServer.Failure(404, "no such request");
        long buyerId = request.get("user_id").getAsLong();
        if (buyerId == sellerId) throw new ReplacementServer.Failure(400, "You can't make an offer on your own request");
        JsonObject store = data.storeOf(sellerId);
        if (store == null) throw new ReplacementServer.Failure(400, "You need a store to make an offer");
        JsonObject order = openOrder(buyerId, ReplacementServer.id(store), REQUEST);
        if (order == null) {
            order = new JsonObject();
            order.addProperty("id", data.nextId());
            order.addProperty("buyer_id", buyerId);
            order.addProperty("store_id", ReplacementServer.id(store));
            order.addProperty("type", REQUEST);
            order.add("request_id", request.get("id"));
            if (request.has("price_in_cents")) order.add("price_in_cents", request.get("price_in_cents"));
            order.addProperty("currency", "usd");
            order.addProperty("payment_status", "pending");
            order.addProperty("created_at", Data.now());
            data.table("orders").put(ReplacementServer.id(order), order);
        }
        return identifier(order);
    }

    /**
     * pay PUT /v5/orders/update: UpdateCartRequest {buyer_id, store_id, products: ProductChatDTO, one per unit,
     * price_in_cents}; the cart becomes those products of the store; the price is the server's own. Answers {}.
     */
    private JsonElement updateCart(ReplacementServer.Call call) {
        JsonObject body = call.requiredBody();
        JsonObject order = callersOrder(call, body);
        if (!isOpen(order)) throw new ReplacementServer.Failure(400, "This order is already paid");
        JsonArray products = new JsonArray();
        if (body.has("products") && body.get("products").isJsonArray()) {
            for (JsonElement dto : body.getAsJsonArray("products")) {
                JsonObject product = data.post(dto.getAsJsonObject().get("id").getAsLong());
                if (product == null || !"product".equals(product.get("card_type").getAsString())
                        || storeIdOf(product) != order.get("store_id").getAsLong()) {
                    throw new ReplacementServer.Failure(400, "a product of another store is in the cart");
                }
                products.add(product.get("id"));
            }
        }
        setProducts(order, products);
        return new JsonObject();
    }

    /**
     * pay PUT /v5/orders/preview: GetOrderPreviewRequest {buyer_id, store_id, type}; OrderPreview: the cart's
     * price (seller_amount), what is charged after the buyer's credit (charged_amount), the credit (buyer_credit),
     * the first product and the number of units, and whether the store takes cash.
     */
    private JsonElement preview(ReplacementServer.Call call) {
        JsonObject order = callersOrder(call, call.requiredBody());
        long buyerId = order.get("buyer_id").getAsLong();
        double total = cents(order) / 100.0;
        double credit = credit(buyerId);
        JsonObject preview = new JsonObject();
        JsonArray products = products(order);
        preview.addProperty("product_id", products.size() > 0 ? products.get(0).getAsLong() : 0);
        preview.addProperty("quantity", products.size());
        preview.addProperty("seller_amount", total);
        preview.addProperty("charged_amount", Math.max(0, total - credit));
        preview.addProperty("buyer_credit", credit);
        JsonObject store = data.store(order.get("store_id").getAsLong());
        preview.addProperty("cash_enabled", store.has("cash_enabled") && store.get("cash_enabled").getAsBoolean());
        return preview;
    }

    /**
     * pay PUT /v5/orders/confirm: ConfirmOrderRequest {buyer_id, store_id, type, card}. Cash (no card) confirms
     * the order when the store takes cash; a card of the buyer's is a charge, which answers unpaid (402) unless a
     * test switched charges on. Answers {}.
     */
    private JsonElement confirm(ReplacementServer.Call call) {
        JsonObject body = call.requiredBody();
        JsonObject order = callersOrder(call, body);
        if (!isOpen(order)) throw new ReplacementServer.Failure(400, "This order is already paid");
        if (products(order).size() == 0) {
            throw new ReplacementServer.Failure(400, "The cart is empty");
        }
        long buyerId = order.get("buyer_id").getAsLong();
        String cardId = body.has("card") && !body.get("card").isJsonNull() ? body.get("card").getAsString() : null;
        if (cardId == null) {
            JsonObject store = data.store(order.get("store_id").getAsLong());
            if (!store.has("cash_enabled") || !store.get("cash_enabled").getAsBoolean()) {
                throw new ReplacementServer.Failure(400, "This store does not take cash");
            }
            order.addProperty("payment_status", "confirmed");
            order.addProperty("payment", "cash");
        } else {
            if (card(buyerId, cardId) == null) throw new ReplacementServer.Failure(404, "no such card");
            if (!testChargesPay) {
                throw new ReplacementServer.Failure(402, "Your card was declined: card payments are not available");
            }
            double credit = Math.min(credit(buyerId), cents(order) / 100.0);
            order.addProperty("payment_status", "paid");
            order.addProperty("payment", cardId);
            order.addProperty("credit_used", credit);
            order.addProperty("paid_at", Data.now());
        }
        return new JsonObject();
    }

    /**
     * pay POST /v5/orders/review: CreateReviewRequest {buyer_id, store_id, type, star, content} (core POST
     * /v5/stores/{id}/review takes the same body); the review goes to the store's reviews; CreateReviewResponse.
     */
    private JsonElement review(ReplacementServer.Call call, Long storeIdInPath) {
        JsonObject user = call.signedIn();
        JsonObject body = call.requiredBody();
        long storeId = storeIdInPath != null ? storeIdInPath : body.get("store_id").getAsLong();
        if (data.store(storeId) == null) throw new ReplacementServer.Failure(404, "no such store");
        int star = body.has("star") ? body.get("star").getAsInt() : 0;
        if (star < 1 || star > 5) throw new ReplacementServer.Failure(400, "star must be 1 to 5");
        JsonObject review = new JsonObject();
        review.addProperty("id", data.nextId());
        review.addProperty("store_id", storeId);
        review.addProperty("user_id", ReplacementServer.id(user));
        review.addProperty("star", star);
        review.add("content", body.get("content"));
        review.addProperty("created_at", Data.now());
        data.table("reviews").put(ReplacementServer.id(review), review);
        return ReplacementServer.message("Review created");
    }

    // endregion

    // region Cards

    /** pay GET /v5/account/cards: {default_card, cards: {data: [{id, brand, last4, exp_month, exp_year}]}}. */
    private JsonElement cards(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(call.signedIn());
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        String defaultCard = null;
        for (JsonObject card : data.table("cards").values()) {
            if (card.get("user_id").getAsLong() != userId) continue;
            list.add(cardJson(card));
            if (defaultCard == null || card.has("is_default") && card.get("is_default").getAsBoolean()) {
                defaultCard = card.get("card_id").getAsString();
            }
        }
        answer.addProperty("default_card", defaultCard);
        JsonObject cards = new JsonObject();
        cards.add("data", list);
        answer.add("cards", cards);
        return answer;
    }

    /**
     * pay POST /v5/account/cards: NewCreditCardRequest {stripe_token}, a token Stripe gave for the card; the card
     * is kept (Stripe's token ids end with the card's last four digits here); NewCreditCardResponse {card}.
     */
    private JsonElement newCard(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(call.signedIn());
        String token = token(call.requiredBody());
        JsonObject card = new JsonObject();
        card.addProperty("id", data.nextId());
        card.addProperty("user_id", userId);
        card.addProperty("card_id", "card_" + card.get("id").getAsLong());
        card.addProperty("brand", "Visa");
        card.addProperty("last4", token.substring(Math.max(0, token.length() - 4)));
        card.addProperty("exp_month", 12);
        card.addProperty("exp_year", Instant.now().atZone(java.time.ZoneOffset.UTC).getYear() + 3);
        data.table("cards").put(card.get("id").getAsLong(), card);
        JsonObject answer = new JsonObject();
        answer.add("card", cardJson(card));
        return answer;
    }

    /** pay DELETE /v5/account/cards/{card}: removes the caller's card; 404 for a card he doesn't hold. */
    private JsonElement deleteCard(ReplacementServer.Call call, String cardId) {
        JsonObject card = card(ReplacementServer.id(call.signedIn()), cardId);
        if (card == null) throw new ReplacementServer.Failure(404, "no such card");
        data.table("cards").remove(card.get("id").getAsLong());
        return new JsonObject();
    }

    // endregion

    // region Payouts and credit

    /**
     * pay GET /v5/account/payout/accounts: GetBankAccountResponse {active_account, cards: {data}, balance, credit,
     * country}: the caller's last bank account and debit card, the payout balance and his promotion credit.
     */
    private JsonElement accounts(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(call.signedIn());
        JsonObject answer = new JsonObject();
        JsonObject bank = last("bank_accounts", userId);
        if (bank != null) {
            JsonObject account = new JsonObject();
            account.add("country", bank.get("country"));
            account.add("last4", bank.get("last4"));
            account.add("bank_name", bank.get("bank_name"));
            answer.add("active_account", account);
            answer.add("country", bank.get("country"));
        }
        JsonArray debit = new JsonArray();
        JsonObject card = last("debit_cards", userId);
        if (card != null) {
            JsonObject json = new JsonObject();
            json.add("country", card.get("country"));
            json.add("brand", card.get("brand"));
            json.add("last4", card.get("last4"));
            debit.add(json);
        }
        JsonObject cards = new JsonObject();
        cards.add("data", debit);
        answer.add("cards", cards);
        answer.addProperty("balance", money(balanceInCents(userId)));
        answer.addProperty("credit", money(Math.round(credit(userId) * 100)));
        return answer;
    }

    /**
     * pay POST /v5/account/payout/bnkacc: CreateBankRequest {country, routing_number, account_number, ...}; no
     * charge, so the account is kept as the caller's payout account; answers GetBankAccountResponse.
     */
    private JsonElement newBankAccount(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(call.signedIn());
        JsonObject body = call.requiredBody();
        String account = string(body, "account_number");
        boolean us = "US".equals(string(body, "country"));
        String routing = string(body, us ? "routing_number" : "institution_number");
        if (account == null || !account.matches("[0-9]{4,17}")) {
            throw new ReplacementServer.Failure(400, "The account number is invalid");
        }
        if (routing == null || !routing.matches(us ? "[0-9]{9}" : "[0-9]{3}")) {
            throw new ReplacementServer.Failure(400, us ? "The routing number is invalid" : "The institution number is invalid");
        }
        JsonObject bank = new JsonObject();
        bank.addProperty("id", data.nextId());
        bank.addProperty("user_id", userId);
        bank.addProperty("country", us ? "US" : "CA");
        bank.addProperty("last4", account.substring(account.length() - 4));
        bank.addProperty("routing_number", routing);
        bank.addProperty("bank_name", us ? "Bank " + routing.substring(0, 4) : "Institution " + routing);
        data.table("bank_accounts").put(bank.get("id").getAsLong(), bank);
        return accounts(call);
    }

    /**
     * pay POST /v5/account/payout/debit: CreateDebitCardRequest {stripe_token}; the debit card is kept (the
     * token's id ends with its last four digits); answers DebitCard {country, brand, last4}.
     */
    private JsonElement newDebitCard(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(call.signedIn());
        String token = token(call.requiredBody());
        JsonObject card = new JsonObject();
        card.addProperty("id", data.nextId());
        card.addProperty("user_id", userId);
        card.addProperty("country", "US");
        card.addProperty("brand", "Visa");
        card.addProperty("last4", token.substring(Math.max(0, token.length() - 4)));
        data.table("debit_cards").put(card.get("id").getAsLong(), card);
        JsonObject answer = new JsonObject();
        answer.add("country", card.get("country"));
        answer.add("brand", card.get("brand"));
        answer.add("last4", card.get("last4"));
        return answer;
    }

    /**
     * pay GET /v5/account/payout/tx?time=year: GetPayoutHistoryResponse {balance, currency, payouts}: one payout
     * per order paid by card to the caller's stores in the past year (time=year; else every one), newest first,
     * to his payout account, "pending" until it is paid out.
     */
    private JsonElement payouts(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(call.signedIn());
        Instant since = "year".equals(call.query.get("time")) ? Instant.now().minus(365, ChronoUnit.DAYS) : Instant.EPOCH;
        JsonObject bank = last("bank_accounts", userId);
        JsonObject debit = last("debit_cards", userId);
        String last4 = bank != null ? bank.get("last4").getAsString() : debit != null ? debit.get("last4").getAsString() : null;
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject order : sales(userId)) {
            if (Data.millis(order, "paid_at") >= since.toEpochMilli()) paid.add(order);
        }
        paid.sort((a, b) -> Long.compare(Data.millis(b, "paid_at"), Data.millis(a, "paid_at")));
        JsonArray list = new JsonArray();
        for (JsonObject order : paid) {
            JsonObject payout = new JsonObject();
            long cents = cents(order);
            payout.addProperty("amount", money(cents));
            payout.addProperty("amountInCents", cents);
            payout.addProperty("status", order.has("paid_out") ? "paid" : "pending");
            if (last4 != null) payout.addProperty("last4", last4);
            payout.addProperty("currency", "usd");
            payout.add("date", order.get("paid_at"));
            list.add(payout);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", money(balanceInCents(userId)));
        answer.addProperty("currency", "usd");
        answer.add("payouts", list);
        return answer;
    }

    /**
     * pay GET /v5/coupon/claim?code: a coupon the server holds adds its credit to the caller, once; an unknown or
     * already claimed code answers 400. PromoCodeResponse {id, credit}.
     */
    private JsonElement claim(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(call.signedIn());
        String code = call.query.get("code");
        JsonObject coupon = null;
        for (JsonObject c : data.table("coupons").values()) {
            if (code != null && c.get("code").getAsString().equalsIgnoreCase(code.trim())) coupon = c;
        }
        if (coupon == null) throw new ReplacementServer.Failure(400, "This promo code is not valid");
        for (JsonObject claim : data.table("claims").values()) {
            if (claim.get("user_id").getAsLong() == userId && claim.get("coupon_id").getAsLong() == ReplacementServer.id(coupon)) {
                throw new ReplacementServer.Failure(400, "This promo code was already used");
            }
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("id", data.nextId());
        claim.addProperty("user_id", userId);
        claim.add("coupon_id", coupon.get("id"));
        claim.add("credit", coupon.get("credit"));
        data.table("claims").put(ReplacementServer.id(claim), claim);
        JsonObject answer = new JsonObject();
        answer.add("id", coupon.get("id"));
        answer.addProperty("credit", money(Math.round(credit(userId) * 100)));
        return answer;
    }

    // endregion

    // region Calls

    /**
     * call POST /call/init: CreatePhoneNumberRequest {buyer_id, seller_id}; the masked number that connects the
     * two (one per pair, kept); the caller must be one of them. CreatePhoneNumberResponse {middle_number}.
     */
    private JsonElement maskedNumber(ReplacementServer.Call call) {
        long callerId = ReplacementServer.id(call.signedIn());
        JsonObject body = call.requiredBody();
        long buyerId = body.get("buyer_id").getAsLong();
        long sellerId = body.get("seller_id").getAsLong();
        if (data.user(buyerId) == null || data.user(sellerId) == null) throw new ReplacementServer.Failure(404, "no such user");
        if (callerId != buyerId && callerId != sellerId) throw new ReplacementServer.Failure(403, "not a party of this order");
        JsonObject found = null;
        for (JsonObject c : data.table("calls").values()) {
            if (c.get("buyer_id").getAsLong() == buyerId && c.get("seller_id").getAsLong() == sellerId) found = c;
        }
        if (found == null) {
            found = new JsonObject();
            found.addProperty("id", data.nextId());
            found.addProperty("buyer_id", buyerId);
            found.addProperty("seller_id", sellerId);
            found.addProperty("middle_number", String.format(Locale.US, "+1503556%04d", data.table("calls").size() + 1));
            data.table("calls").put(ReplacementServer.id(found), found);
        }
        JsonObject answer = new JsonObject();
        answer.add("middle_number", found.get("middle_number"));
        return answer;
    }

    // endregion

    // region Helpers

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : null;
    }

    private static String token(JsonObject body) {
        String token = string(body, "stripe_token");
        if (token == null || token.isEmpty()) throw new ReplacementServer.Failure(400, "stripe_token is required");
        return token;
    }

    private static String status(JsonObject order) {
        return order.has("payment_status") ? order.get("payment_status").getAsString() : "pending";
    }

    private static boolean isOpen(JsonObject order) {
        return "pending".equals(status(order));
    }

    /** The order's product ids, one per unit (a seed order may name only its product_id). */
    private static JsonArray products(JsonObject order) {
        if (order.has("products")) return order.getAsJsonArray("products");
        JsonArray products = new JsonArray();
        if (order.has("product_id")) products.add(order.get("product_id"));
        return products;
    }

    /** The cart, its first product and its price, which the messaging part shows in the chats list. */
    private void setProducts(JsonObject order, JsonArray products) {
        order.add("products", products);
        if (products.size() > 0) order.add("product_id", products.get(0));
        else order.remove("product_id");
        order.addProperty("price_in_cents", cents(order));
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (e.getAsLong() == id) return true;
        }
        return false;
    }

    private long storeIdOf(JsonObject product) {
        if (product.has("store_id")) return product.get("store_id").getAsLong();
        JsonObject store = data.storeOf(product.get("user_id").getAsLong());
        if (store == null) throw new ReplacementServer.Failure(404, "the product has no store");
        return ReplacementServer.id(store);
    }

    private static JsonObject identifier(JsonObject order) {
        JsonObject id = new JsonObject();
        id.add("buyer_id", order.get("buyer_id"));
        id.add("store_id", order.get("store_id"));
        if (order.has("type")) id.add("type", order.get("type"));
        return id;
    }

    /** The buyer's open order with the store of that type, or null. */
    private JsonObject openOrder(long buyerId, long storeId, String type) {
        for (JsonObject order : data.table("orders").values()) {
            if (order.get("buyer_id").getAsLong() == buyerId && order.get("store_id").getAsLong() == storeId
                    && isOpen(order)
                    && java.util.Objects.equals(type, order.has("type") ? order.get("type").getAsString() : null)) {
                return order;
            }
        }
        return null;
    }

    /**
     * The order the body's buyer_id and store_id name, the latest of that pair of the body's kind (a request's
     * order or not); the caller must be its buyer or the store's owner.
     */
    private JsonObject callersOrder(ReplacementServer.Call call, JsonObject body) {
        long callerId = ReplacementServer.id(call.signedIn());
        long buyerId = body.get("buyer_id").getAsLong();
        long storeId = body.get("store_id").getAsLong();
        boolean request = REQUEST.equals(string(body, "type"));
        JsonObject found = null;
        for (JsonObject order : data.table("orders").values()) {
            if (order.get("buyer_id").getAsLong() == buyerId && order.get("store_id").getAsLong() == storeId
                    && request == REQUEST.equals(string(order, "type"))) found = order;
        }
        if (found == null) throw new ReplacementServer.Failure(404, "no such order");
        JsonObject store = data.store(storeId);
        if (callerId != buyerId && (store == null || store.get("user_id").getAsLong() != callerId)) {
            throw new ReplacementServer.Failure(403, "not a party of this order");
        }
        return found;
    }

    /** The cart's price in cents, from the products' prices the server holds. */
    private long cents(JsonObject order) {
        long cents = 0;
        for (JsonElement id : products(order)) {
            JsonObject product = data.post(id.getAsLong());
            if (product != null && product.has("price")) cents += Math.round(product.get("price").getAsDouble() * 100);
        }
        return cents;
    }

    /** The user's promotion credit in dollars: what his claimed coupons gave, less what his card orders used. */
    private double credit(long userId) {
        double credit = 0;
        for (JsonObject claim : data.table("claims").values()) {
            if (claim.get("user_id").getAsLong() == userId) credit += claim.get("credit").getAsDouble();
        }
        for (JsonObject order : data.table("orders").values()) {
            if (order.get("buyer_id").getAsLong() == userId && order.has("credit_used")) {
                credit -= order.get("credit_used").getAsDouble();
            }
        }
        return Math.max(0, credit);
    }

    /** The orders paid by card to the user's stores. */
    private List<JsonObject> sales(long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : data.table("orders").values()) {
            JsonObject store = data.store(order.get("store_id").getAsLong());
            if (store != null && store.get("user_id").getAsLong() == userId && "paid".equals(status(order))) {
                list.add(order);
            }
        }
        return list;
    }

    private long balanceInCents(long userId) {
        long cents = 0;
        for (JsonObject order : sales(userId)) {
            if (!order.has("paid_out")) cents += cents(order);
        }
        return cents;
    }

    private JsonObject card(long userId, String cardId) {
        for (JsonObject card : data.table("cards").values()) {
            if (card.get("user_id").getAsLong() == userId && card.get("card_id").getAsString().equals(cardId)) return card;
        }
        return null;
    }

    private static JsonObject cardJson(JsonObject card) {
        JsonObject json = new JsonObject();
        json.add("id", card.get("card_id"));
        json.add("brand", card.get("brand"));
        json.add("last4", card.get("last4"));
        json.add("exp_month", card.get("exp_month"));
        json.add("exp_year", card.get("exp_year"));
        return json;
    }

    /** The user's latest record in the table, or null. */
    private JsonObject last(String table, long userId) {
        JsonObject found = null;
        for (Map.Entry<Long, JsonObject> e : data.table(table).entrySet()) {
            if (e.getValue().get("user_id").getAsLong() == userId) found = e.getValue();
        }
        return found;
    }

    /** Cents as dollars, e.g. 4500 as "45.00". */
    private static String money(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    // endregion
}

package com.valbevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement server's endpoints for posting (new and edited products, services, moments, events; store claims and
 * settings): core POST/PUT/DELETE /v5/products, /v5/moments, POST/PUT /v5/events, GET /v5/categories, POST
 * /v5/stores/{id}/claim, PUT /v5/stores/{id}, GET /v5/stores/me, GET /v5/stores/{id}, POST /v5/stores/announcement.
 * Posts are kept in Data.posts() with their card_type, so the feeds and pages read them; categories come from the
 * seed's "categories" table, announcements go to the "announcements" table.
 */
final class Posting implements ReplacementServer.Endpoints {

    /** The fields of each kind of post that its owner sets (on creation and in edits), by their wire names. */
    private static final List<String> PRODUCT_FIELDS = Arrays.asList("name", "description", "price", "currency",
            "price_type", "quantity", "type", "category", "tags", "images", "video_url", "video_thumbnail");
    private static final List<String> MOMENT_FIELDS = Arrays.asList("title", "description", "images", "video_url",
            "video_thumbnail", "star", "address1", "address2");
    private static final List<String> EVENT_FIELDS = Arrays.asList("name", "description", "start", "images",
            "video_url", "video_thumbnail", "address1", "address2");
    /** The fields of a store that UpdateStoreRequest sets, by their wire names. */
    private static final List<String> STORE_FIELDS = Arrays.asList("as_business", "is_configured", "is_enabled",
            "cash_enabled", "store_name", "bio", "description", "business_phone", "address1", "address2", "address",
            "logo", "cover_image");
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");

    private final ReplacementServer server;
    private final Data data;

    Posting(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        if (call.is("POST", "/core/v5/products")) return createProduct(call);
        if (call.is("PUT", "/core/v5/products/*")) return edit(call, "product", PRODUCT_FIELDS);
        if (call.is("DELETE", "/core/v5/products/*")) return delete(call, "product");
        if (call.is("POST", "/core/v5/moments")) return createMoment(call);
        if (call.is("PUT", "/core/v5/moments/*")) return edit(call, "moment", MOMENT_FIELDS);
        if (call.is("DELETE", "/core/v5/moments/*")) return delete(call, "moment");
        if (call.is("POST", "/core/v5/events")) return createEvent(call);
        if (call.is("PUT", "/core/v5/events/*")) return edit(call, "event", EVENT_FIELDS);
        if (call.is("GET", "/core/v5/categories")) return categories();
        if (call.is("GET", "/core/v5/stores/me")) return myStores(call);
        if (call.is("POST", "/core/v5/stores/*/claim")) return claim(call);
        if (call.is("POST", "/core/v5/stores/announcement")) return announce(call);
        if (call.is("PUT", "/core/v5/stores/*") && isNumber(call.args.get(0))) return updateStore(call);
        if (call.is("GET", "/core/v5/stores/*") && isNumber(call.args.get(0))) return store(call);
        return null;
    }

    // region Posts

    /**
     * core POST /v5/products: a Product (description, price, type, images, ...) of the caller's store; answers the
     * new product as CardData. A product needs a description, a picture and a price of at least 0.
     */
    private JsonElement createProduct(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject body = call.requiredBody();
        JsonObject store = data.storeOf(ReplacementServer.id(me));
        if (store == null) throw new ReplacementServer.Failure(400, "only a store can sell");
        JsonObject product = newPost("product", me, body, PRODUCT_FIELDS);
        if (text(product, "description").isEmpty()) throw new ReplacementServer.Failure(400, "a description is required");
        if (!product.has("images") || product.getAsJsonArray("images").size() == 0) {
            throw new ReplacementServer.Failure(400, "a picture is required");
        }
        if (!product.has("price") || product.get("price").getAsDouble() < 0) {
            throw new ReplacementServer.Failure(400, "the price must be 0 or more");
        }
        String type = text(product, "type");
        if (!type.equals("product") && !type.equals("service")) {
            throw new ReplacementServer.Failure(400, "the type must be product or service");
        }
        if (text(product, "currency").isEmpty()) product.addProperty("currency", "usd");
        if (text(product, "price_type").isEmpty()) product.addProperty("price_type", "normal");
        if (!product.has("quantity") || product.get("quantity").getAsInt() < 1) product.addProperty("quantity", 1);
        if (text(product, "tags").isEmpty()) product.addProperty("tags", tags(text(product, "description")));
        product.add("store_id", store.get("id"));
        product.addProperty("is_active", true);
        if (store.has("location")) product.add("location", store.get("location"));
        product.addProperty("address", store.has("address") ? store.get("address").getAsString()
                : text(store, "address1") + ", " + text(store, "address2"));
        return add(product, me);
    }

    /**
     * core POST /v5/moments: a Moment (title, description, images or video_url, tagged_store_id, star); answers the
     * new moment. It lies where the tagged store is, else where the caller last was, else at the caller's store.
     */
    private JsonElement createMoment(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject body = call.requiredBody();
        JsonObject moment = newPost("moment", me, body, MOMENT_FIELDS);
        if (!hasMedia(moment)) throw new ReplacementServer.Failure(400, "a picture or a video is required");
        long tagged = body.has("tagged_store_id") ? body.get("tagged_store_id").getAsLong() : 0;
        JsonObject own = data.storeOf(ReplacementServer.id(me));
        if (own != null) moment.add("store_id", own.get("id"));
        double[] position = data.position(ReplacementServer.id(me));
        if (tagged > 0) {
            JsonObject store = data.store(tagged);
            if (store == null) throw new ReplacementServer.Failure(404, "no such store: " + tagged);
            moment.addProperty("tagged_store_id", tagged);
            if (store.has("location")) moment.add("location", store.get("location"));
        } else if (position != null) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", position[0]);
            location.addProperty("lon", position[1]);
            moment.add("location", location);
        } else if (own != null && own.has("location")) {
            moment.add("location", own.get("location"));
        }
        return add(moment, me);
    }

    /**
     * core POST /v5/events: an Event (name, description, start, address1, address2, lat, lon, images or video_url);
     * answers the new event. An event needs a name, a start and a picture or a video.
     */
    private JsonElement createEvent(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject body = call.requiredBody();
        JsonObject event = newPost("event", me, body, EVENT_FIELDS);
        if (text(event, "name").isEmpty() || text(event, "start").isEmpty()) {
            throw new ReplacementServer.Failure(400, "a name and a start are required");
        }
        if (!hasMedia(event)) throw new ReplacementServer.Failure(400, "a picture or a video is required");
        JsonObject own = data.storeOf(ReplacementServer.id(me));
        if (own != null) event.add("store_id", own.get("id"));
        setLocation(event, body);
        return add(event, me);
    }

    /**
     * core PUT /v5/products|moments|events/{id}: the owner changes the fields the body names (EditProductRequest,
     * EditMomentRequest, EditEventRequest, or a whole Product or Moment); answers the post. 404 for an unknown id,
     * 403 for someone else's post.
     */
    private JsonElement edit(ReplacementServer.Call call, String cardType, List<String> fields) {
        JsonObject me = call.signedIn();
        JsonObject post = own(call, cardType, me);
        JsonObject body = call.requiredBody();
        for (String field : fields) {
            if (body.has(field) && !body.get(field).isJsonNull()) post.add(field, body.get(field));
        }
        if (cardType.equals("product") && body.has("description") && !body.has("tags")) {
            post.addProperty("tags", tags(text(post, "description")));
        }
        if (cardType.equals("event")) setLocation(post, body);
        if (cardType.equals("moment") && body.has("tagged_store_id") && data.store(body.get("tagged_store_id").getAsLong()) != null) {
            post.add("tagged_store_id", body.get("tagged_store_id"));
        }
        post.addProperty("updated_at", Data.now());
        return server.postData(post, me, call.position(me));
    }

    /** core DELETE /v5/products|moments/{id}: the owner removes the post (an event too, on the moments path); answers {}. */
    private JsonElement delete(ReplacementServer.Call call, String cardType) {
        JsonObject me = call.signedIn();
        JsonObject found = data.post(call.longArg(0));
        if ("moment".equals(cardType) && found != null && "event".equals(found.get("card_type").getAsString())) cardType = "event";
        JsonObject post = own(call, cardType, me);
        data.posts().remove(ReplacementServer.id(post));
        return new JsonObject();
    }

    /** The caller's post of the kind with the id of the path, or 404 / 403. */
    private JsonObject own(ReplacementServer.Call call, String cardType, JsonObject me) {
        JsonObject post = data.post(call.longArg(0));
        if (post == null || !cardType.equals(post.get("card_type").getAsString())) {
            throw new ReplacementServer.Failure(404, "no such " + cardType + ": " + call.args.get(0));
        }
        if (post.get("user_id").getAsLong() != ReplacementServer.id(me)) {
            throw new ReplacementServer.Failure(403, "only its owner can change this " + cardType);
        }
        return post;
    }

    /** A new record of the kind with the given fields of the body, its id, owner and time. */
    private JsonObject newPost(String cardType, JsonObject me, JsonObject body, List<String> fields) {
        JsonObject post = new JsonObject();
        post.addProperty("id", data.nextId());
        post.addProperty("user_id", ReplacementServer.id(me));
        for (String field : fields) {
            if (body.has(field) && !body.get(field).isJsonNull()) post.add(field, body.get(field));
        }
        post.addProperty("card_type", cardType);
        post.addProperty("created_at", Data.now());
        return post;
    }

    private JsonElement add(JsonObject post, JsonObject me) {
        data.posts().put(ReplacementServer.id(post), post);
        return server.postData(post, me, data.position(ReplacementServer.id(me)));
    }

    /** An event's location from the lat and lon of the body, when it names them. */
    private static void setLocation(JsonObject event, JsonObject body) {
        if (body.has("lat") && body.has("lon") && (body.get("lat").getAsDouble() != 0 || body.get("lon").getAsDouble() != 0)) {
            JsonObject location = new JsonObject();
            location.add("lat", body.get("lat"));
            location.add("lon", body.get("lon"));
            event.add("location", location);
        }
    }

    private static boolean hasMedia(JsonObject post) {
        boolean pictures = post.has("images") && post.getAsJsonArray("images").size() > 0
                && !post.getAsJsonArray("images").get(0).getAsString().isEmpty();
        return pictures || !text(post, "video_url").isEmpty();
    }

    /** The hashtags of a text, comma-separated, as products keep them under tags. */
    static String tags(String text) {
        List<String> tags = new ArrayList<>();
        Matcher matcher = HASHTAG.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1).toLowerCase());
        return String.join(",", tags);
    }

    /** core GET /v5/categories: GetProductCategoriesResponse, the seed's categories by their type. */
    private JsonElement categories() {
        JsonObject answer = new JsonObject();
        for (String type : Arrays.asList("product", "service", "request")) answer.add(type + "s", new JsonArray());
        for (JsonObject category : data.table("categories").values()) {
            JsonArray list = answer.getAsJsonArray(category.get("type").getAsString() + "s");
            if (list != null) list.add(category);
        }
        return answer;
    }

    // endregion

    // region Stores

    /** core GET /v5/stores/me: GetMyStoreResponse {stores} of the caller. */
    private JsonElement myStores(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonArray stores = new JsonArray();
        for (JsonObject store : data.stores().values()) {
            if (store.get("user_id").getAsLong() == ReplacementServer.id(me)) stores.add(server.storeJson(store, me, call.position(me)));
        }
        JsonObject answer = new JsonObject();
        answer.add("stores", stores);
        return answer;
    }

    /** core GET /v5/stores/{id}: the Store; 404 for an unknown id. */
    private JsonElement store(ReplacementServer.Call call) {
        return server.storeJson(knownStore(call), call.caller, call.position(call.caller));
    }

    /**
     * core PUT /v5/stores/{id}: the owner changes what the UpdateStoreRequest names (business mode, name, texts,
     * logo, cover, location, cash payments, enabled); answers the Store. 403 for someone else's store.
     */
    private JsonElement updateStore(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject store = knownStore(call);
        if (store.get("user_id").getAsLong() != ReplacementServer.id(me)) {
            throw new ReplacementServer.Failure(403, "only its owner can change this store");
        }
        update(store, call.requiredBody());
        return server.storeJson(store, me, call.position(me));
    }

    /**
     * core POST /v5/stores/{id}/claim: the caller claims an unclaimed store with an UpdateStoreRequest (name,
     * address, phone, logo, cover); it becomes his business store. 409 when the store is claimed already.
     */
    private JsonElement claim(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject store = knownStore(call);
        if (store.has("claimed") && store.get("claimed").getAsBoolean()) {
            throw new ReplacementServer.Failure(409, "this store has been claimed already");
        }
        update(store, call.requiredBody());
        store.addProperty("user_id", ReplacementServer.id(me));
        store.addProperty("claimed", true);
        store.addProperty("as_business", true);
        store.addProperty("is_enabled", true);
        store.addProperty("claimed_at", Data.now());
        return server.storeJson(store, me, call.position(me));
    }

    /**
     * core POST /v5/stores/announcement: CreatePromoRequest {store_id, description, images, type} of the caller's
     * store, kept in the "announcements" table; answers {}.
     */
    private JsonElement announce(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject body = call.requiredBody();
        JsonObject store = body.has("store_id") ? data.store(body.get("store_id").getAsLong()) : null;
        if (store == null) throw new ReplacementServer.Failure(404, "no such store");
        if (store.get("user_id").getAsLong() != ReplacementServer.id(me)) {
            throw new ReplacementServer.Failure(403, "only its owner can announce for this store");
        }
        if (text(body, "description").isEmpty()) throw new ReplacementServer.Failure(400, "a text is required");
        JsonObject announcement = new JsonObject();
        announcement.addProperty("id", data.nextId());
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getValue().isJsonNull()) announcement.add(field.getKey(), field.getValue());
        }
        announcement.addProperty("user_id", ReplacementServer.id(me));
        announcement.addProperty("created_at", Data.now());
        data.table("announcements").put(ReplacementServer.id(announcement), announcement);
        return new JsonObject();
    }

    private JsonObject knownStore(ReplacementServer.Call call) {
        JsonObject store = data.store(call.longArg(0));
        if (store == null) throw new ReplacementServer.Failure(404, "no such store: " + call.args.get(0));
        return store;
    }

    /** Sets the store's fields that the UpdateStoreRequest names; lat and lon (when not 0) move it. */
    private static void update(JsonObject store, JsonObject request) {
        for (String field : STORE_FIELDS) {
            if (request.has(field) && !request.get(field).isJsonNull()) store.add(field, request.get(field));
        }
        if (request.has("lat") && request.has("lon") && !request.get("lat").isJsonNull()
                && (request.get("lat").getAsDouble() != 0 || request.get("lon").getAsDouble() != 0)) {
            JsonObject location = new JsonObject();
            location.add("lat", request.get("lat"));
            location.add("lon", request.get("lon"));
            store.add("location", location);
        }
        store.addProperty("updated_at", Data.now());
    }

    // endregion

    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isNumber(String segment) {
        return segment.chars().allMatch(Character::isDigit);
    }
}

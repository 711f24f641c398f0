package com.valbevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's servers' database: the in-memory data of the replacement server. It
 * starts from seed.json and the calls change it, so what one call writes the next call reads.
 * Every record is a JSON object whose keys are the wire names of the app's models (Gson
 * @SerializedName values, else field names). Only the server's one dispatcher thread uses it.
 */
final class Data {

    /** Version, description and author for core GET /v5/status. */
    final JsonObject status;
    final JsonArray countries;

    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** By access_token; each holds access_token, refresh_token, firebase_token and user_id. */
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    private final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    /** Products, moments and events; each has card_type "product", "moment" or "event". */
    private final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    /** Each holds follower_id, user_id (the one followed) and created_at. */
    private final List<JsonObject> follows = new ArrayList<>();
    /** Each holds user_id, type ("product", "moment" or "event"), target_id and created_at. */
    private final List<JsonObject> likes = new ArrayList<>();
    /** Each holds id, user_id, type, target_id, content and created_at. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** Last position of each user, {lat, lon}. */
    private final Map<Long, double[]> positions = new LinkedHashMap<>();
    /** Devices by push token, as loc POST /location/update sent them, with the caller's user_id. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** The records of every other kind (each other top-level array of the seed, e.g. "orders"), by id. */
    private final Map<String, Map<Long, JsonObject>> tables = new LinkedHashMap<>();
    /** The last id given to any record; new records of every kind take the next. */
    private long lastId;

    Data(Reader seed) {
        JsonObject root = new JsonParser().parse(seed).getAsJsonObject();
        status = root.getAsJsonObject("status");
        countries = root.getAsJsonArray("countries");
        for (JsonElement e : root.getAsJsonArray("users")) put(users, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("tokens")) {
            tokens.put(e.getAsJsonObject().get("access_token").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("stores")) put(stores, e.getAsJsonObject());
        addPosts(root.getAsJsonArray("products"), "product");
        addPosts(root.getAsJsonArray("moments"), "moment");
        addPosts(root.getAsJsonArray("events"), "event");
        for (JsonElement e : root.getAsJsonArray("follows")) follows.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("likes")) likes.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
            lastId = Math.max(lastId, e.getAsJsonObject().get("id").getAsLong());
        }
        for (Map.Entry<String, JsonElement> kind : root.entrySet()) {
            if (!kind.getValue().isJsonArray() || KNOWN.contains(kind.getKey())) continue;
            for (JsonElement e : kind.getValue().getAsJsonArray()) put(table(kind.getKey()), e.getAsJsonObject());
        }
    }

    private static final List<String> KNOWN = Arrays.asList("countries", "users", "tokens", "stores", "products",
            "moments", "events", "follows", "likes", "comments");

    /** The records of a kind other than users, tokens, stores, posts, follows, likes and comments, by id. */
    Map<Long, JsonObject> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** A new id, above every id the data holds. */
    long nextId() {
        return ++lastId;
    }

    /** Now as an ISO date with milliseconds ("2016-03-01T12:30:00.000Z"), the form the app reads. */
    static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    Map<Long, JsonObject> users() {
        return users;
    }

    /** By access_token. */
    Map<String, JsonObject> tokens() {
        return tokens;
    }

    Map<Long, JsonObject> stores() {
        return stores;
    }

    /** Products, moments and events by id; each has card_type. */
    Map<Long, JsonObject> posts() {
        return posts;
    }

    /** Devices by push token. */
    Map<String, JsonObject> devices() {
        return devices;
    }

    private void addPosts(JsonArray list, String cardType) {
        for (JsonElement e : list) {
            JsonObject post = e.getAsJsonObject();
            post.addProperty("card_type", cardType);
            put(posts, post);
        }
    }

    private void put(Map<Long, JsonObject> map, JsonObject record) {
        long id = record.get("id").getAsLong();
        lastId = Math.max(lastId, id);
        map.put(id, record);
    }

    /** The user the access token belongs to, or null (also when it has expired). */
    JsonObject userForToken(String accessToken) {
        JsonObject token = accessToken == null ? null : tokens.get(accessToken);
        return token == null || expired(accessToken) ? null : users.get(token.get("user_id").getAsLong());
    }

    /**
     * New access and firebase tokens for the user, with the given refresh token (a new one when null). They expire
     * after the seconds of the server setting valbevel.server.tokenSeconds (default 3600); seed tokens never expire.
     */
    JsonObject issueTokens(long userId, String refreshToken) {
        String key = java.util.UUID.randomUUID().toString();
        JsonObject token = new JsonObject();
        token.addProperty("access_token", "access-" + key);
        token.addProperty("refresh_token", refreshToken != null ? refreshToken : "refresh-" + key);
        token.addProperty("firebase_token", "firebase-" + key);
        token.addProperty("user_id", userId);
        token.addProperty("expires_at", System.currentTimeMillis() + 1000 * Long.getLong("valbevel.server.tokenSeconds", 3600));
        tokens.put("access-" + key, token);
        return token;
    }

    /** Whether the access token is one this server issued and its time has run out. */
    boolean expired(String accessToken) {
        JsonObject token = tokens.get(accessToken);
        return token != null && token.has("expires_at") && token.get("expires_at").getAsLong() <= System.currentTimeMillis();
    }

    JsonObject user(long id) {
        return users.get(id);
    }

    /** The user's first store, or null. */
    JsonObject storeOf(long userId) {
        for (JsonObject store : stores.values()) {
            if (store.get("user_id").getAsLong() == userId) return store;
        }
        return null;
    }

    JsonObject store(long id) {
        return stores.get(id);
    }

    JsonObject post(long id) {
        return posts.get(id);
    }

    /** Every product, moment and event, newest first. */
    List<JsonObject> postsNewestFirst() {
        List<JsonObject> list = new ArrayList<>(posts.values());
        list.sort((a, b) -> Long.compare(millis(b, "created_at"), millis(a, "created_at")));
        return list;
    }

    List<JsonObject> follows() {
        return follows;
    }

    List<JsonObject> likes() {
        return likes;
    }

    List<JsonObject> comments() {
        return comments;
    }

    boolean follows(long followerId, long userId) {
        for (JsonObject f : follows) {
            if (f.get("follower_id").getAsLong() == followerId && f.get("user_id").getAsLong() == userId) return true;
        }
        return false;
    }

    /** Ids of the users who follow this user, in the order they followed. */
    List<Long> followerIds(long userId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject f : follows) {
            if (f.get("user_id").getAsLong() == userId) ids.add(f.get("follower_id").getAsLong());
        }
        return ids;
    }

    int followingCount(long userId) {
        int n = 0;
        for (JsonObject f : follows) {
            if (f.get("follower_id").getAsLong() == userId) n++;
        }
        return n;
    }

    int likeCount(JsonObject post) {
        int n = 0;
        for (JsonObject like : likes) {
            if (isOn(like, post)) n++;
        }
        return n;
    }

    boolean liked(long userId, JsonObject post) {
        for (JsonObject like : likes) {
            if (isOn(like, post) && like.get("user_id").getAsLong() == userId) return true;
        }
        return false;
    }

    /** Comments on the post, oldest first. */
    List<JsonObject> commentsOn(JsonObject post) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (isOn(comment, post)) list.add(comment);
        }
        list.sort((a, b) -> Long.compare(millis(a, "created_at"), millis(b, "created_at")));
        return list;
    }

    /** Whether a like or comment (type + target_id) is on this post. */
    static boolean isOn(JsonObject likeOrComment, JsonObject post) {
        return likeOrComment.get("type").getAsString().equals(post.get("card_type").getAsString())
                && likeOrComment.get("target_id").getAsLong() == post.get("id").getAsLong();
    }

    /** Stores the device's position and, when the caller is signed in, the user's position. */
    void updateLocation(JsonObject device, JsonObject caller) {
        double lat = device.get("lat").getAsDouble();
        double lon = device.get("lon").getAsDouble();
        if (caller != null) {
            device.addProperty("user_id", caller.get("id").getAsLong());
            positions.put(caller.get("id").getAsLong(), new double[]{lat, lon});
        }
        if (device.has("token") && !device.get("token").isJsonNull()) {
            devices.put(device.get("token").getAsString(), device);
        }
    }

    /** The user's last position {lat, lon}, or null. */
    double[] position(long userId) {
        return positions.get(userId);
    }

    /** The ISO date under the key ("2016-03-01T12:30:00.000Z") in milliseconds, 0 when absent. */
    static long millis(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? 0 : Instant.parse(value.getAsString()).toEpochMilli();
    }
}

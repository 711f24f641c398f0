package com.valbevel.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the app's servers (id, core, pay, push, loc, upload, files, messaging, call, and
 * the Kraken and Google web APIs), which cannot be had: a small working replacement on 127.0.0.1,
 * in memory (see Data). Each backend is served under its own path prefix, as Urls.java joins
 * them, e.g. core GET /v5/status is GET /core/v5/status. Answers are JSON in the shapes of the
 * app's network/responses classes and models; errors are {"message": "..."}.
 *
 * Standalone: java -cp <test class path> com.valbevel.server.ReplacementServer [port]
 * (default 8080; 0 takes any free port). The seed is the file named by the system property
 * valbevel.server.seed, else stubs/server/seed.json, else seed.json on the class path.
 */
public final class ReplacementServer {

    /** Fields of a user that only the user himself gets (GET /v2/api/me). */
    private static final List<String> PRIVATE = Arrays.asList("email", "phone_number");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Data data;
    /** The endpoints of each part of the app; each answers the calls it knows and null for the rest. */
    private final List<Endpoints> parts = new ArrayList<>();
    private final Media media;

    private ReplacementServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
        media = new Media(this, data);
        parts.add(media);
        parts.add(new Accounts(this, data));
        parts.add(new Content(this, data));
        parts.add(new Posting(this, data));
        parts.add(new Orders(this, data));
        parts.add(new Messaging(this, data));
        parts.add(new Search(this, data));
    }

    /** A part of the server: the answer to a call it serves, or null when the call is not its. */
    interface Endpoints {
        JsonElement answer(Call call);
    }

    /** Starts a server with fresh seed data on 127.0.0.1:port (0 = any free port). */
    public static ReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String seedText;
        try (InputStream seed = openSeed()) {
            seedText = new String(seed.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the seed's pictures are served by this server
        Data data = new Data(new StringReader(seedText.replace(Media.SEED_HOST,
                "http://127.0.0.1:" + http.getAddress().getPort() + "/media/")));
        ReplacementServer server = new ReplacementServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    private static InputStream openSeed() throws IOException {
        File file = new File(System.getProperty("valbevel.server.seed", "stubs/server/seed.json"));
        if (file.isFile()) return new FileInputStream(file);
        InputStream resource = ReplacementServer.class.getResourceAsStream("/seed.json");
        if (resource == null) throw new IOException("seed not found: " + file.getAbsolutePath());
        return resource;
    }

    /** The value for the app's system property valbevel.server, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("listening on " + server.url());
    }

    // region HTTP

    private void handle(HttpExchange exchange) throws IOException {
        if (media.serve(exchange)) return;
        int code = 200;
        JsonElement answer;
        try {
            answer = route(new Call(exchange));
        } catch (Failure failure) {
            code = failure.code;
            answer = message(failure.getMessage());
        } catch (JsonParseException | NumberFormatException e) {
            code = 400;
            answer = message(String.valueOf(e));
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            answer = message(String.valueOf(e));
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement route(Call call) {
        String key = call.method + " " + call.path;
        switch (key) {
            case "GET /core/v5/status":
                return status();
            case "POST /loc/location/update":
                return updateLocation(call);
            case "GET /core/v5/users/social":
                return socialFeed(call);
            case "GET /core/v5/users/feed":
                return activityFeed(call);
            case "GET /id/v2/api/me":
                return me(call);
            default:
                for (Endpoints part : parts) {
                    JsonElement answer = part.answer(call);
                    if (answer != null) return answer;
                }
                throw new Failure(404, "no such endpoint: " + key);
        }
    }

    static JsonObject message(String text) {
        JsonObject error = new JsonObject();
        error.addProperty("message", text);
        return error;
    }

    /** An answer other than 200, with its message. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: method, path (prefix included), query, body and the signed-in caller. */
    final class Call {
        final String method;
        final String path;
        /** The parts of the path that the * of the last matching is() pattern stood for. */
        final List<String> args = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        /** The request body as sent; body() reads it as JSON. */
        final byte[] bytes;
        /** The Content-Type header, or "". */
        final String contentType;
        /** The user of the "Bearer <access_token>" Authorization header, or null. */
        final JsonObject caller;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            caller = authorization != null && authorization.startsWith("Bearer ")
                    ? data.userForToken(authorization.substring("Bearer ".length())) : null;
            // an expired token is refused (498, the app then refreshes it), except by the refresh itself
            if (caller == null && authorization != null && authorization.startsWith("Bearer ") && data.expired(authorization.substring("Bearer ".length()))
                    && !path.equals("/id/v2/token/refresh")) throw new Failure(498, "access token expired");
        }

        /**
         * Whether this is the call "METHOD /path" where each * of the pattern stands for one path
         * segment (e.g. "/core/v5/products/{star}/comment" with {star} written as *); the segments go to args.
         */
        boolean is(String method, String pattern) {
            if (!this.method.equals(method)) return false;
            String[] want = pattern.split("/", -1);
            String[] got = path.split("/", -1);
            if (want.length != got.length) return false;
            List<String> found = new ArrayList<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*") && !got[i].isEmpty()) found.add(got[i]);
                else if (!want[i].equals(got[i])) return false;
            }
            args.clear();
            args.addAll(found);
            return true;
        }

        /** The n-th * of the last matching pattern as a number. */
        long longArg(int n) {
            return Long.parseLong(args.get(n));
        }

        /** The body as a JSON object, or null when it is empty or not an object. */
        JsonObject body() {
            JsonElement parsed = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        }

        /** The body as a JSON object; 400 when there is none. */
        JsonObject requiredBody() {
            JsonObject body = body();
            if (body == null) throw new Failure(400, "a JSON body is required");
            return body;
        }

        int intParam(String name, int otherwise) {
            String value = query.get(name);
            return value == null ? otherwise : Integer.parseInt(value);
        }

        long longParam(String name, long otherwise) {
            String value = query.get(name);
            return value == null ? otherwise : Long.parseLong(value);
        }

        /** The caller, or a 401 failure. */
        JsonObject signedIn() {
            if (caller == null) throw new Failure(401, "a valid access token is required");
            return caller;
        }

        /** The position to measure distances from: lat/lon of the query, else the viewer's last. */
        double[] position(JsonObject viewer) {
            if (query.containsKey("lat") && query.containsKey("lon")) {
                return new double[]{Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))};
            }
            return viewer == null ? null : data.position(id(viewer));
        }
    }

    // endregion

    // region Endpoints

    /** core GET /v5/status: StatusResponse; the required versionCode is a server setting. */
    private JsonElement status() {
        int versionCode = Integer.parseInt(System.getProperty("valbevel.server.androidVersion", "1"));
        JsonObject android = new JsonObject();
        android.addProperty("versionCode", versionCode);
        android.addProperty("versionName", String.valueOf(versionCode));
        JsonObject answer = copy(data.status);
        answer.add("android", android);
        answer.add("countries", data.countries);
        return answer;
    }

    /** loc POST /location/update: UpdateTokenLocationRequest {type, token, lat, lon}; answers {}. */
    private JsonElement updateLocation(Call call) {
        JsonObject device = call.body();
        if (device == null || !device.has("lat") || !device.has("lon")) {
            throw new Failure(400, "lat and lon are required");
        }
        data.updateLocation(device, call.caller);
        return new JsonObject();
    }

    /**
     * core GET /v5/users/social?viewer_id&lat&lon&page&per_page: every product, moment and event
     * the server holds, and the system announcements, newest first, as big cards (GetSocialActivityResponse).
     */
    private JsonElement socialFeed(Call call) {
        JsonObject viewer = call.caller != null ? call.caller : data.user(call.longParam("viewer_id", 0));
        double[] position = call.position(viewer);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject post : data.postsNewestFirst()) {
            if (post.has("is_active") && !post.get("is_active").getAsBoolean()) continue;
            JsonObject owner = data.user(post.get("user_id").getAsLong());
            cards.add(card("big", newVerb(post), owner, postData(post, viewer, position), Data.millis(post, "created_at"), viewer));
        }
        for (JsonObject note : data.table("system_announcements").values()) cards.add(Content.announcementCard(this, data, note, viewer));
        cards.sort((a, b) -> Long.compare(b.get("published_timestamp").getAsLong(), a.get("published_timestamp").getAsLong()));
        return page(cards, call);
    }

    /**
     * core GET /v5/users/feed?page&per_page[&lat&lon]: the signed-in user's activity, newest first,
     * as small cards: likes and comments by others on his posts, new followers, and new products,
     * services and moments of the users he follows.
     */
    private JsonElement activityFeed(Call call) {
        JsonObject viewer = call.signedIn();
        long viewerId = id(viewer);
        double[] position = call.position(viewer);
        List<JsonObject> cards = new ArrayList<>();
        List<JsonObject> likesAndComments = new ArrayList<>(data.likes());
        likesAndComments.addAll(data.comments());
        for (JsonObject done : likesAndComments) {
            JsonObject post = data.post(done.get("target_id").getAsLong());
            long actorId = done.get("user_id").getAsLong();
            if (post == null || post.get("user_id").getAsLong() != viewerId || actorId == viewerId
                    || !Data.isOn(done, post) || isEvent(post)) continue;
            String verb = (done.has("content") ? "comment_" : "like_") + kind(post);
            cards.add(card("small", verb, data.user(actorId), postData(post, viewer, position), Data.millis(done, "created_at"), viewer));
        }
        for (JsonObject follow : data.follows()) {
            if (follow.get("user_id").getAsLong() != viewerId) continue;
            JsonObject follower = data.user(follow.get("follower_id").getAsLong());
            JsonObject target = new JsonObject();
            target.addProperty("id", id(follower));
            target.addProperty("card_type", "user");
            target.add("name", follower.get("name"));
            JsonArray images = new JsonArray();
            if (follower.has("picture")) images.add(follower.get("picture"));
            target.add("images", images);
            cards.add(card("small", "new_following", follower, target, Data.millis(follow, "created_at"), viewer));
        }
        for (JsonObject post : data.postsNewestFirst()) {
            long ownerId = post.get("user_id").getAsLong();
            if (isEvent(post) || ownerId == viewerId || !data.follows(viewerId, ownerId)) continue;
            cards.add(card("small", newVerb(post), data.user(ownerId), postData(post, viewer, position), Data.millis(post, "created_at"), viewer));
        }
        cards.sort((a, b) -> Long.compare(b.get("published_timestamp").getAsLong(), a.get("published_timestamp").getAsLong()));
        return page(cards, call);
    }

    /** id GET /v2/api/me[?store=true]: UserProfileResponse of the signed-in user; 401 without. */
    JsonElement me(Call call) {
        JsonObject me = call.signedIn();
        JsonObject answer = userJson(me, null, call.position(me));
        for (String key : PRIVATE) {
            if (me.has(key)) answer.add(key, me.get(key));
        }
        if (me.has("referral_link")) answer.add("referral_link", me.get("referral_link"));
        JsonArray followers = new JsonArray();
        for (long followerId : data.followerIds(id(me))) followers.add(new JsonPrimitive(followerId));
        answer.add("followers", followers);
        answer.remove("store_info");
        if (!"true".equals(call.query.get("store"))) answer.remove("stores");
        return answer;
    }

    // endregion

    // region Shapes

    /** One page of cards: {page, pages, per_page, has_more, cards}; pages count from 1. */
    static JsonObject page(List<JsonObject> cards, Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int perPage = Math.max(1, call.intParam("per_page", 30));
        int pages = Math.max(1, (cards.size() + perPage - 1) / perPage);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(cards.size(), page * perPage); i++) list.add(cards.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("pages", pages);
        answer.addProperty("per_page", perPage);
        answer.addProperty("has_more", page < pages);
        answer.add("cards", list);
        return answer;
    }

    /** A NewCard: actor, target_json (CardData), card_type, card_size, verb, published_timestamp. */
    JsonObject card(String size, String verb, JsonObject actor, JsonObject target, long millis, JsonObject viewer) {
        JsonObject card = new JsonObject();
        card.add("actor", userJson(actor, viewer, null));
        card.add("target_json", target);
        card.add("card_type", target.get("card_type"));
        card.addProperty("card_size", size);
        card.addProperty("verb", verb);
        card.addProperty("published_timestamp", millis);
        return card;
    }

    /**
     * A product, moment or event as CardData: its own fields, plus its owner (user_info), store,
     * likes, comments, the viewer's like and follow, and the distance from the position.
     */
    JsonObject postData(JsonObject post, JsonObject viewer, double[] position) {
        JsonObject target = copy(post);
        long ownerId = post.get("user_id").getAsLong();
        JsonObject owner = data.user(ownerId);
        JsonObject store = data.storeOf(ownerId);
        target.add("user_info", userJson(owner, viewer, position));
        if (!target.has("store_id") && store != null) target.add("store_id", store.get("id"));
        if (target.has("price")) target.addProperty("price_in_cents", Math.round(post.get("price").getAsDouble() * 100));
        if (post.has("tagged_store_id") && data.store(post.get("tagged_store_id").getAsLong()) != null) {
            target.add("tagged_store_info", storeJson(data.store(post.get("tagged_store_id").getAsLong()), viewer, position));
        }
        target.addProperty("unix_time", Data.millis(post, "created_at") / 1000);
        int likes = data.likeCount(post);
        target.addProperty("total_likes", likes);
        target.addProperty("is_liked", viewer != null && data.liked(id(viewer), post));
        target.addProperty("is_following", viewer != null && data.follows(id(viewer), ownerId));
        List<JsonObject> comments = data.commentsOn(post);
        target.addProperty("total_comments", comments.size());
        target.addProperty("total_comments_string", String.valueOf(comments.size()));
        JsonArray last5 = new JsonArray();
        for (JsonObject comment : comments.subList(Math.max(0, comments.size() - 5), comments.size())) {
            last5.add(commentJson(comment, viewer));
        }
        target.add("last5comments", last5);
        addDistance(target, post, position);
        return target;
    }

    /** A Comment: id, card_id, content, created_at, user_info. */
    JsonObject commentJson(JsonObject comment, JsonObject viewer) {
        JsonObject json = new JsonObject();
        json.add("id", comment.get("id"));
        json.add("card_id", comment.get("target_id"));
        json.add("content", comment.get("content"));
        json.add("created_at", comment.get("created_at"));
        json.add("user_info", userJson(data.user(comment.get("user_id").getAsLong()), viewer, null));
        return json;
    }

    /**
     * A User as others see it (no email or phone number): its own fields, its counts, whether the
     * viewer follows it, and its store both as store_info and as stores[0].
     */
    JsonObject userJson(JsonObject user, JsonObject viewer, double[] position) {
        JsonObject json = copy(user);
        for (String key : PRIVATE) json.remove(key);
        json.remove("referral_link");
        if (!json.has("external_url")) json.addProperty("external_url", ""); // every account has a website field, empty when none
        long userId = id(user);
        int followers = data.followerIds(userId).size();
        int followings = data.followingCount(userId);
        int momentLikes = 0;
        for (JsonObject post : data.postsNewestFirst()) {
            if (post.get("user_id").getAsLong() == userId && "moment".equals(post.get("card_type").getAsString())) {
                momentLikes += data.likeCount(post);
            }
        }
        json.addProperty("total_followers", followers);
        json.addProperty("total_followers_string", String.valueOf(followers));
        json.addProperty("total_followings", followings);
        json.addProperty("total_followings_string", String.valueOf(followings));
        json.addProperty("total_moment_likes", momentLikes);
        json.addProperty("total_moment_likes_string", String.valueOf(momentLikes));
        json.addProperty("is_following", viewer != null && data.follows(id(viewer), userId));
        JsonObject store = data.storeOf(userId);
        if (store != null) {
            JsonObject storeJson = storeJson(store, viewer, position);
            json.add("store_info", storeJson);
            JsonArray stores = new JsonArray();
            stores.add(storeJson);
            json.add("stores", stores);
        }
        return json;
    }

    /**
     * A Store: its own fields, its location also as lat/lon and latitude/longitude, its owner's
     * follower count, the likes on its posts, whether the viewer follows its owner, and the
     * distance from the position.
     */
    JsonObject storeJson(JsonObject store, JsonObject viewer, double[] position) {
        JsonObject json = copy(store);
        if (!json.has("external_url")) json.addProperty("external_url", "");
        if (store.has("location")) {
            JsonObject location = store.getAsJsonObject("location");
            json.add("lat", location.get("lat"));
            json.add("lon", location.get("lon"));
            json.add("latitude", location.get("lat"));
            json.add("longitude", location.get("lon"));
        }
        long ownerId = store.get("user_id").getAsLong();
        int followers = data.followerIds(ownerId).size();
        int likes = 0;
        for (JsonObject post : data.postsNewestFirst()) {
            if (post.get("user_id").getAsLong() == ownerId) likes += data.likeCount(post);
        }
        json.addProperty("total_followers", followers);
        json.addProperty("total_followers_string", String.valueOf(followers));
        json.addProperty("total_followings_string", String.valueOf(data.followingCount(ownerId)));
        json.addProperty("total_likes", likes);
        json.addProperty("total_likes_string", String.valueOf(likes));
        json.addProperty("is_following", viewer != null && data.follows(id(viewer), ownerId));
        addDistance(json, store, position);
        return json;
    }

    /** distance_in_km and distance_in_miles ("2.4 km", "1.5 mi") from the position to the record's location. */
    static void addDistance(JsonObject json, JsonObject record, double[] position) {
        if (position == null || !record.has("location")) return;
        JsonObject location = record.getAsJsonObject("location");
        double km = kilometres(position[0], position[1], location.get("lat").getAsDouble(), location.get("lon").getAsDouble());
        json.addProperty("distance_in_km", String.format(Locale.US, "%.1f km", km));
        json.addProperty("distance_in_miles", String.format(Locale.US, "%.1f mi", km / 1.609344));
    }

    /** Great-circle distance. */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "product", "service" or "moment" (or "event"), as the verbs spell them. */
    static String kind(JsonObject post) {
        String cardType = post.get("card_type").getAsString();
        return "product".equals(cardType) && post.has("type") && "service".equals(post.get("type").getAsString()) ? "service" : cardType;
    }

    static String newVerb(JsonObject post) {
        return "new_" + kind(post);
    }

    static boolean isEvent(JsonObject post) {
        return "event".equals(post.get("card_type").getAsString());
    }

    static long id(JsonObject record) {
        return record.get("id").getAsLong();
    }

    /** A shallow copy: top-level keys can change without touching the record. */
    static JsonObject copy(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) copy.add(entry.getKey(), entry.getValue());
        return copy;
    }

    // endregion
}

package com.valbevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The replacement server's endpoints for search, maps and buyer requests: the communities search
 * of every type (and the map's area search), the mixed search, tags, suggestions, the stores with
 * products or services, requests (kept in data.table("requests"), their likes in
 * data.table("request_likes")) and the products a user liked. Every answer is worked out from what
 * the server holds: a query matches names, descriptions and tags (each of its words, in any case);
 * distances are measured from the lat/lon the call sends, else from the viewer's last position.
 */
final class Search implements ReplacementServer.Endpoints {

    /** How far the nearby searches reach when the call names no radius. */
    static final double RADIUS_KM = 50;

    private final ReplacementServer server;
    private final Data data;

    Search(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        if (call.is("GET", "/core/v5/communities/search")) return communities(call);
        if (call.is("GET", "/core/v5/all/search")) return everything(call);
        if (call.is("GET", "/core/v5/all/search/tags")) return tagDetails(call);
        if (call.is("GET", "/core/v5/products/suggest")) return suggestProducts(call);
        if (call.is("GET", "/core/v5/all/suggest/*")) return suggest(call, call.args.get(0));
        if (call.is("GET", "/core/v5/stores/searchProducts")) return storesWith(call, "product");
        if (call.is("GET", "/core/v5/stores/searchServices")) return storesWith(call, "service");
        if (call.is("GET", "/core/v5/requests/all")) return requests(call);
        if (call.is("POST", "/core/v5/requests")) return createRequest(call);
        if (call.is("GET", "/core/v5/requests/*/mpview")) return requestDetails(call);
        if (call.is("DELETE", "/core/v5/requests/*")) return deleteRequest(call);
        if (call.is("PUT", "/core/v5/users/like/request")) return likeRequest(call);
        if (call.is("DELETE", "/core/v5/users/like/request/*")) return unlikeRequest(call);
        if (call.is("GET", "/core/v5/users/like/*")) return likedProducts(call);
        return null;
    }

    // region Communities search

    /**
     * core GET /v5/communities/search?type=store|user|event|moment|product|service|tag&query&lat&lon
     * &page&per_page[&radius][&min_price&max_price&sort&category][&map bounds]: one page of what
     * matches, under the type's key (stores, users, events, moments, products, services, tags).
     * Stores, events, moments, products and services lie within the radius of the position (or
     * within the map's bounds when the call sends them), nearest first. Without a type it is the
     * explore map's area search: products, services and requests within the bounds, as cards and
     * grouped by store under markers.
     */
    private JsonElement communities(ReplacementServer.Call call) {
        JsonObject viewer = viewer(call);
        double[] position = call.position(viewer);
        String type = call.query.getOrDefault("type", "");
        List<String> words = words(call.query.get("query"));
        switch (type) {
            case "store": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject store : data.stores().values()) {
                    if (store.has("is_enabled") && !store.get("is_enabled").getAsBoolean()) continue;
                    JsonObject owner = data.user(store.get("user_id").getAsLong());
                    if (matches(words, store, "store_name", "description", "bio", "address", "address1", "address2")
                            || matches(words, owner, "name", "username")) {
                        found.add(store);
                    }
                }
                List<JsonObject> stores = new ArrayList<>();
                for (JsonObject store : near(found, call, position)) {
                    JsonObject json = server.storeJson(store, viewer, position);
                    json.add("user_info", server.userJson(data.user(store.get("user_id").getAsLong()), viewer, null));
                    stores.add(json);
                }
                return page(stores, "stores", call);
            }
            case "user": {
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject user : data.users().values()) {
                    if (matches(words, user, "name", "username", "given_name", "family_name", "city")) {
                        users.add(server.userJson(user, viewer, position));
                    }
                }
                users.sort(Comparator.comparing(u -> u.get("name").getAsString()));
                return page(users, "users", call);
            }
            case "tag": {
                List<JsonObject> tags = new ArrayList<>();
                for (Map.Entry<String, Integer> tag : tagCounts().entrySet()) {
                    if (matches(words, tag.getKey())) {
                        JsonObject json = new JsonObject();
                        json.addProperty("tag", tag.getKey());
                        json.addProperty("count", tag.getValue());
                        tags.add(json);
                    }
                }
                tags.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
                return page(tags, "tags", call);
            }
            case "event":
            case "moment":
            case "product":
            case "service": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject post : posts(type, call, words)) found.add(post);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject post : sorted(near(found, call, position), call)) list.add(server.postData(post, viewer, position));
                return page(list, type + "s", call);
            }
            case "":
                return area(call, viewer, position, words);
            default:
                throw new ReplacementServer.Failure(400, "unknown type: " + type);
        }
    }

    /** The explore map: what lies within the bounds, as cards and as markers (one list per store or request). */
    private JsonElement area(ReplacementServer.Call call, JsonObject viewer, double[] position, List<String> words) {
        List<JsonObject> found = new ArrayList<>(posts("product", call, words));
        found.addAll(posts("service", call, words));
        for (JsonObject request : data.table("requests").values()) {
            if (matches(words, request, "name", "description") && priced(request, call) && inCategory(request, call)) found.add(request);
        }
        found = sorted(near(found, call, position), call);
        List<JsonObject> cards = new ArrayList<>();
        JsonObject markers = new JsonObject();
        for (JsonObject record : found) {
            JsonObject json = "request".equals(typeOf(record)) ? requestJson(record, viewer, position) : productJson(record, viewer, position);
            cards.add(json);
            String key = "request".equals(typeOf(record)) ? "request-" + ReplacementServer.id(record) : "store-" + json.get("store_id").getAsLong();
            if (!markers.has(key)) markers.add(key, new JsonArray());
            markers.getAsJsonArray(key).add(json);
        }
        JsonObject answer = page(cards, "cards", call);
        answer.add("markers", markers);
        return answer;
    }

    /** Active products or services (type "product" or "service"), events or moments that match the query and the filters. */
    private List<JsonObject> posts(String type, ReplacementServer.Call call, List<String> words) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : data.posts().values()) {
            if (!type.equals(ReplacementServer.kind(post))) continue;
            if (post.has("is_active") && !post.get("is_active").getAsBoolean()) continue;
            if (matches(words, post, "name", "description", "tags") && priced(post, call) && inCategory(post, call)) found.add(post);
        }
        return found;
    }

    /** A product or service with its store's name, logo and address, and its category, as the map's markers read them. */
    private JsonObject productJson(JsonObject post, JsonObject viewer, double[] position) {
        JsonObject json = server.postData(post, viewer, position);
        JsonObject store = data.store(json.get("store_id").getAsLong());
        if (store != null) {
            for (String key : Arrays.asList("store_name", "logo", "address1", "address2")) {
                if (store.has(key) && !json.has(key)) json.add(key, store.get(key));
            }
        }
        JsonObject category = category(post);
        if (category != null) json.add("category_info", category);
        return json;
    }

    // endregion

    // region Mixed search, tags, suggestions

    /**
     * core GET /v5/all/search?viewer_id&query[&lat&lon|country][&total&offset&category&min_price&max_price]:
     * SearchResponse, the products (and services), requests, stores and users that match the query,
     * nearest first where they have a place.
     */
    private JsonElement everything(ReplacementServer.Call call) {
        JsonObject viewer = viewer(call);
        double[] position = call.query.containsKey("lat") && call.query.containsKey("lon")
                && !(Double.parseDouble(call.query.get("lat")) == 0 && Double.parseDouble(call.query.get("lon")) == 0)
                ? call.position(null) : (viewer == null ? null : data.position(ReplacementServer.id(viewer)));
        List<String> words = words(call.query.get("query"));
        List<JsonObject> posts = posts("product", call, words);
        posts.addAll(posts("service", call, words));
        JsonArray products = new JsonArray();
        for (JsonObject post : limit(sorted(nearest(posts, position), call), call)) products.add(productJson(post, viewer, position));
        JsonArray requests = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject request : data.table("requests").values()) {
            if (matches(words, request, "name", "description") && priced(request, call)) found.add(request);
        }
        for (JsonObject request : limit(nearest(found, position), call)) requests.add(requestJson(request, viewer, position));
        JsonArray stores = new JsonArray();
        found = new ArrayList<>();
        for (JsonObject store : data.stores().values()) {
            if (matches(words, store, "store_name", "description", "bio")) found.add(store);
        }
        for (JsonObject store : limit(nearest(found, position), call)) stores.add(server.storeJson(store, viewer, position));
        JsonArray users = new JsonArray();
        found = new ArrayList<>();
        for (JsonObject user : data.users().values()) {
            if (matches(words, user, "name", "username")) found.add(user);
        }
        for (JsonObject user : limit(found, call)) users.add(server.userJson(user, viewer, position));
        JsonObject answer = new JsonObject();
        answer.add("products", products);
        answer.add("requests", requests);
        answer.add("stores", stores);
        answer.add("users", users);
        return answer;
    }

    /**
     * core GET /v5/all/search/tags?query=<tag>&page&page_size: GetTagDetailsResponse, the products,
     * services and moments that carry the tag (in their tags or as a #hashtag), newest first, under data.
     */
    private JsonElement tagDetails(ReplacementServer.Call call) {
        String tag = call.query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        if (tag.startsWith("#")) tag = tag.substring(1);
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject post : data.postsNewestFirst()) {
            if (ReplacementServer.isEvent(post) || !tagsOf(post).contains(tag)) continue;
            JsonObject json = new JsonObject();
            json.add("id", post.get("id"));
            json.addProperty("type", ReplacementServer.kind(post));
            json.add("images", post.has("images") ? post.get("images") : new JsonArray());
            for (String key : Arrays.asList("video_url", "video_thumbnail")) {
                if (post.has(key)) json.add(key, post.get(key));
            }
            results.add(json);
        }
        return page(results, "data", call);
    }

    /** core GET /v5/products/suggest?query: GetProductSuggestResponse, the names of the products and services that match. */
    private JsonElement suggestProducts(ReplacementServer.Call call) {
        List<String> words = words(call.query.get("query"));
        JsonArray names = new JsonArray();
        for (JsonObject post : data.postsNewestFirst()) {
            String kind = ReplacementServer.kind(post);
            if (words.isEmpty() || !("product".equals(kind) || "service".equals(kind))) continue;
            if (post.has("is_active") && !post.get("is_active").getAsBoolean()) continue;
            JsonPrimitive name = new JsonPrimitive(post.get("name").getAsString());
            if (matches(words, post, "name", "tags") && !names.contains(name)) names.add(name);
        }
        JsonObject answer = new JsonObject();
        answer.add("products", names);
        return answer;
    }

    /**
     * core GET /v5/all/suggest/tag|storehandle|username?query: the tags ({tags: [Tag]}), stores
     * ({stores: [Store]}) or users ({users: [User]}) whose name begins with the query.
     */
    private JsonElement suggest(ReplacementServer.Call call, String what) {
        String prefix = call.query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT).replaceFirst("^[#@]", "");
        JsonArray list = new JsonArray();
        String key;
        switch (what) {
            case "tag":
                key = "tags";
                for (Map.Entry<String, Integer> tag : tagCounts().entrySet()) {
                    if (!tag.getKey().startsWith(prefix)) continue;
                    JsonObject json = new JsonObject();
                    json.addProperty("tag", tag.getKey());
                    json.addProperty("count", tag.getValue());
                    list.add(json);
                }
                break;
            case "storehandle":
                key = "stores";
                for (JsonObject store : data.stores().values()) {
                    if (store.get("store_name").getAsString().toLowerCase(Locale.ROOT).startsWith(prefix)) list.add(server.storeJson(store, null, null));
                }
                break;
            case "username":
                key = "users";
                for (JsonObject user : data.users().values()) {
                    if (user.has("username") && user.get("username").getAsString().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                        list.add(server.userJson(user, null, null));
                    }
                }
                break;
            default:
                return null;
        }
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        return answer;
    }

    /**
     * core GET /v5/stores/searchProducts|searchServices?radius=202020km&viewer_id&(lat&lon|country):
     * StoreProductSearchResponse, the stores within the radius that offer products (or services), nearest first.
     */
    private JsonElement storesWith(ReplacementServer.Call call, String kind) {
        JsonObject viewer = viewer(call);
        double[] position = call.position(viewer);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : data.stores().values()) {
            for (JsonObject post : data.posts().values()) {
                if (kind.equals(ReplacementServer.kind(post)) && post.get("user_id").getAsLong() == store.get("user_id").getAsLong()) {
                    found.add(store);
                    break;
                }
            }
        }
        JsonArray stores = new JsonArray();
        for (JsonObject store : near(found, call, position)) stores.add(server.storeJson(store, viewer, position));
        JsonObject answer = new JsonObject();
        answer.add("stores", stores);
        return answer;
    }

    // endregion

    // region Requests

    /** core GET /v5/requests/all?uid: GetRequestsResponse, the user's requests, newest first. */
    private JsonElement requests(ReplacementServer.Call call) {
        JsonObject viewer = call.query.containsKey("uid") ? data.user(call.longParam("uid", 0)) : call.caller;
        if (viewer == null) throw new ReplacementServer.Failure(404, "no such user");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject request : data.table("requests").values()) {
            if (request.get("user_id").getAsLong() == ReplacementServer.id(viewer)) mine.add(request);
        }
        mine.sort((a, b) -> Long.compare(Data.millis(b, "created_at"), Data.millis(a, "created_at")));
        JsonArray list = new JsonArray();
        for (JsonObject request : mine) list.add(requestJson(request, viewer, call.position(viewer)));
        JsonObject answer = new JsonObject();
        answer.add("requests", list);
        return answer;
    }

    /**
     * core POST /v5/requests, a Request {name, description, price_in_cents, expires_at, location,
     * address1, address2}: the signed-in user's new request, as a Request. 400 without a name.
     */
    private JsonElement createRequest(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject body = call.body();
        if (body == null || !body.has("name") || body.get("name").getAsString().trim().isEmpty()) {
            throw new ReplacementServer.Failure(400, "name is required");
        }
        JsonObject request = new JsonObject();
        request.addProperty("id", data.nextId());
        request.addProperty("user_id", ReplacementServer.id(me));
        request.addProperty("type", "request");
        for (String key : Arrays.asList("name", "description", "price_in_cents", "expires_at", "location", "address1", "address2")) {
            if (body.has(key) && !body.get(key).isJsonNull()) request.add(key, body.get(key));
        }
        request.addProperty("created_at", Data.now());
        data.table("requests").put(ReplacementServer.id(request), request);
        return requestJson(request, me, call.position(me));
    }

    /**
     * core GET /v5/requests/{id}/mpview?viewer_id: GetRequestDetailsResponse {product: the request,
     * user_info: who asked, is_liked: whether the viewer likes it}; 404 for an unknown id.
     */
    private JsonElement requestDetails(ReplacementServer.Call call) {
        JsonObject request = request(call.longArg(0));
        JsonObject viewer = viewer(call);
        JsonObject answer = new JsonObject();
        answer.add("product", requestJson(request, viewer, call.position(viewer)));
        answer.add("user_info", server.userJson(data.user(request.get("user_id").getAsLong()), viewer, null));
        answer.addProperty("is_liked", viewer != null && likeOf(ReplacementServer.id(viewer), ReplacementServer.id(request)) != null);
        return answer;
    }

    /** core DELETE /v5/requests/{id}: the caller's own request goes, with its likes; 403 for another's, 404 for an unknown id. */
    private JsonElement deleteRequest(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject request = request(call.longArg(0));
        if (request.get("user_id").getAsLong() != ReplacementServer.id(me)) {
            throw new ReplacementServer.Failure(403, "only its owner can delete a request");
        }
        data.table("requests").remove(ReplacementServer.id(request));
        data.table("request_likes").values().removeIf(like -> like.get("request_id").getAsLong() == ReplacementServer.id(request));
        return new JsonObject();
    }

    /** core PUT /v5/users/like/request, LikeRequestRequest {request_id}: the caller likes the request (once). */
    private JsonElement likeRequest(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject body = call.body();
        if (body == null || !body.has("request_id")) throw new ReplacementServer.Failure(400, "request_id is required");
        JsonObject request = request(body.get("request_id").getAsLong());
        if (likeOf(ReplacementServer.id(me), ReplacementServer.id(request)) == null) {
            JsonObject like = new JsonObject();
            like.addProperty("id", data.nextId());
            like.addProperty("user_id", ReplacementServer.id(me));
            like.addProperty("request_id", ReplacementServer.id(request));
            like.addProperty("created_at", Data.now());
            data.table("request_likes").put(ReplacementServer.id(like), like);
        }
        return new JsonObject();
    }

    /** core DELETE /v5/users/like/request/{id}: the caller's like of the request goes. */
    private JsonElement unlikeRequest(ReplacementServer.Call call) {
        JsonObject me = call.signedIn();
        JsonObject like = likeOf(ReplacementServer.id(me), ReplacementServer.id(request(call.longArg(0))));
        if (like != null) data.table("request_likes").remove(ReplacementServer.id(like));
        return new JsonObject();
    }

    private JsonObject request(long id) {
        JsonObject request = data.table("requests").get(id);
        if (request == null) throw new ReplacementServer.Failure(404, "no such request: " + id);
        return request;
    }

    private JsonObject likeOf(long userId, long requestId) {
        for (JsonObject like : data.table("request_likes").values()) {
            if (like.get("user_id").getAsLong() == userId && like.get("request_id").getAsLong() == requestId) return like;
        }
        return null;
    }

    /** A Request (also read as a Product of type "request"): its fields, who asked, its likes and the distance. */
    private JsonObject requestJson(JsonObject request, JsonObject viewer, double[] position) {
        JsonObject json = ReplacementServer.copy(request);
        json.add("user_info", server.userJson(data.user(request.get("user_id").getAsLong()), viewer, null));
        int likes = 0;
        for (JsonObject like : data.table("request_likes").values()) {
            if (like.get("request_id").getAsLong() == ReplacementServer.id(request)) likes++;
        }
        json.addProperty("total_likes", likes);
        ReplacementServer.addDistance(json, request, position);
        return json;
    }

    // endregion

    // region Likes

    /**
     * core GET /v5/users/like/{id}[?page&per_page]: GetUserLikesResponse, the products and services
     * the user liked, the latest like first, under products.
     */
    private JsonElement likedProducts(ReplacementServer.Call call) {
        long userId = call.longArg(0);
        if (data.user(userId) == null) throw new ReplacementServer.Failure(404, "no such user: " + userId);
        JsonObject viewer = call.caller;
        List<JsonObject> likes = new ArrayList<>(data.likes());
        likes.sort((a, b) -> Long.compare(Data.millis(b, "created_at"), Data.millis(a, "created_at")));
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject like : likes) {
            JsonObject post = data.post(like.get("target_id").getAsLong());
            if (like.get("user_id").getAsLong() != userId || post == null || !Data.isOn(like, post)
                    || !"product".equals(post.get("card_type").getAsString())) continue;
            products.add(productJson(post, viewer, call.position(viewer)));
        }
        return page(products, "products", call);
    }

    // endregion

    // region Rules

    private JsonObject viewer(ReplacementServer.Call call) {
        return call.caller != null ? call.caller : data.user(call.longParam("viewer_id", 0));
    }

    /** The query's words, lower case; none for an empty or absent query. */
    static List<String> words(String query) {
        List<String> words = new ArrayList<>();
        if (query == null) return words;
        for (String word : query.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            word = word.replaceFirst("^[#@]", "");
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }

    /** Whether every word occurs in one of the record's fields (or its #tags). */
    private static boolean matches(List<String> words, JsonObject record, String... keys) {
        if (words.isEmpty()) return true;
        if (record == null) return false;
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (record.has(key) && record.get(key).isJsonPrimitive()) text.append(record.get(key).getAsString()).append(' ');
        }
        return matches(words, text.toString());
    }

    private static boolean matches(List<String> words, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!lower.contains(word)) return false;
        }
        return true;
    }

    /** The tags of a post: its tags field and the #hashtags of its description, lower case. */
    static List<String> tagsOf(JsonObject post) {
        List<String> tags = new ArrayList<>();
        if (post.has("tags") && !post.get("tags").isJsonNull()) {
            for (String tag : post.get("tags").getAsString().toLowerCase(Locale.ROOT).split("[,\\s#]+")) {
                if (!tag.isEmpty() && !tags.contains(tag)) tags.add(tag);
            }
        }
        if (post.has("description") && !post.get("description").isJsonNull()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("#(\\w+)").matcher(post.get("description").getAsString());
            while (m.find()) {
                String tag = m.group(1).toLowerCase(Locale.ROOT);
                if (!tags.contains(tag)) tags.add(tag);
            }
        }
        return tags;
    }

    /** Every tag the posts carry, with the number of posts that carry it. */
    private Map<String, Integer> tagCounts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject post : data.posts().values()) {
            for (String tag : tagsOf(post)) counts.merge(tag, 1, Integer::sum);
        }
        return counts;
    }

    /** Whether the record's price (dollars; a request's price_in_cents / 100) lies between min_price and max_price. */
    private static boolean priced(JsonObject record, ReplacementServer.Call call) {
        double min = call.query.containsKey("min_price") ? Double.parseDouble(call.query.get("min_price")) : 0;
        String maxText = call.query.get("max_price");
        double max = maxText == null || maxText.isEmpty() ? 0 : Double.parseDouble(maxText);
        if (min <= 0 && max <= 0) return true;
        double price = record.has("price") ? record.get("price").getAsDouble()
                : record.has("price_in_cents") ? record.get("price_in_cents").getAsDouble() / 100 : 0;
        return price >= min && (max <= 0 || price <= max);
    }

    /** Whether the record is in one of the categories the call names (ids, "3,7"); any record when it names none. */
    private boolean inCategory(JsonObject record, ReplacementServer.Call call) {
        String ids = call.query.get("category");
        if (ids == null || ids.isEmpty()) return true;
        JsonObject category = category(record);
        if (category == null) return false;
        for (String id : ids.split(",")) {
            if (id.trim().equals(category.get("id").getAsString())) return true;
        }
        return false;
    }

    /**
     * The category record (data.table("categories")) that the record's category field names, by id,
     * or by name among the categories of the record's type (product, service, request); null when none.
     */
    private JsonObject category(JsonObject record) {
        if (!record.has("category") || record.get("category").isJsonNull()) return null;
        String named = record.get("category").getAsString();
        for (JsonObject category : data.table("categories").values()) {
            if (category.get("id").getAsString().equals(named) || (category.get("name").getAsString().equalsIgnoreCase(named)
                    && category.get("type").getAsString().equals(typeOf(record)))) {
                return category;
            }
        }
        return null;
    }

    /**
     * The records with a location within the map's bounds when the call sends them (bottom_right/
     * top_left or bottom_left/top_right corners), else within the radius of the position (all of
     * them when there is no position); nearest the position first.
     */
    private static List<JsonObject> near(List<JsonObject> records, ReplacementServer.Call call, double[] position) {
        double[] box = bounds(call);
        double radius = radiusKm(call.query.get("radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            if (!record.has("location")) continue;
            JsonObject location = record.getAsJsonObject("location");
            double lat = location.get("lat").getAsDouble();
            double lon = location.get("lon").getAsDouble();
            if (box != null) {
                if (lat >= box[0] && lat <= box[1] && lon >= box[2] && lon <= box[3]) found.add(record);
            } else if (position == null || ReplacementServer.kilometres(position[0], position[1], lat, lon) <= radius) {
                found.add(record);
            }
        }
        return nearest(found, position);
    }

    /** The records, nearest the position first (as they are without a position; those without a location last). */
    private static List<JsonObject> nearest(List<JsonObject> records, double[] position) {
        List<JsonObject> list = new ArrayList<>(records);
        if (position != null) list.sort(Comparator.comparingDouble(r -> distance(r, position)));
        return list;
    }

    private static double distance(JsonObject record, double[] position) {
        if (!record.has("location")) return Double.MAX_VALUE;
        JsonObject location = record.getAsJsonObject("location");
        return ReplacementServer.kilometres(position[0], position[1], location.get("lat").getAsDouble(), location.get("lon").getAsDouble());
    }

    /** {south, north, west, east} of the map's bounds the call sends, or null. */
    private static double[] bounds(ReplacementServer.Call call) {
        for (String[] corners : new String[][]{{"bottom_right", "top_left"}, {"bottom_left", "top_right"}}) {
            String[] keys = {corners[0] + "_lat", corners[1] + "_lat", corners[0] + "_lon", corners[1] + "_lon"};
            if (!call.query.keySet().containsAll(Arrays.asList(keys))) continue;
            double lat1 = Double.parseDouble(call.query.get(keys[0]));
            double lat2 = Double.parseDouble(call.query.get(keys[1]));
            double lon1 = Double.parseDouble(call.query.get(keys[2]));
            double lon2 = Double.parseDouble(call.query.get(keys[3]));
            return new double[]{Math.min(lat1, lat2), Math.max(lat1, lat2), Math.min(lon1, lon2), Math.max(lon1, lon2)};
        }
        return null;
    }

    /** "202020km", "5mi" or a number of km; RADIUS_KM when absent. */
    static double radiusKm(String radius) {
        if (radius == null || radius.isEmpty()) return RADIUS_KM;
        String text = radius.trim().toLowerCase(Locale.ROOT);
        if (text.endsWith("mi")) return Double.parseDouble(text.substring(0, text.length() - 2)) * 1.609344;
        if (text.endsWith("km")) text = text.substring(0, text.length() - 2);
        return Double.parseDouble(text);
    }

    /** The records in the order the call's sort asks: "new" (newest first), "price", "-price"; as they are otherwise. */
    private static List<JsonObject> sorted(List<JsonObject> records, ReplacementServer.Call call) {
        List<JsonObject> list = new ArrayList<>(records);
        String sort = call.query.getOrDefault("sort", "");
        if ("new".equals(sort)) {
            list.sort((a, b) -> Long.compare(Data.millis(b, "created_at"), Data.millis(a, "created_at")));
        } else if ("price".equals(sort) || "-price".equals(sort)) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(r -> r.has("price") ? r.get("price").getAsDouble()
                    : r.has("price_in_cents") ? r.get("price_in_cents").getAsDouble() / 100 : 0);
            list.sort("price".equals(sort) ? byPrice : byPrice.reversed());
        }
        return list;
    }

    /** The part of the list that the call's offset and total (0 or absent: no limit) ask for. */
    private static List<JsonObject> limit(List<JsonObject> records, ReplacementServer.Call call) {
        int offset = Math.max(0, call.intParam("offset", 0));
        int total = call.intParam("total", 0);
        int end = total > 0 ? Math.min(records.size(), offset + total) : records.size();
        return offset >= end ? new ArrayList<>() : records.subList(offset, end);
    }

    private static String typeOf(JsonObject record) {
        return record.has("type") ? record.get("type").getAsString() : "";
    }

    /** One page {page, per_page, has_more, <key>: [...]}; pages count from 1, per_page (or page_size) defaults to 20. */
    static JsonObject page(List<JsonObject> items, String key, ReplacementServer.Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int perPage = Math.max(1, call.intParam("per_page", call.intParam("page_size", 20)));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) list.add(items.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("per_page", perPage);
        answer.addProperty("has_more", items.size() > page * perPage);
        answer.add(key, list);
        return answer;
    }

    // endregion
}

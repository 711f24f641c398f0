package com.valbevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's endpoints for feeds and content (products, moments, events, comments, likes, follows,
 * reports, profiles, stores, reviews, announcements). Other tables it uses: "flags" (user_id, type, target_id),
 * "blocks" (blocker_id, user_id), "reviews" (store_id, user_id, star, content) and "announcements" (store_id,
 * description, images, created_at).
 */
final class Content implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Content(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        if (call.is("GET", "/core/v4/products/*/mpview")) return productDetails(call);
        if (call.is("GET", "/core/v5/moments/*/mpview")) return postDetails(call, "moment");
        if (call.is("GET", "/core/v5/events/*/mpview")) return postDetails(call, "event");
        if (call.is("GET", "/core/v5/stores/*/mpview")) return storeDetails(call);
        for (String kind : new String[]{"product", "moment", "event"}) {
            if (call.is("GET", "/core/v5/" + kind + "s/*/comment")) return comments(call, kind);
            if (call.is("POST", "/core/v5/" + kind + "s/*/comment")) return comment(call, kind);
            if (call.is("PUT", "/core/v5/users/like/" + kind + "/*")) return like(call, kind, true);
            if (call.is("DELETE", "/core/v5/users/like/" + kind + "/*")) return like(call, kind, false);
        }
        if (call.is("PUT", "/core/v5/comments/*/flag")) return flag(call, "comment");
        if (call.is("PUT", "/core/v5/users/*/flag")) return flag(call, "user");
        if (call.is("PUT", "/core/v5/products/*/flag")) return flag(call, "product");
        if (call.is("PUT", "/core/v5/moments/*/flag")) return flag(call, "moment");
        if (call.is("GET", "/core/v5/users/*/likers")) return likers(call);
        if (call.is("GET", "/core/v5/users/*/resources")) return resources(call, user(call.longArg(0)), null);
        if (call.is("GET", "/core/v5/stores/*/resources")) return resources(call, null, store(call.longArg(0)));
        if (call.is("GET", "/core/v5/users/*/moments")) return moments(call);
        if (call.is("GET", "/core/v5/users/*/publicfeed")) return publicFeed(call, user(call.longArg(0)), null);
        if (call.is("GET", "/core/v5/stores/*/publicfeed")) return publicFeed(call, null, store(call.longArg(0)));
        if (call.is("GET", "/core/v5/stores/*/taggingmoments")) return taggingMoments(call);
        if (call.is("GET", "/core/v5/stores/*/products")) return storeProducts(call);
        if (call.is("GET", "/core/v5/stores/*/review")) return reviews(call);
        if (call.is("GET", "/core/v5/stores/*/announcement")) return announcements(call);
        if (call.is("DELETE", "/core/v5/stores/announcement/*")) return deleteAnnouncement(call);
        if (call.is("GET", "/id/v2/api/profile")) return profile(call);
        if (call.is("PUT", "/id/v2/api/profile/*/follow")) return follow(call, true);
        if (call.is("PUT", "/id/v2/api/profile/*/unfollow")) return follow(call, false);
        if (call.is("PUT", "/id/v2/api/profile/*/block")) return block(call);
        if (call.is("GET", "/id/v2/api/profile/*/follower")) return follows(call, true);
        if (call.is("GET", "/id/v2/api/profile/*/following")) return follows(call, false);
        return null;
    }

    // region Lookups

    /** The signed-in caller, else the user named by viewer_id, else null. */
    private JsonObject viewer(ReplacementServer.Call call) {
        return call.caller != null ? call.caller : data.user(call.longParam("viewer_id", 0));
    }

    private JsonObject user(long id) {
        JsonObject user = data.user(id);
        if (user == null) throw new ReplacementServer.Failure(404, "no such user: " + id);
        return user;
    }

    private JsonObject store(long id) {
        JsonObject store = data.store(id);
        if (store == null) throw new ReplacementServer.Failure(404, "no such store: " + id);
        return store;
    }

    /** A live post of the kind, or a 404 failure. */
    private JsonObject post(long id, String kind) {
        JsonObject post = data.post(id);
        if (post == null || !kind.equals(post.get("card_type").getAsString()) || !live(post)) {
            throw new ReplacementServer.Failure(404, "no such " + kind + ": " + id);
        }
        return post;
    }

    static boolean live(JsonObject post) {
        return !post.has("is_active") || post.get("is_active").getAsBoolean();
    }

    /** Whether the viewer blocked the user. */
    private boolean blocked(JsonObject viewer, long userId) {
        if (viewer == null) return false;
        for (JsonObject block : data.table("blocks").values()) {
            if (block.get("blocker_id").getAsLong() == ReplacementServer.id(viewer) && block.get("user_id").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** Live posts, newest first, that the filter takes and whose owner the viewer has not blocked. */
    private List<JsonObject> posts(JsonObject viewer, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : data.postsNewestFirst()) {
            if (live(post) && filter.test(post) && !blocked(viewer, post.get("user_id").getAsLong())) list.add(post);
        }
        return list;
    }

    /** The store id a post belongs to: its own store_id, else its owner's store. */
    private long storeIdOf(JsonObject post) {
        if (post.has("store_id")) return post.get("store_id").getAsLong();
        JsonObject store = data.storeOf(post.get("user_id").getAsLong());
        return store == null ? 0 : ReplacementServer.id(store);
    }

    /** One page of a list under the given key, with page, per_page (or limit), total and has_more. */
    private static JsonObject page(String key, List<JsonObject> all, ReplacementServer.Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int perPage = Math.max(1, call.intParam("per_page", call.intParam("limit", 30)));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) list.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("per_page", perPage);
        answer.addProperty("total", all.size());
        answer.addProperty("has_more", page * perPage < all.size());
        answer.add(key, list);
        return answer;
    }

    private static JsonObject done(String message) {
        return ReplacementServer.message(message);
    }

    // endregion

    // region Products, moments, events

    /** core GET /v4/products/{id}/mpview: GetProductDetailsResponse {product, store, user_info, is_liked, ...}. */
    private JsonElement productDetails(ReplacementServer.Call call) {
        JsonObject viewer = viewer(call);
        double[] position = call.position(viewer);
        JsonObject product = server.postData(post(call.longArg(0), "product"), viewer, position);
        product.addProperty("flagged", flagged("product", ReplacementServer.id(product)));
        JsonObject answer = new JsonObject();
        answer.add("product", product);
        for (String key : new String[]{"total_comments", "is_liked", "is_following", "last5comments", "user_info"}) {
            answer.add(key, product.get(key));
        }
        JsonObject store = data.store(storeIdOf(product));
        if (store != null) answer.add("store", server.storeJson(store, viewer, position));
        return answer;
    }

    /** core GET /v5/moments|events/{id}/mpview: the post as CardData (GetMoment|EventCardDetailsResponse). */
    private JsonElement postDetails(ReplacementServer.Call call, String kind) {
        JsonObject viewer = viewer(call);
        JsonObject post = post(call.longArg(0), kind);
        JsonObject answer = server.postData(post, viewer, call.position(viewer));
        answer.addProperty("has_image", post.has("images") && post.getAsJsonArray("images").size() > 0);
        answer.addProperty("flagged", flagged(kind, ReplacementServer.id(post)));
        return answer;
    }

    // endregion

    // region Comments, likes, flags

    /** core GET /v5/{kind}s/{id}/comment: GetCommentsResponse, newest first (last_top). */
    private JsonElement comments(ReplacementServer.Call call, String kind) {
        JsonObject viewer = viewer(call);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : data.commentsOn(post(call.longArg(0), kind))) {
            if (!blocked(viewer, comment.get("user_id").getAsLong())) comments.add(0, server.commentJson(comment, viewer));
        }
        return page("comments", comments, call);
    }

    /** core POST /v5/{kind}s/{id}/comment: PostCommentRequest {content}; keeps the comment. */
    private JsonElement comment(ReplacementServer.Call call, String kind) {
        JsonObject me = call.signedIn();
        JsonObject post = post(call.longArg(0), kind);
        JsonObject body = call.body();
        if (body == null || !body.has("content") || body.get("content").getAsString().trim().isEmpty()) {
            throw new ReplacementServer.Failure(400, "content is required");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", data.nextId());
        comment.addProperty("user_id", ReplacementServer.id(me));
        comment.addProperty("type", kind);
        comment.addProperty("target_id", ReplacementServer.id(post));
        comment.add("content", body.get("content"));
        comment.addProperty("created_at", Data.now());
        data.comments().add(comment);
        return done("comment added");
    }

    /** core PUT|DELETE /v5/users/like/{kind}/{id}: likes or unlikes the post (twice is as once). */
    private JsonElement like(ReplacementServer.Call call, String kind, boolean on) {
        long me = ReplacementServer.id(call.signedIn());
        JsonObject post = post(call.longArg(0), kind);
        if (on && !data.liked(me, post)) {
            JsonObject like = new JsonObject();
            like.addProperty("user_id", me);
            like.addProperty("type", kind);
            like.addProperty("target_id", ReplacementServer.id(post));
            like.addProperty("created_at", Data.now());
            data.likes().add(like);
        }
        if (!on) data.likes().removeIf(like -> Data.isOn(like, post) && like.get("user_id").getAsLong() == me);
        return done(on ? "liked" : "unliked");
    }

    /** core PUT /v5/{comments,users,products,moments}/{id}/flag: keeps the report (an event's too, on the moments path); answers {}. */
    private JsonElement flag(ReplacementServer.Call call, String kind) {
        long me = ReplacementServer.id(call.signedIn());
        long id = call.longArg(0);
        if ("moment".equals(kind) && data.post(id) != null && "event".equals(data.post(id).get("card_type").getAsString())) kind = "event";
        boolean known = "comment".equals(kind) ? data.comments().stream().anyMatch(c -> ReplacementServer.id(c) == id)
                : "user".equals(kind) ? data.user(id) != null : data.post(id) != null && kind.equals(data.post(id).get("card_type").getAsString());
        if (!known) throw new ReplacementServer.Failure(404, "no such " + kind + ": " + id);
        JsonObject flag = new JsonObject();
        flag.addProperty("id", data.nextId());
        flag.addProperty("user_id", me);
        flag.addProperty("type", kind);
        flag.addProperty("target_id", id);
        flag.addProperty("created_at", Data.now());
        data.table("flags").put(ReplacementServer.id(flag), flag);
        return new JsonObject();
    }

    private boolean flagged(String kind, long id) {
        for (JsonObject flag : data.table("flags").values()) {
            if (kind.equals(flag.get("type").getAsString()) && flag.get("target_id").getAsLong() == id) return true;
        }
        return false;
    }

    /** core GET /v5/users/{id}/likers: GetLikersResponse, the users who liked the user's posts, latest first. */
    private JsonElement likers(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(user(call.longArg(0)));
        JsonObject viewer = viewer(call);
        List<JsonObject> likes = new ArrayList<>(data.likes());
        likes.sort((a, b) -> Long.compare(Data.millis(b, "created_at"), Data.millis(a, "created_at")));
        List<Long> ids = new ArrayList<>();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject like : likes) {
            JsonObject post = data.post(like.get("target_id").getAsLong());
            long likerId = like.get("user_id").getAsLong();
            if (post == null || !Data.isOn(like, post) || post.get("user_id").getAsLong() != userId || ids.contains(likerId)) continue;
            ids.add(likerId);
            users.add(server.userJson(data.user(likerId), viewer, null));
        }
        return page("users", users, call);
    }

    // endregion

    // region Profiles, follows, blocks

    /** id GET /v2/api/profile?id=<id, username or @username>: UserProfileResponse of another user, with his follower ids. */
    private JsonElement profile(ReplacementServer.Call call) {
        String key = String.valueOf(call.query.get("id")).replaceFirst("^@", "");
        JsonObject user = null;
        for (JsonObject candidate : data.users().values()) {
            if (String.valueOf(ReplacementServer.id(candidate)).equals(key)
                    || candidate.has("username") && candidate.get("username").getAsString().equalsIgnoreCase(key)) {
                user = candidate;
            }
        }
        if (user == null) throw new ReplacementServer.Failure(404, "no such user: " + key);
        JsonObject viewer = viewer(call);
        JsonObject answer = server.userJson(user, viewer, call.position(viewer));
        JsonArray followers = new JsonArray();
        for (long followerId : data.followerIds(ReplacementServer.id(user))) followers.add(new JsonPrimitive(followerId));
        answer.add("followers", followers);
        if (!"true".equals(call.query.get("store"))) answer.remove("stores");
        return answer;
    }

    /** id PUT /v2/api/profile/{id}/follow|unfollow: the caller follows or stops following the user. */
    private JsonElement follow(ReplacementServer.Call call, boolean on) {
        long me = ReplacementServer.id(call.signedIn());
        long userId = ReplacementServer.id(user(call.longArg(0)));
        if (userId == me) throw new ReplacementServer.Failure(400, "you can't follow yourself");
        if (on && !data.follows(me, userId)) {
            JsonObject follow = new JsonObject();
            follow.addProperty("follower_id", me);
            follow.addProperty("user_id", userId);
            follow.addProperty("created_at", Data.now());
            data.follows().add(follow);
        }
        if (!on) {
            data.follows().removeIf(f -> f.get("follower_id").getAsLong() == me && f.get("user_id").getAsLong() == userId);
        }
        return done(on ? "followed" : "unfollowed");
    }

    /** id PUT /v2/api/profile/{id}/block: the caller blocks the user (his posts and comments leave the caller's lists) and stops following him. */
    private JsonElement block(ReplacementServer.Call call) {
        JsonObject caller = call.signedIn();
        long me = ReplacementServer.id(caller);
        long userId = ReplacementServer.id(user(call.longArg(0)));
        if (!blocked(caller, userId)) {
            JsonObject block = new JsonObject();
            block.addProperty("id", data.nextId());
            block.addProperty("blocker_id", me);
            block.addProperty("user_id", userId);
            block.addProperty("created_at", Data.now());
            data.table("blocks").put(ReplacementServer.id(block), block);
        }
        data.follows().removeIf(f -> f.get("follower_id").getAsLong() == me && f.get("user_id").getAsLong() == userId);
        return done("blocked");
    }

    /** id GET /v2/api/profile/{id}/follower|following: GetFollowersResponse {users, page, has_more}, latest first. */
    private JsonElement follows(ReplacementServer.Call call, boolean followers) {
        long userId = ReplacementServer.id(user(call.longArg(0)));
        JsonObject viewer = viewer(call);
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : data.follows()) {
            long other = followers ? f.get("follower_id").getAsLong() : f.get("user_id").getAsLong();
            if ((followers ? f.get("user_id") : f.get("follower_id")).getAsLong() == userId) {
                users.add(0, server.userJson(data.user(other), viewer, null));
            }
        }
        return page("users", users, call);
    }

    // endregion

    // region Users' and stores' lists

    /** core GET /v5/users|stores/{id}/resources?page&limit: GetResourcesResponse, the posts as CardData. */
    private JsonElement resources(ReplacementServer.Call call, JsonObject user, JsonObject store) {
        JsonObject viewer = viewer(call);
        double[] position = call.position(viewer);
        List<JsonObject> resources = new ArrayList<>();
        for (JsonObject post : posts(viewer, p -> user != null ? p.get("user_id").getAsLong() == ReplacementServer.id(user)
                : storeIdOf(p) == ReplacementServer.id(store))) {
            resources.add(server.postData(post, viewer, position));
        }
        return page("resources", resources, call);
    }

    /** core GET /v5/users/{id}/moments: GetMomentsResponse. */
    private JsonElement moments(ReplacementServer.Call call) {
        long userId = ReplacementServer.id(user(call.longArg(0)));
        JsonObject viewer = viewer(call);
        List<JsonObject> moments = new ArrayList<>();
        for (JsonObject post : posts(viewer, p -> "moment".equals(p.get("card_type").getAsString()) && p.get("user_id").getAsLong() == userId)) {
            moments.add(server.postData(post, viewer, call.position(viewer)));
        }
        return page("moments", moments, call);
    }

    /** core GET /v5/users|stores/{id}/publicfeed: the user's (or store's) posts as big cards. */
    private JsonElement publicFeed(ReplacementServer.Call call, JsonObject user, JsonObject store) {
        JsonObject viewer = viewer(call);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject post : posts(viewer, p -> user != null ? p.get("user_id").getAsLong() == ReplacementServer.id(user)
                : storeIdOf(p) == ReplacementServer.id(store))) {
            JsonObject owner = data.user(post.get("user_id").getAsLong());
            cards.add(server.card("big", ReplacementServer.newVerb(post), owner, server.postData(post, viewer, call.position(viewer)),
                    Data.millis(post, "created_at"), viewer));
        }
        JsonObject answer = ReplacementServer.page(cards, call);
        answer.addProperty("total", cards.size());
        return answer;
    }

    /** core GET /v5/stores/{id}/taggingmoments: GetTaggingMomentsResponse, the moments that tag the store. */
    private JsonElement taggingMoments(ReplacementServer.Call call) {
        long storeId = ReplacementServer.id(store(call.longArg(0)));
        JsonObject viewer = viewer(call);
        List<JsonObject> moments = new ArrayList<>();
        for (JsonObject post : posts(viewer, p -> "moment".equals(p.get("card_type").getAsString())
                && p.has("tagged_store_id") && p.get("tagged_store_id").getAsLong() == storeId)) {
            moments.add(server.postData(post, viewer, call.position(viewer)));
        }
        return page("moments", moments, call);
    }

    /** core GET /v5/stores/{id}/products: GetProductsResponse, the store's products and services. */
    private JsonElement storeProducts(ReplacementServer.Call call) {
        long storeId = ReplacementServer.id(store(call.longArg(0)));
        JsonObject viewer = viewer(call);
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject post : posts(viewer, p -> "product".equals(p.get("card_type").getAsString()) && storeIdOf(p) == storeId)) {
            products.add(server.postData(post, viewer, call.position(viewer)));
        }
        return page("products", products, call);
    }

    // endregion

    // region Stores, reviews, announcements

    /**
     * A system announcement (user_id, title, description, url, images, created_at) as a big card of the social feed:
     * card_type system_notification_announcement, its text as reminder, its link and pictures as weblinksummary.
     */
    static JsonObject announcementCard(ReplacementServer server, Data data, JsonObject note, JsonObject viewer) {
        JsonObject target = new JsonObject();
        target.add("id", note.get("id"));
        target.addProperty("card_type", "system_notification_announcement");
        JsonObject card = server.card("big", "system_notification_announcement", data.user(note.get("user_id").getAsLong()),
                target, Data.millis(note, "created_at"), viewer);
        JsonObject reminder = new JsonObject();
        reminder.add("title", note.get("title"));
        reminder.add("description", note.get("description"));
        card.add("reminder", reminder);
        JsonObject link = new JsonObject();
        link.add("url", note.get("url"));
        link.add("images", note.get("images"));
        link.add("description", note.get("description"));
        card.add("weblinksummary", link);
        return card;
    }

    /** Reviews of the store, newest first. */
    private List<JsonObject> reviewsOf(long storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject review : data.table("reviews").values()) {
            if (review.get("store_id").getAsLong() == storeId) list.add(review);
        }
        list.sort((a, b) -> Long.compare(Data.millis(b, "created_at"), Data.millis(a, "created_at")));
        return list;
    }

    private JsonObject reviewJson(JsonObject review, JsonObject viewer) {
        JsonObject json = ReplacementServer.copy(review);
        json.add("user_info", server.userJson(data.user(review.get("user_id").getAsLong()), viewer, null));
        return json;
    }

    /** Announcements of the store, newest first. */
    private List<JsonObject> announcementsOf(long storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject announcement : data.table("announcements").values()) {
            if (announcement.get("store_id").getAsLong() == storeId) list.add(announcement);
        }
        list.sort((a, b) -> Long.compare(Data.millis(b, "created_at"), Data.millis(a, "created_at")));
        return list;
    }

    /** A StoreAnnouncement: id, description, createdAt, and its image URLs as RealmStrings {string}. */
    private static JsonObject announcementJson(JsonObject announcement) {
        JsonObject json = ReplacementServer.copy(announcement);
        json.add("createdAt", announcement.get("created_at"));
        JsonArray images = new JsonArray();
        if (announcement.has("images")) {
            for (JsonElement image : announcement.getAsJsonArray("images")) {
                JsonObject wrapped = new JsonObject();
                wrapped.add("string", image);
                images.add(wrapped);
            }
        }
        json.add("images", images);
        return json;
    }

    /** core GET /v5/stores/{id}/mpview: a Store with its owner, reviews count, average rating, latest review and announcement. */
    private JsonElement storeDetails(ReplacementServer.Call call) {
        JsonObject store = store(call.longArg(0));
        JsonObject viewer = viewer(call);
        JsonObject answer = server.storeJson(store, viewer, call.position(viewer));
        answer.add("user_info", server.userJson(data.user(store.get("user_id").getAsLong()), viewer, null));
        answer.getAsJsonObject("user_info").remove("store_info");
        answer.getAsJsonObject("user_info").remove("stores");
        List<JsonObject> reviews = reviewsOf(ReplacementServer.id(store));
        double stars = 0;
        for (JsonObject review : reviews) stars += review.get("star").getAsDouble();
        answer.addProperty("total_review", reviews.size());
        answer.addProperty("average_rating", reviews.isEmpty() ? 0 : stars / reviews.size());
        if (!reviews.isEmpty()) answer.add("last_review", reviewJson(reviews.get(0), viewer));
        List<JsonObject> announcements = announcementsOf(ReplacementServer.id(store));
        if (!announcements.isEmpty()) answer.add("last_announcement", announcementJson(announcements.get(0)));
        return answer;
    }

    /** core GET /v5/stores/{id}/review: GetReviewsResponse {reviews, total, page, per_page, hasMore, storeId}. */
    private JsonElement reviews(ReplacementServer.Call call) {
        long storeId = ReplacementServer.id(store(call.longArg(0)));
        JsonObject viewer = viewer(call);
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonObject review : reviewsOf(storeId)) reviews.add(reviewJson(review, viewer));
        JsonObject answer = page("reviews", reviews, call);
        answer.add("hasMore", answer.get("has_more"));
        answer.addProperty("storeId", storeId);
        return answer;
    }

    /** core GET /v5/stores/{id}/announcement: GetAnnouncementsResponse {total, announcements: {count, rows}}. */
    private JsonElement announcements(ReplacementServer.Call call) {
        List<JsonObject> list = announcementsOf(ReplacementServer.id(store(call.longArg(0))));
        JsonArray rows = new JsonArray();
        for (JsonObject announcement : list) rows.add(announcementJson(announcement));
        JsonObject inner = new JsonObject();
        inner.addProperty("count", list.size());
        inner.add("rows", rows);
        JsonObject answer = new JsonObject();
        answer.addProperty("total", list.size());
        answer.add("announcements", inner);
        return answer;
    }

    /** core DELETE /v5/stores/announcement/{id}: only the store's owner may delete it. */
    private JsonElement deleteAnnouncement(ReplacementServer.Call call) {
        long me = ReplacementServer.id(call.signedIn());
        Map<Long, JsonObject> table = data.table("announcements");
        JsonObject announcement = table.get(call.longArg(0));
        if (announcement == null) throw new ReplacementServer.Failure(404, "no such announcement: " + call.longArg(0));
        JsonObject store = data.store(announcement.get("store_id").getAsLong());
        if (store == null || store.get("user_id").getAsLong() != me) throw new ReplacementServer.Failure(403, "not your announcement");
        table.remove(call.longArg(0));
        return new JsonObject();
    }

    // endregion
}

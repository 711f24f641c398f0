package com.valbevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement server's endpoints for messaging, push and location (chat history, archive, push devices, location
 * sharing). Direct chats are the orders the server holds (table "orders"), one chat per buyer and store, keyed
 * "buyer::store" as the app keys its chat rooms; group chats are the table "groupchats" ({id, key, owner_id,
 * member_ids, plaintext, created_at}); each user's archived direct chats are the table "archives"; the devices'
 * push subscriptions the table "subscriptions"; the locations sent before meetups the table "locations".
 */
final class Messaging implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Messaging(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        if (call.is("GET", "/messaging/v5/chat/getChatHistory")) return chatHistory(call);
        if (call.is("GET", "/messaging/v5/chat/getGroupChatHistory")) return groupChatHistory(call);
        if (call.is("GET", "/messaging/v5/chat/getSummary")) return summary(call);
        if (call.is("PUT", "/messaging/v5/chat/archive")) return archive(call);
        if (call.is("POST", "/push/v2/subscribe")) return subscribe(call);
        if (call.is("POST", "/push/v2/unsubscribe")) return unsubscribe(call);
        if (call.is("POST", "/loc/location")) return sendLocation(call);
        return null;
    }

    // region Chats

    /**
     * messaging GET /v5/chat/getChatHistory?uid&archived&query&page&per_page: MessagesResponse of the caller's direct
     * chats, newest first: those he archived when archived=true, the others otherwise; query filters by the name shown.
     */
    private JsonElement chatHistory(ReplacementServer.Call call) {
        JsonObject caller = call.signedIn();
        boolean archived = "true".equals(call.query.get("archived"));
        List<JsonObject> chats = new ArrayList<>();
        for (JsonObject chat : directChats(ReplacementServer.id(caller)).values()) {
            if (isArchived(ReplacementServer.id(caller), chat) == archived && matches(call, shownName(caller, chat))) chats.add(chat);
        }
        return results(chats, call);
    }

    /** messaging GET /v5/chat/getGroupChatHistory?uid&query&page&per_page: the group chats the caller owns or is in. */
    private JsonElement groupChatHistory(ReplacementServer.Call call) {
        JsonObject caller = call.signedIn();
        long callerId = ReplacementServer.id(caller);
        List<JsonObject> chats = new ArrayList<>();
        for (JsonObject group : data.table("groupchats").values()) {
            boolean member = group.get("owner_id").getAsLong() == callerId;
            for (JsonElement id : group.getAsJsonArray("member_ids")) member |= id.getAsLong() == callerId;
            JsonObject owner = data.user(group.get("owner_id").getAsLong());
            if (!member || owner == null || !matches(call, owner.get("name").getAsString())) continue;
            JsonObject chat = new JsonObject();
            chat.add("key", group.get("key"));
            chat.add("owner_id", group.get("owner_id"));
            chat.add("owner_info", server.userJson(owner, caller, null));
            chat.add("member_ids", group.get("member_ids"));
            chat.add("plaintext", group.get("plaintext"));
            chat.addProperty("last_message_type", "message");
            chat.addProperty("last_updated", Data.millis(group, "created_at"));
            chat.addProperty("chat_room_id", "groupSummary");
            chats.add(chat);
        }
        return results(chats, call);
    }

    /** messaging GET /v5/chat/getSummary?uid&sid: the Message of the direct chat between buyer uid and store sid; 404 if none. */
    private JsonElement summary(ReplacementServer.Call call) {
        JsonObject caller = call.signedIn();
        JsonObject chat = directChats(ReplacementServer.id(caller)).get(call.longParam("uid", 0) + "::" + call.longParam("sid", 0));
        if (chat == null) throw new ReplacementServer.Failure(404, "no such chat");
        return chat;
    }

    /**
     * messaging PUT /v5/chat/archive: ArchiveMessageRequest {buyer, uid, sid, archive}; the chat between buyer uid and
     * store sid leaves the caller's list (archive=false brings it back). 404 when the caller has no such chat.
     */
    private JsonElement archive(ReplacementServer.Call call) {
        JsonObject caller = call.signedIn();
        JsonObject body = call.body();
        if (body == null || !body.has("uid") || !body.has("sid")) throw new ReplacementServer.Failure(400, "uid and sid are required");
        String key = body.get("uid").getAsLong() + "::" + body.get("sid").getAsLong();
        if (!directChats(ReplacementServer.id(caller)).containsKey(key)) throw new ReplacementServer.Failure(404, "no such chat");
        Map<Long, JsonObject> archives = data.table("archives");
        archives.values().removeIf(a -> a.get("user_id").getAsLong() == ReplacementServer.id(caller) && a.get("key").getAsString().equals(key));
        if (!body.has("archive") || body.get("archive").getAsBoolean()) {
            JsonObject record = new JsonObject();
            long id = data.nextId();
            record.addProperty("id", id);
            record.addProperty("user_id", ReplacementServer.id(caller));
            record.addProperty("key", key);
            record.addProperty("buyer", body.has("buyer") && body.get("buyer").getAsBoolean());
            record.addProperty("created_at", Data.now());
            archives.put(id, record);
        }
        return new JsonObject();
    }

    /** The user's direct chats by key "buyer::store": one per buyer and store among the orders, from the newest order. */
    private Map<String, JsonObject> directChats(long userId) {
        List<JsonObject> orders = new ArrayList<>(data.table("orders").values());
        orders.sort((a, b) -> Long.compare(Data.millis(b, "created_at"), Data.millis(a, "created_at")));
        Map<String, JsonObject> chats = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            long buyerId = buyerOf(order);
            JsonObject store = order.has("store_id") ? data.store(order.get("store_id").getAsLong()) : null;
            JsonObject buyer = data.user(buyerId);
            if (store == null || buyer == null || (buyerId != userId && store.get("user_id").getAsLong() != userId)) continue;
            String key = buyerId + "::" + ReplacementServer.id(store);
            if (!chats.containsKey(key)) chats.put(key, chat(key, order, buyer, store));
        }
        return chats;
    }

    /** The buyer of an order. */
    private static long buyerOf(JsonObject order) {
        for (String name : new String[]{"buyer_id", "customer_id", "user_id"}) {
            if (order.has(name) && !order.get(name).isJsonNull()) return order.get(name).getAsLong();
        }
        return 0;
    }

    /** A direct chat as a Message: key, customer, store, the order's price and status, its product and last text. */
    private JsonObject chat(String key, JsonObject order, JsonObject buyer, JsonObject store) {
        JsonObject chat = new JsonObject();
        chat.addProperty("key", key);
        JsonObject customer = new JsonObject();
        customer.add("id", buyer.get("id"));
        customer.add("name", buyer.get("name"));
        if (buyer.has("picture")) customer.add("picture", buyer.get("picture"));
        chat.add("customer", customer);
        JsonObject seller = new JsonObject();
        seller.add("id", store.get("id"));
        seller.add("store_name", store.get("store_name"));
        if (store.has("logo")) seller.add("logo", store.get("logo"));
        chat.add("store", seller);
        JsonArray members = new JsonArray();
        members.add(buyer.get("id"));
        members.add(store.get("user_id"));
        chat.add("member_ids", members);
        JsonObject product = order.has("product_id") ? data.post(order.get("product_id").getAsLong()) : null;
        String text = order.has("plaintext") ? order.get("plaintext").getAsString()
                : product != null ? "Order: " + product.get("name").getAsString() : "New order";
        chat.addProperty("plaintext", text);
        chat.addProperty("last_message_type", "message");
        chat.addProperty("chat_room_id", order.has("type") && "request".equals(order.get("type").getAsString()) ? "requestSummary" : "summary");
        for (String name : new String[]{"price_in_cents", "currency", "payment_status"}) {
            if (order.has(name)) chat.add(name, order.get(name));
        }
        if (product != null && !chat.has("price_in_cents")) {
            chat.addProperty("price_in_cents", Math.round(product.get("price").getAsDouble() * 100));
        }
        chat.addProperty("last_updated", Data.millis(order, "created_at"));
        return chat;
    }

    private boolean isArchived(long userId, JsonObject chat) {
        for (JsonObject a : data.table("archives").values()) {
            if (a.get("user_id").getAsLong() == userId && a.get("key").getAsString().equals(chat.get("key").getAsString())) return true;
        }
        return false;
    }

    /** The name the caller sees for a direct chat: the store's when he is the buyer, the buyer's otherwise. */
    private static String shownName(JsonObject caller, JsonObject chat) {
        boolean buyer = chat.getAsJsonObject("customer").get("id").getAsLong() == ReplacementServer.id(caller);
        return (buyer ? chat.getAsJsonObject("store").get("store_name") : chat.getAsJsonObject("customer").get("name")).getAsString();
    }

    private static boolean matches(ReplacementServer.Call call, String name) {
        String query = call.query.get("query");
        return query == null || query.isEmpty() || name.toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US));
    }

    /** One page of chats as MessagesResponse {results, page, per_page, has_more}. */
    private static JsonObject results(List<JsonObject> chats, ReplacementServer.Call call) {
        JsonObject page = ReplacementServer.page(chats, call);
        page.add("results", page.remove("cards"));
        return page;
    }

    // endregion

    // region Push and location

    /** push POST /v2/subscribe: RegisterPushRequest {type, user, token}; the device takes the caller's pushes. */
    private JsonElement subscribe(ReplacementServer.Call call) {
        JsonObject caller = call.signedIn();
        JsonObject body = call.body();
        if (body == null || !body.has("token") || body.get("token").isJsonNull()) throw new ReplacementServer.Failure(400, "token is required");
        if (body.has("user") && body.get("user").getAsLong() != ReplacementServer.id(caller)) {
            throw new ReplacementServer.Failure(403, "the device can only be subscribed for the signed-in user");
        }
        String token = body.get("token").getAsString();
        JsonObject device = subscription(token);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", data.nextId());
            device.addProperty("token", token);
            data.table("subscriptions").put(ReplacementServer.id(device), device);
        }
        device.add("type", body.get("type"));
        device.addProperty("user_id", ReplacementServer.id(caller));
        device.addProperty("subscribed", true);
        return new JsonObject();
    }

    /** push POST /v2/unsubscribe: DeregisterPushRequest {token}; the device takes no more pushes. 404 unless it is subscribed. */
    private JsonElement unsubscribe(ReplacementServer.Call call) {
        JsonObject body = call.body();
        JsonObject device = body == null || !body.has("token") ? null : subscription(body.get("token").getAsString());
        if (device == null || !device.get("subscribed").getAsBoolean()) throw new ReplacementServer.Failure(404, "no such device");
        device.addProperty("subscribed", false);
        return new JsonObject();
    }

    /** The push subscription of the device with this token, or null. */
    private JsonObject subscription(String token) {
        for (JsonObject device : data.table("subscriptions").values()) {
            if (device.get("token").getAsString().equals(token)) return device;
        }
        return null;
    }

    /**
     * loc POST /location: SendLocationRequest {lat, lon}, sent before a meetup; kept with the caller's orders (as
     * buyer or seller), and it becomes the caller's position.
     */
    private JsonElement sendLocation(ReplacementServer.Call call) {
        JsonObject caller = call.signedIn();
        JsonObject body = call.body();
        if (body == null || !body.has("lat") || !body.has("lon")) throw new ReplacementServer.Failure(400, "lat and lon are required");
        JsonObject location = new JsonObject();
        long id = data.nextId();
        location.addProperty("id", id);
        location.addProperty("user_id", ReplacementServer.id(caller));
        location.add("lat", body.get("lat"));
        location.add("lon", body.get("lon"));
        JsonArray orders = new JsonArray();
        for (JsonObject order : data.table("orders").values()) {
            JsonObject store = order.has("store_id") ? data.store(order.get("store_id").getAsLong()) : null;
            if (buyerOf(order) == ReplacementServer.id(caller) || (store != null && store.get("user_id").getAsLong() == ReplacementServer.id(caller))) {
                orders.add(new JsonPrimitive(ReplacementServer.id(order)));
            }
        }
        location.add("order_ids", orders);
        location.addProperty("created_at", Data.now());
        data.table("locations").put(id, location);
        JsonObject position = new JsonObject();
        position.add("lat", body.get("lat"));
        position.add("lon", body.get("lon"));
        data.updateLocation(position, caller);
        return new JsonObject();
    }

    // endregion
}

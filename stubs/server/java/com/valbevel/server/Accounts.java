package com.valbevel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement server's endpoints for accounts and sign-in (id server: sign-up, log in, Facebook, tokens, profile,
 * friends; Google geocode and places).
 *
 * Passwords and Facebook accounts are kept apart from the users, in the table "credentials" (by user id: password,
 * facebook_id, facebook_friends, the Facebook ids of the account's friends; friendship goes both ways). A Facebook
 * access token is "facebook-token-" + the Facebook id, as the Facebook stand-in makes them.
 *
 * No SMS is sent: the verification code issued for a phone number is kept here and written to the server's log
 * ("SMS to +1...: code 1234"); the server setting valbevel.server.smsCode, when set, is the code every number gets.
 */
final class Accounts implements ReplacementServer.Endpoints {

    private static final String FACEBOOK_TOKEN = "facebook-token-";

    private final ReplacementServer server;
    private final Data data;
    private final SecureRandom random = new SecureRandom();
    /** By user id: the phone number waiting for its code, and the code ({phone, code}). */
    private final Map<Long, String[]> codes = new HashMap<>();

    Accounts(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        if (call.is("POST", "/id/v2/api/register")) return register(call);
        if (call.is("POST", "/id/v3/api/phoneverify")) return verifyPhone(call);
        if (call.is("PUT", "/id/v3/api/phone2")) return addPhone(call);
        if (call.is("POST", "/id/v2/api/login")) return login(call);
        if (call.is("POST", "/id/v2/token/refresh")) return refresh(call);
        if (call.is("POST", "/id/v2/api/chgpass")) return changePassword(call);
        if (call.is("PUT", "/id/v2/api/email")) return addEmail(call);
        if (call.is("POST", "/id/v2/auth/facebook/token")) return facebook(call);
        if (call.is("PUT", "/id/v2/api/me")) return updateMe(call);
        if (call.is("GET", "/id/v2/api/profile/facebookfollowing")) return facebookFriends(call);
        if (call.is("PUT", "/id/v2/api/profile/followfacebookall")) return followFacebookFriends(call);
        if (call.is("POST", "/id/v2/api/profile/contactfollowing")) return contactFriends(call);
        if (call.is("POST", "/id/v2/api/profile/bulkfollow")) return bulkFollow(call);
        if (call.is("GET", "/google/geocode/json")) return geocode(call);
        if (call.is("GET", "/google/place/nearbysearch/json")) return nearby(call);
        return null;
    }

    // region Sign-up and log in

    /**
     * POST /v2/api/register: RegisterUserRequest {input (phone), password, name, iso2, lat, lon, as_business,
     * address1, address2, business_phone}; answers LoginResponse. A business gets its store at the given place. The
     * phone's code goes out (see the class comment). A number or email already held: 400.
     */
    private JsonElement register(ReplacementServer.Call call) {
        JsonObject body = call.requiredBody();
        String phone = text(body, "input");
        String password = text(body, "password");
        String name = text(body, "name");
        if (phone == null || password == null || name == null) {
            throw new ReplacementServer.Failure(400, "input, password and name are required");
        }
        String email = text(body, "email");
        if (userWith("phone_number", phone) != null || (email != null && userWith("email", email) != null)) {
            throw new ReplacementServer.Failure(400, "A user with this phone number or email is already taken");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", data.nextId());
        setName(user, name);
        user.addProperty("username", username(name));
        user.addProperty("phone_number", phone);
        user.addProperty("phone_verified", false);
        if (email != null) user.addProperty("email", email);
        user.addProperty("created_at", Data.now());
        data.users().put(ReplacementServer.id(user), user);
        credentials(ReplacementServer.id(user)).addProperty("password", password);
        if (body.has("lat") && body.has("lon") && !body.get("lat").isJsonNull()) {
            JsonObject position = new JsonObject();
            position.add("lat", body.get("lat"));
            position.add("lon", body.get("lon"));
            data.updateLocation(position, user);
        }
        if (body.has("as_business") && body.get("as_business").getAsBoolean()) putStore(user, body);
        sendCode(ReplacementServer.id(user), phone);
        return login(user, null);
    }

    /** POST /v3/api/phoneverify {uid, code}: the number the code went to becomes the user's; new tokens. */
    private JsonElement verifyPhone(ReplacementServer.Call call) {
        JsonObject body = call.requiredBody();
        long userId = body.has("uid") ? body.get("uid").getAsLong() : 0;
        String[] sent = codes.get(userId);
        if (sent == null || !sent[1].equals(text(body, "code"))) {
            throw new ReplacementServer.Failure(400, "The verification code does not match");
        }
        codes.remove(userId);
        JsonObject user = data.user(userId);
        user.addProperty("phone_number", sent[0]);
        user.addProperty("phone_verified", true);
        JsonObject token = data.issueTokens(userId, null);
        token = ReplacementServer.copy(token);
        token.remove("user_id");
        token.remove("expires_at");
        return token;
    }

    /**
     * PUT /v3/phone2 AddPhoneRequest {access_token, phone_number, iso2, lat, lon}: sends a code for the number to the
     * user of the token; answers {id, message}. A number another user holds: 400 "... already taken".
     */
    private JsonElement addPhone(ReplacementServer.Call call) {
        JsonObject body = call.requiredBody();
        JsonObject user = userOf(call, body);
        String phone = text(body, "phone_number");
        if (phone == null) throw new ReplacementServer.Failure(400, "phone_number is required");
        phone = "+" + digits(phone); // kept as +<digits>, whatever spaces the app sends
        JsonObject holder = userWith("phone_number", phone);
        if (holder != null && holder != user) {
            throw new ReplacementServer.Failure(400, "This phone number is already taken");
        }
        sendCode(ReplacementServer.id(user), phone);
        JsonObject answer = new JsonObject();
        answer.add("id", user.get("id"));
        answer.addProperty("message", "A verification code was sent to " + phone);
        return answer;
    }

    /** POST /v2/api/login {input (phone or email), password}: LoginResponse; 401 naming the phone or the password. */
    private JsonElement login(ReplacementServer.Call call) {
        JsonObject body = call.requiredBody();
        String input = text(body, "input");
        JsonObject user = input == null ? null : userWith("phone_number", input);
        if (user == null && input != null) user = userWith("email", input);
        if (user == null) throw new ReplacementServer.Failure(401, "No account has this phone number");
        JsonElement password = credentials(ReplacementServer.id(user)).get("password");
        if (password == null || !password.getAsString().equals(text(body, "password"))) {
            throw new ReplacementServer.Failure(401, "Wrong password");
        }
        return login(user, null);
    }

    /** POST /v2/token/refresh {refresh_token}: RefreshTokenResponse {access_token, firebase_token}; 401 for a token not held. */
    private JsonElement refresh(ReplacementServer.Call call) {
        String refreshToken = text(call.requiredBody(), "refresh_token");
        for (JsonObject token : new ArrayList<>(data.tokens().values())) {
            if (token.get("refresh_token").getAsString().equals(refreshToken)) {
                JsonObject fresh = data.issueTokens(token.get("user_id").getAsLong(), refreshToken);
                JsonObject answer = new JsonObject();
                answer.add("access_token", fresh.get("access_token"));
                answer.add("firebase_token", fresh.get("firebase_token"));
                return answer;
            }
        }
        throw new ReplacementServer.Failure(401, "unknown refresh token");
    }

    /** POST /v2/api/chgpass {oldpass, newpass}: {}; 400 when the old password is wrong. */
    private JsonElement changePassword(ReplacementServer.Call call) {
        JsonObject user = call.signedIn();
        JsonObject body = call.requiredBody();
        JsonObject credentials = credentials(ReplacementServer.id(user));
        String oldPassword = credentials.has("password") ? credentials.get("password").getAsString() : null;
        if (oldPassword != null && !oldPassword.equals(text(body, "oldpass"))) {
            throw new ReplacementServer.Failure(400, "The old password is wrong");
        }
        if (text(body, "newpass") == null) throw new ReplacementServer.Failure(400, "newpass is required");
        credentials.addProperty("password", text(body, "newpass"));
        return new JsonObject();
    }

    /** PUT /v2/api/email {email, access_token}: {id}; 400 when another user holds the email. */
    private JsonElement addEmail(ReplacementServer.Call call) {
        JsonObject body = call.requiredBody();
        JsonObject user = userOf(call, body);
        String email = text(body, "email");
        if (email == null || !email.contains("@")) throw new ReplacementServer.Failure(400, "A valid email is required");
        JsonObject holder = userWith("email", email);
        if (holder != null && holder != user) throw new ReplacementServer.Failure(400, "This email is already taken");
        user.addProperty("email", email);
        JsonObject answer = new JsonObject();
        answer.add("id", user.get("id"));
        return answer;
    }

    /**
     * POST /v2/auth/facebook/token {access_token}: AuthenticateFacebookResponse. The user of the Facebook account,
     * else a new user for it (new_user true; PUT /v2/api/me then gives the name).
     */
    private JsonElement facebook(ReplacementServer.Call call) {
        String facebookId = facebookId(text(call.requiredBody(), "access_token"));
        JsonObject user = null;
        for (JsonObject credentials : data.table("credentials").values()) {
            if (credentials.has("facebook_id") && credentials.get("facebook_id").getAsString().equals(facebookId)) {
                user = data.user(ReplacementServer.id(credentials));
            }
        }
        boolean isNew = user == null;
        if (isNew) {
            user = new JsonObject();
            user.addProperty("id", data.nextId());
            user.addProperty("created_at", Data.now());
            data.users().put(ReplacementServer.id(user), user);
            credentials(ReplacementServer.id(user)).addProperty("facebook_id", facebookId);
        }
        JsonObject answer = login(user, null);
        answer.addProperty("new_user", isNew);
        answer.addProperty("phone_verified", user.has("phone_verified") ? user.get("phone_verified").getAsBoolean() : user.has("phone_number"));
        return answer;
    }

    /**
     * PUT /v2/api/me: UpdateProfileRequest (or RegisterUserRequest after a Facebook sign-up): the fields given
     * replace the user's; as_business with a place makes or moves the store; answers as GET /v2/api/me. A business
     * with a store edits the store: the name is the store's name, the picture its logo, the website its own.
     */
    private JsonElement updateMe(ReplacementServer.Call call) {
        JsonObject user = call.signedIn();
        JsonObject body = call.requiredBody();
        boolean business = body.has("as_business") && !body.get("as_business").isJsonNull() && body.get("as_business").getAsBoolean();
        JsonObject store = business ? data.storeOf(ReplacementServer.id(user)) : null;
        if (text(body, "name") != null && store != null) store.addProperty("store_name", text(body, "name"));
        else if (text(body, "name") != null) setName(user, text(body, "name"));
        if (text(body, "username") != null && !text(body, "username").equals(text(user, "username"))) {
            if (userWith("username", text(body, "username")) != null) {
                throw new ReplacementServer.Failure(400, "This username is already taken");
            }
            user.addProperty("username", text(body, "username"));
        }
        if (text(body, "email") != null) {
            JsonObject holder = userWith("email", text(body, "email"));
            if (holder != null && holder != user) throw new ReplacementServer.Failure(400, "This email is already taken");
            user.addProperty("email", text(body, "email"));
        }
        for (String key : new String[]{"picture", "city", "external_url", "facebook", "twitter", "instagram"}) {
            if (text(body, key) == null) continue;
            if (store != null && key.equals("picture")) store.addProperty("logo", text(body, key));
            else (store != null && key.equals("external_url") ? store : user).addProperty(key, text(body, key));
        }
        if (text(body, "password") != null) credentials(ReplacementServer.id(user)).addProperty("password", text(body, "password"));
        if (business && (store != null || body.has("lat") && !body.get("lat").isJsonNull())) putStore(user, body);
        if (!user.has("username") && user.has("name")) user.addProperty("username", username(user.get("name").getAsString()));
        return server.me(call);
    }

    // endregion

    // region Friends

    /** GET /v2/api/profile/facebookfollowing?access_token=<Facebook token>: {users}: the account's friends who have users here. */
    private JsonElement facebookFriends(ReplacementServer.Call call) {
        JsonObject viewer = call.signedIn();
        return users(facebookFriendsOf(facebookId(call.query.get("access_token"))), viewer);
    }

    /** PUT /v2/api/profile/followfacebookall {access_token}: the caller follows each Facebook friend who has a user here. */
    private JsonElement followFacebookFriends(ReplacementServer.Call call) {
        JsonObject viewer = call.signedIn();
        for (JsonObject friend : facebookFriendsOf(facebookId(text(call.requiredBody(), "access_token")))) follow(viewer, friend);
        return new JsonObject();
    }

    /** POST /v2/api/profile/contactfollowing {contacts: phone numbers}: {users}: the users with those numbers. */
    private JsonElement contactFriends(ReplacementServer.Call call) {
        JsonObject viewer = call.signedIn();
        JsonObject body = call.requiredBody();
        List<JsonObject> found = new ArrayList<>();
        if (body.has("contacts") && body.get("contacts").isJsonArray()) {
            for (JsonElement contact : body.getAsJsonArray("contacts")) {
                String digits = digits(contact.getAsString());
                if (digits.length() < 7) continue;
                for (JsonObject user : data.users().values()) {
                    if (user != viewer && !found.contains(user) && user.has("phone_number")
                            && sameNumber(digits(user.get("phone_number").getAsString()), digits)) found.add(user);
                }
            }
        }
        return users(found, viewer);
    }

    /** POST /v2/api/profile/bulkfollow {ids}: the caller follows each of them; {}. */
    private JsonElement bulkFollow(ReplacementServer.Call call) {
        JsonObject viewer = call.signedIn();
        JsonObject body = call.requiredBody();
        if (!body.has("ids") || !body.get("ids").isJsonArray()) throw new ReplacementServer.Failure(400, "ids are required");
        for (JsonElement id : body.getAsJsonArray("ids")) {
            JsonObject user = data.user(id.getAsLong());
            if (user == null) throw new ReplacementServer.Failure(404, "no user " + id);
            follow(viewer, user);
        }
        return new JsonObject();
    }

    // endregion

    // region Google

    /**
     * google GET /geocode/json?latlng=lat,lng: {status, results: [{formatted_address, geometry}]}: the address
     * ("street, city, state") of the nearest place or store the server holds within 1 km, else ZERO_RESULTS. Google's
     * places are the table "places" (name, vicinity, locality, lat, lon).
     */
    private JsonElement geocode(ReplacementServer.Call call) {
        double[] point = latLng(call.query.get("latlng"));
        List<JsonObject> known = new ArrayList<>(data.table("places").values());
        for (JsonObject store : data.stores().values()) {
            if (!store.has("address1") || !store.has("address2") || !store.has("location")) continue;
            JsonObject place = new JsonObject();
            place.add("vicinity", store.get("address1"));
            place.add("locality", store.get("address2"));
            place.add("lat", store.getAsJsonObject("location").get("lat"));
            place.add("lon", store.getAsJsonObject("location").get("lon"));
            known.add(place);
        }
        JsonObject nearest = null;
        for (JsonObject place : known) {
            if (distance(point, place) <= 1.0 && (nearest == null || distance(point, place) < distance(point, nearest))) nearest = place;
        }
        JsonArray results = new JsonArray();
        if (nearest != null) {
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", nearest.get("vicinity").getAsString() + ", " + nearest.get("locality").getAsString());
            result.add("geometry", geometry(nearest));
            results.add(result);
        }
        return googleAnswer(results);
    }

    /**
     * google GET /place/nearbysearch/json?location=lat,lng&radius=m[&keyword]: {status, results}: Google's places
     * that the server holds (table "places") within the radius (default 500 m; with rankby, 50 km), nearest first,
     * as PointOfInterest (id, name, vicinity, geometry).
     */
    private JsonElement nearby(ReplacementServer.Call call) {
        double[] point = latLng(call.query.get("location"));
        double radiusKm = call.query.containsKey("radius") ? Double.parseDouble(call.query.get("radius")) / 1000 : 50;
        String keyword = call.query.get("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : data.table("places").values()) {
            if (distance(point, place) > radiusKm) continue;
            if (keyword != null && !place.get("name").getAsString().toLowerCase(Locale.US).contains(keyword.toLowerCase(Locale.US))) continue;
            found.add(place);
        }
        found.sort((a, b) -> Double.compare(distance(point, a), distance(point, b)));
        JsonArray results = new JsonArray();
        for (JsonObject place : found) {
            JsonObject poi = new JsonObject();
            poi.addProperty("id", "place-" + place.get("id").getAsLong());
            poi.add("name", place.get("name"));
            poi.add("vicinity", place.get("vicinity"));
            poi.add("geometry", geometry(place));
            results.add(poi);
        }
        return googleAnswer(results);
    }

    // endregion

    // region Helpers

    /** A Google web API answer: {status, results}, ZERO_RESULTS when there are none. */
    private static JsonObject googleAnswer(JsonArray results) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        answer.add("results", results);
        return answer;
    }

    /** The text under the key, or null when absent, null or empty. */
    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        if (value == null || value.isJsonNull()) return null;
        String text = value.getAsString().trim();
        return text.isEmpty() ? null : text;
    }

    /** The caller, else the user of the body's access_token; 401 without either. */
    private JsonObject userOf(ReplacementServer.Call call, JsonObject body) {
        if (call.caller != null) return call.caller;
        JsonObject user = data.userForToken(text(body, "access_token"));
        if (user == null) throw new ReplacementServer.Failure(401, "a valid access token is required");
        return user;
    }

    private JsonObject userWith(String key, String value) {
        for (JsonObject user : data.users().values()) {
            if (user.has(key) && user.get(key).getAsString().equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    private JsonObject credentials(long userId) {
        return data.table("credentials").computeIfAbsent(userId, id -> {
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            return record;
        });
    }

    /** LoginResponse {id, access_token, refresh_token, firebase_token} with new tokens. */
    private JsonObject login(JsonObject user, String refreshToken) {
        JsonObject token = data.issueTokens(ReplacementServer.id(user), refreshToken);
        JsonObject answer = new JsonObject();
        answer.add("id", user.get("id"));
        answer.add("access_token", token.get("access_token"));
        answer.add("refresh_token", token.get("refresh_token"));
        answer.add("firebase_token", token.get("firebase_token"));
        return answer;
    }

    /** Issues a code for the number and "sends" it: the server's log shows it. */
    private void sendCode(long userId, String phone) {
        String code = System.getProperty("valbevel.server.smsCode", String.format(Locale.US, "%04d", random.nextInt(10000)));
        codes.put(userId, new String[]{phone, code});
        System.out.println("SMS to " + phone + ": your verification code is " + code);
    }

    private static void setName(JsonObject user, String name) {
        user.addProperty("name", name);
        int space = name.indexOf(' ');
        user.addProperty("given_name", space < 0 ? name : name.substring(0, space));
        user.addProperty("family_name", space < 0 ? "" : name.substring(space + 1));
    }

    /** A username made from the name that no user has yet, e.g. "dana" or "dana2". */
    private String username(String name) {
        String base = name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        if (base.isEmpty()) base = "user";
        String candidate = base;
        for (int n = 2; userWith("username", candidate) != null; n++) candidate = base + n;
        return candidate;
    }

    /** Makes the user's store, or moves it, from a request's name, address1, address2, lat, lon and business_phone. */
    private void putStore(JsonObject user, JsonObject body) {
        long userId = ReplacementServer.id(user);
        JsonObject store = data.storeOf(userId);
        if (store == null) {
            store = new JsonObject();
            store.addProperty("id", data.nextId());
            store.addProperty("user_id", userId);
            store.addProperty("store_name", user.get("name").getAsString());
            store.addProperty("is_enabled", true);
            store.addProperty("is_configured", false);
            store.addProperty("created_at", Data.now());
            data.stores().put(ReplacementServer.id(store), store);
        }
        store.addProperty("as_business", true);
        if (text(body, "store_name") != null) store.addProperty("store_name", text(body, "store_name"));
        for (String key : new String[]{"address1", "address2", "business_phone"}) {
            if (text(body, key) != null) store.addProperty(key, text(body, key));
        }
        if (text(body, "address1") != null) {
            store.addProperty("address", text(body, "address1") + (text(body, "address2") != null ? ", " + text(body, "address2") : ""));
        }
        if (text(body, "lat") == null || text(body, "lon") == null) return;
        JsonObject location = new JsonObject();
        location.add("lat", body.get("lat"));
        location.add("lon", body.get("lon"));
        store.add("location", location);
    }

    private void follow(JsonObject follower, JsonObject user) {
        long followerId = ReplacementServer.id(follower);
        long userId = ReplacementServer.id(user);
        if (followerId == userId || data.follows(followerId, userId)) return;
        JsonObject follow = new JsonObject();
        follow.addProperty("follower_id", followerId);
        follow.addProperty("user_id", userId);
        follow.addProperty("created_at", Data.now());
        data.follows().add(follow);
    }

    /** {users: [User]} as the viewer sees them. */
    private JsonObject users(List<JsonObject> users, JsonObject viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject user : users) list.add(server.userJson(user, viewer, null));
        JsonObject answer = new JsonObject();
        answer.add("users", list);
        return answer;
    }

    /** The Facebook id of a token the Facebook stand-in made; 401 for any other. */
    private static String facebookId(String token) {
        if (token == null || !token.startsWith(FACEBOOK_TOKEN) || token.length() == FACEBOOK_TOKEN.length()) {
            throw new ReplacementServer.Failure(401, "invalid Facebook access token");
        }
        return token.substring(FACEBOOK_TOKEN.length());
    }

    /** The users here whose Facebook accounts are friends of the account (listed by either side). */
    private List<JsonObject> facebookFriendsOf(String facebookId) {
        List<String> friendIds = new ArrayList<>();
        for (JsonObject credentials : data.table("credentials").values()) {
            String own = credentials.has("facebook_id") ? credentials.get("facebook_id").getAsString() : null;
            if (!credentials.has("facebook_friends") || own == null) continue;
            for (JsonElement friend : credentials.getAsJsonArray("facebook_friends")) {
                if (own.equals(facebookId)) friendIds.add(friend.getAsString());
                if (friend.getAsString().equals(facebookId)) friendIds.add(own);
            }
        }
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject credentials : data.table("credentials").values()) {
            if (credentials.has("facebook_id") && friendIds.contains(credentials.get("facebook_id").getAsString())) {
                JsonObject user = data.user(ReplacementServer.id(credentials));
                if (user != null && !friends.contains(user)) friends.add(user);
            }
        }
        return friends;
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /** Whether two numbers, digits only, are the same: one equals the other or ends it (a number without its country code). */
    private static boolean sameNumber(String a, String b) {
        return a.endsWith(b) || b.endsWith(a);
    }

    private static double[] latLng(String text) {
        if (text == null || !text.contains(",")) throw new ReplacementServer.Failure(400, "a position lat,lng is required");
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Kilometres from the point to a record's lat/lon. */
    private static double distance(double[] point, JsonObject place) {
        return ReplacementServer.kilometres(point[0], point[1], place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
    }

    private static JsonObject geometry(JsonObject place) {
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lon"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        return geometry;
    }

    // endregion
}

// Stand-in for com.facebook.GraphRequest (Facebook SDK 4). The Graph API cannot be reached from
// here, so requests are answered from the local account of the LoginManager stand-in:
// "me" gives its id, name ("Facebook User " + id) and email (id + "@facebook.example.com");
// "<user id>/accounts" gives the pages set up locally, none: {"data":[]}; a POST to ".../feed" is
// written to the log and answered with a new post id. Anything else, and any request without an
// access token, answers with an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private static int postCount;

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this(accessToken, graphPath, parameters, httpMethod, null);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread, as the real request does once its background call returns.
     */
    public void executeAsync() {
        final GraphResponse response = executeAndWait();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    public GraphResponse executeAndWait() {
        try {
            return new GraphResponse(answer(), null);
        } catch (JSONException | IllegalArgumentException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }

    private JSONObject answer() throws JSONException {
        if (accessToken == null) {
            throw new IllegalArgumentException("An active access token must be used");
        }
        String path = graphPath == null ? "" : graphPath;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String userId = accessToken.getUserId();
        JSONObject answer = new JSONObject();
        if (httpMethod == HttpMethod.GET && (path.equals("me") || path.equals(userId))) {
            answer.put("id", userId);
            answer.put("name", "Facebook User " + userId);
            answer.put("email", userId + "@facebook.example.com");
        } else if (httpMethod == HttpMethod.GET && path.equals(userId + "/accounts")) {
            answer.put("data", new JSONArray());
        } else if (httpMethod == HttpMethod.POST && path.endsWith("/feed")) {
            String target = path.substring(0, path.length() - "/feed".length());
            Log.i("GraphRequest", "post to " + target + ": " + parameters);
            synchronized (GraphRequest.class) {
                postCount++;
                answer.put("id", target + "_" + postCount);
            }
        } else {
            throw new IllegalArgumentException("Unsupported " + httpMethod + " request: " + path);
        }
        return answer;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}

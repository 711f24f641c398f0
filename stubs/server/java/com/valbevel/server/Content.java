package com.valbevel.server;

import com.google.gson.JsonElement;

/** The replacement server's endpoints for feeds and content (products, moments, events, comments, likes, follows, reports, profiles, stores, reviews, announcements). */
final class Content implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Content(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        return null;
    }
}

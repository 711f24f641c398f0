package com.valbevel.server;

import com.google.gson.JsonElement;

/** The replacement server's endpoints for posting (new and edited products, services, moments, events; store claims and settings). */
final class Posting implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Posting(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        return null;
    }
}

package com.valbevel.server;

import com.google.gson.JsonElement;

/** The replacement server's endpoints for search, maps and buyer requests (search, tags, categories, suggestions, requests, liked products). */
final class Search implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Search(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        return null;
    }
}

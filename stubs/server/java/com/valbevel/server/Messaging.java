package com.valbevel.server;

import com.google.gson.JsonElement;

/** The replacement server's endpoints for messaging, push and location (chat history, archive, push devices, location sharing). */
final class Messaging implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Messaging(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        return null;
    }
}

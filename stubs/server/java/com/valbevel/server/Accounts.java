package com.valbevel.server;

import com.google.gson.JsonElement;

/** The replacement server's endpoints for accounts and sign-in (id server: sign-up, log in, Facebook, tokens, profile, friends; Google geocode and places). */
final class Accounts implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Accounts(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        return null;
    }
}

package com.valbevel.server;

import com.google.gson.JsonElement;

/** The replacement server's endpoints for orders and payments (orders, order chat calls, checkout, reviews, cards, payouts, promotions). */
final class Orders implements ReplacementServer.Endpoints {

    private final ReplacementServer server;
    private final Data data;

    Orders(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        return null;
    }
}

/*
 * Maps one page of chat messages together with its page number, its page size and whether more
 * pages exist, using the JSON names in SerializedName.
 */
package com.valbevel.android.network.responses.messaging;

import com.valbevel.android.models.order.Message;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse {

    @SerializedName("results")
    public List<Message> messages;

    @SerializedName("page")
    public int pageNumber;

    /**
     * Stays false when has_more is absent from the reply.
     */
    @SerializedName("has_more")
    public boolean hasMoreResults;

    @SerializedName("per_page")
    public int pageSize;
}

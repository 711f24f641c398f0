package com.valbevel.android.network.responses.messaging;

import com.valbevel.android.models.order.Message;
import com.google.b.a.c_2;

import java.util.List;

/**
 * Page metadata sits beside the list under "page", "per_page", "has_more".
 */
public class MessagesResponse {

    @c_2(a = "results")
    public List<Message> messages;

    @c_2(a = "page")
    public int pageNumber;

    @c_2(a = "has_more")
    public boolean hasMoreResults;

    @c_2(a = "per_page")
    public int pageSize;
}

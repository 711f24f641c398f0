/*
 * Contract for request objects that flatten themselves into key/value maps, as PagedRequest and
 * SearchRequest do.
 */
package com.valbevel.android.network.requests;

import java.util.Map;

public interface IMappableRequest {
    Map<String, Object> toMap();
}

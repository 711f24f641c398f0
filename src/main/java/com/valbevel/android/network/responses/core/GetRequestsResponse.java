/*
 * Holds only a list of Request items, with no paging fields.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Request;

import java.util.List;

public class GetRequestsResponse {

  public List<Request> requests;
}

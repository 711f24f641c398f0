/*
 * Reuses GetFollowersResponse as its payload type. Only the class tells it apart from
 * GetFollowersApiEvent.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.GetFollowersResponse;

@SuppressWarnings("unchecked")
public class GetFollowingApiEvent extends ResultEvent<GetFollowersResponse> {
}

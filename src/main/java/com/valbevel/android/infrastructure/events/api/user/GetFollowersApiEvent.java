/*
 * Result event typed to GetFollowersResponse, the same payload type GetFollowingApiEvent uses.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.GetFollowersResponse;

@SuppressWarnings("unchecked")
public class GetFollowersApiEvent extends ResultEvent<GetFollowersResponse> {
}

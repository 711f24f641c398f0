/*
 * Result event parameterized with GetFacebookFriendsResponse, adding nothing beyond its
 * ResultEvent superclass.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.GetFacebookFriendsResponse;

@SuppressWarnings("unchecked")
public class GetFacebookFriendsApiEvent extends ResultEvent<GetFacebookFriendsResponse> {
}

/*
 * Result event typed to AuthenticateFacebookResponse, declaring no fields or methods of its own.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.AuthenticateFacebookResponse;

@SuppressWarnings("unchecked")
public class AuthFacebookApiEvent extends ResultEvent<AuthenticateFacebookResponse> {
}

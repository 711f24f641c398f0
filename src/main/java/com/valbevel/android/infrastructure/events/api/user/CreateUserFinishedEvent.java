/*
 * Result event typed to LoginResponse, the same payload type AuthPhoneFinishedEvent uses.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.LoginResponse;

@SuppressWarnings("unchecked")
public class CreateUserFinishedEvent extends ResultEvent<LoginResponse> {
}

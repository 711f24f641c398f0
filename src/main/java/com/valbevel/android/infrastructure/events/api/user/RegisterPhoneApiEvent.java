/*
 * Result event parameterized with RegisterPhoneResponse. It declares no fields or methods.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.RegisterPhoneResponse;

@SuppressWarnings("unchecked")
public class RegisterPhoneApiEvent extends ResultEvent<RegisterPhoneResponse> {
}

/*
 * Result event parameterized with UserProfileResponse. It declares no fields or methods.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.UserProfileResponse;

@SuppressWarnings("unchecked")
public class RegisterFacebookUserFinishedEvent extends ResultEvent<UserProfileResponse> {
}

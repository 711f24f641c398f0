/*
 * Result event with a User payload, sharing that type with GetProfileApiEvent.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.User;

@SuppressWarnings("unchecked")
public class GetMyProfileApiEvent extends ResultEvent<User> {
}

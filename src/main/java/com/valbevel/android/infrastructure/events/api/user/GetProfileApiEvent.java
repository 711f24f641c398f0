/*
 * Result event with a User payload. It declares no members of its own.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.User;

@SuppressWarnings("unchecked")
public class GetProfileApiEvent extends ResultEvent<User> {
}

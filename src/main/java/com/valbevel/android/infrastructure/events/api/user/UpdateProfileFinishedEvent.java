/*
 * Result event with a User payload, the same type the profile fetch events use.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.User;

@SuppressWarnings("unchecked")
public class UpdateProfileFinishedEvent extends ResultEvent<User> {
}

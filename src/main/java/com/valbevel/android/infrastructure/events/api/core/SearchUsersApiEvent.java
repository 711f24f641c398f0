/*
 * A ResultEvent whose success payload is a list of User objects, read through getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.User;

import java.util.List;

public class SearchUsersApiEvent extends ResultEvent<List<User>> {
}

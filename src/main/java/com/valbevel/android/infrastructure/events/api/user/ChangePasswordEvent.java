/*
 * Result event parameterized with EmptyResponse. It adds no members.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.EmptyResponse;

@SuppressWarnings("unchecked")
public class ChangePasswordEvent extends ResultEvent<EmptyResponse> {
}

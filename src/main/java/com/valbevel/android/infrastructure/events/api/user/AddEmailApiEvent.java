/*
 * Result event typed to AddEmailResponse, with no members of its own.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.AddEmailResponse;

@SuppressWarnings("unchecked")
public class AddEmailApiEvent extends ResultEvent<AddEmailResponse> {
}

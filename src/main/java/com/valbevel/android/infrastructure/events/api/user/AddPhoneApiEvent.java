/*
 * Result event typed to AddPhoneResponse, with no members of its own.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.AddPhoneResponse;

@SuppressWarnings("unchecked")
public class AddPhoneApiEvent extends ResultEvent<AddPhoneResponse> {
}

/*
 * Result event parameterized with VerifyPhoneNumberResponse, declaring no fields or methods of its
 * own.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.VerifyPhoneNumberResponse;

public class VerifyPhoneNumberApiEvent extends ResultEvent<VerifyPhoneNumberResponse> {
}

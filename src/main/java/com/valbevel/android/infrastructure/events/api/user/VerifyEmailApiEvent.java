/*
 * Result event typed to VerifyEmailResponse. It declares no fields or methods of its own.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.VerifyEmailResponse;

public class VerifyEmailApiEvent extends ResultEvent<VerifyEmailResponse> {
}

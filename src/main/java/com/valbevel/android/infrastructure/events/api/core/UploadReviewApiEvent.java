/*
 * Typed on Void, so only the status tells the outcome.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;

public class UploadReviewApiEvent extends ResultEvent<Void> {
}

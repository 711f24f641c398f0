package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.CreateReviewResponse;

// Store review creation request completed
public class CreateReviewFinishedEvent extends ResultEvent<CreateReviewResponse> {
}

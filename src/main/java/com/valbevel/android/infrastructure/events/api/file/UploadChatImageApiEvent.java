/*
 * Result event typed to UploadImageResponse through ResultEvent's type argument, declaring no
 * members of its own.
 */
package com.valbevel.android.infrastructure.events.api.file;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.UploadImageResponse;

@SuppressWarnings("unchecked")
public class UploadChatImageApiEvent extends ResultEvent<UploadImageResponse> {
}

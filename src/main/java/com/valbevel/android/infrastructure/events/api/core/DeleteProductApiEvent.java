/*
 * Typed on Void, so receivers read only its status and message.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;

public class DeleteProductApiEvent extends ResultEvent<Void> {

}

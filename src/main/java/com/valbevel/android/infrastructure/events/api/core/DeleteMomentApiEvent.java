/*
 * Typed on Void, so only its status and message carry meaning.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;

public class DeleteMomentApiEvent extends ResultEvent<Void> {

}

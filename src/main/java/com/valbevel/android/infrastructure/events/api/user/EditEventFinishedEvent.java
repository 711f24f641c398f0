/*
 * Result event whose payload is the Event model. It declares no members.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.Event;

@SuppressWarnings("unchecked")
public class EditEventFinishedEvent extends ResultEvent<Event> {
}

/*
 * Result event whose payload is the Moment model. It declares no members.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.Moment;

@SuppressWarnings("unchecked")
public class EditMomentFinishedEvent extends ResultEvent<Moment> {
}

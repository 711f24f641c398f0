/*
 * A ResultEvent whose success payload is a list of Tag objects, read through getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.Tag;

import java.util.List;

public class SuggestTagsApiEvent extends ResultEvent<List<Tag>> {
}

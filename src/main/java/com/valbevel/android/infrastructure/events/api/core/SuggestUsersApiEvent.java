/*
 * A ResultEvent whose success payload is a list of SuggestionUser objects, read through
 * getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.SuggestionUser;

import java.util.List;

public class SuggestUsersApiEvent extends ResultEvent<List<SuggestionUser>> {
}

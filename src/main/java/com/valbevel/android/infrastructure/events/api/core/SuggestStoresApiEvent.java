/*
 * A ResultEvent whose success payload is a list of SuggestionStore objects, read through
 * getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.SuggestionStore;

import java.util.List;

public class SuggestStoresApiEvent extends ResultEvent<List<SuggestionStore>> {
}

/*
 * A ResultEvent carrying a SearchResponse as its success payload through getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.SearchResponse;

public class GetSearchesApiEvent extends ResultEvent<SearchResponse> {

}

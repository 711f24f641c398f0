/*
 * A ResultEvent that carries a Store as its success payload through getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.Store;

public class ClaimYelpStoreFinishedEvent extends ResultEvent<Store> {

}

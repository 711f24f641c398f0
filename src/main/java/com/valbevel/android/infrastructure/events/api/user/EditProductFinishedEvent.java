/*
 * Result event whose payload is the Product model. It declares no members.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.Product;

@SuppressWarnings("unchecked")
public class EditProductFinishedEvent extends ResultEvent<Product> {
}

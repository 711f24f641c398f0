/*
 * A ResultErrorEvent that holds a Product on success and a String array on failure.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultErrorEvent;
import com.valbevel.android.models.Product;

public class UpdateProductFinishedEvent extends ResultErrorEvent<Product, String[]> {
}

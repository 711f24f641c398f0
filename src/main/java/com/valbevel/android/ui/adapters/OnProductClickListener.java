/*
 * Callback that passes the Product of a tapped item to its handler.
 */
package com.valbevel.android.ui.adapters;

import com.valbevel.android.models.Product;

public interface OnProductClickListener {
    void onProductClicked(Product product);
}

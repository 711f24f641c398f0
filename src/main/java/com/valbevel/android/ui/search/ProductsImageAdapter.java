/*
 * Shows products as images, using each product's first image URL at the default low resolution.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.Product;

public class ProductsImageAdapter extends ImageAdapter<Product> {

    public ProductsImageAdapter(Context context) {
        super(context);
    }

    @Override
    public String getImageUrl(Product item) {
        return item.getFirstImageUrl();
    }
}

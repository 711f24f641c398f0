/*
 * Declares how decorators fill the product grid and product feed holders from a Product.
 */
package com.valbevel.android.ui.cards.decorators;

import com.valbevel.android.models.Product;
import com.valbevel.android.ui.cards.products.ProductFeedViewHolder;
import com.valbevel.android.ui.cards.products.ProductGridViewHolder;

public interface IProductMediaDecorator {
    void decorate(ProductGridViewHolder holder, Product card);
    void decorate(ProductFeedViewHolder holder, Product card);
}

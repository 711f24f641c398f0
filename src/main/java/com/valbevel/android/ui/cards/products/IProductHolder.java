/*
 * Lets an adapter bind any product card holder to a product and its media decorator.
 */
package com.valbevel.android.ui.cards.products;

import com.valbevel.android.models.Product;
import com.valbevel.android.ui.cards.decorators.IProductMediaDecorator;

public interface IProductHolder {
    void bind(Product product, IProductMediaDecorator mediaDecorator);
}

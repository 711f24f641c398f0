/*
 * Formats a product's price for display, adding wording that depends on its price type.
 */
package com.valbevel.android.service;

import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.models.Product;

public class ProductService {
    public String decorateTypePrice(Product product) {
        return decorateTypePrice(product, true);
    }

    /**
     * A From price gets a "From " prefix and an hourly price gets a " per hour" suffix; other
     * types show the plain amount. The one-argument overload passes showSign as true.
     */
    public String decorateTypePrice(Product product, boolean showSign) {
        String output = MoneyFormatter.toString(product.realmGet$price(), showSign);

        if (Product.PRICE_FROM.equals(product.realmGet$priceType())) {
            output = "From " + output;
        } else if (Product.PRICE_HOURLY.equals(product.realmGet$priceType())) {
            output += " per hour";
        }

        return output;
    }
}

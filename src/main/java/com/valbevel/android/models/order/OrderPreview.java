package com.valbevel.android.models.order;

import com.google.b.a.c_2;

/**
 * Preview of one product and quantity before ordering; amounts are doubles, not cents.
 */
public class OrderPreview {

    @c_2(a = "product_id")
    public int productId;

    public int quantity;

    /** Value of the product before using the credit */
    @c_2(a = "seller_amount")
    public double originalPrice;

    /** Value that will be charged after using the credit */
    @c_2(a = "charged_amount")
    public double priceAfterCredit;

    /** User's available credit */
    @c_2(a = "buyer_credit")
    public double availableCredit;

    /** If the buyer can select cash as a payment method */
    @c_2(a = "cash_enabled")
    public boolean isCashEnabled;

}

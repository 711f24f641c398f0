package com.valbevel.android.models.order;

import com.google.gson.annotations.SerializedName;

/**
 * Preview of one product and quantity before ordering; amounts are doubles, not cents.
 */
public class OrderPreview {

    @SerializedName("product_id")
    public int productId;

    public int quantity;

    /** Value of the product before using the credit */
    @SerializedName("seller_amount")
    public double originalPrice;

    /** Value that will be charged after using the credit */
    @SerializedName("charged_amount")
    public double priceAfterCredit;

    /** User's available credit */
    @SerializedName("buyer_credit")
    public double availableCredit;

    /** If the buyer can select cash as a payment method */
    @SerializedName("cash_enabled")
    public boolean isCashEnabled;

}

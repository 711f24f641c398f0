package com.valbevel.android.ui.utils;

import com.valbevel.android.R;
import com.valbevel.android.models.PaymentType;

public class PaymentUtils {

    private PaymentUtils() {}

    /**
     * The icon of a payment method. All card brands share the card icon, so the brand is not used
     * to pick it.
     */
    public static int getPaymentDrawable(PaymentType type, String brand) {
        return type == PaymentType.CASH ? R.drawable.ic_cash : R.drawable.ic_card;
    }
}

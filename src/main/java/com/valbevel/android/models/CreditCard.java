/*
 * Saved credit card with display helpers. getCardFromList finds a card by id, and the description
 * methods join a brand label with last4, shortening three long brand names. The icon is resolved
 * by PaymentUtils using the CREDIT payment type and the brand.
 */
package com.valbevel.android.models;

import com.valbevel.android.ui.utils.PaymentUtils;

import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class CreditCard {
    public static final String VISA = "Visa";
    public static final String AMEX = "American Express";
    public static final String MASTERCARD = "MasterCard";
    public static final String DISCOVER = "Discover";
    public static final String JCB = "JCB";
    public static final String DINERS_CLUB = "Diners Club";

    public String id;

    public String brand;
    public String last4;

    public int exp_month;
    public int exp_year;

    // Linear search by equals on id that returns the first match, or null when no card matches.
    public static CreditCard getCardFromList(List<CreditCard> cardList, String id) {
        for (CreditCard card : cardList) {
            if (card.id.equals(id)) {
                return card;
            }
        }

        return null;
    }

    private String generateDescription(String prefix, String suffix) {
        return prefix + " " + suffix;
    }

    public String getDescription() {
        return generateDescription(brand, last4);
    }

    // Shortens three long brand names; other brands, including null, pass through unchanged. For
    // example, "MasterCard" with last4 "4242" gives "MC 4242".
    public String getShortDescription() {
        final String brandName;

        if (MASTERCARD.equals(brand)) {
            brandName = "MC";
        } else if (AMEX.equals(brand)) {
            brandName = "AmEx";
        } else if (DINERS_CLUB.equals(brand)) {
            brandName = "DC";
        } else {
            brandName = brand;
        }

        return generateDescription(brandName, last4);
    }

    // Delegates to PaymentUtils with the CREDIT type and this card's brand.
    public int getDrawableIcon() {
        return PaymentUtils.getPaymentDrawable(PaymentType.CREDIT, brand);
    }
}

// Stand-in for com.stripe.android.model.Card (Stripe Android 1.0): the card the user typed, with the
// checks the payment screens run before asking for a token.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = normalize(number);
        this.expMonth = expMonth;
        // A two-digit year such as 25 means 2025.
        this.expYear = expYear != null && expYear >= 0 && expYear < 100 ? expYear + 2000 : expYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    private static String normalize(String number) {
        return number == null ? null : number.replaceAll("[\\s-]", "");
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    /**
     * Digits only, the length of the card's brand (American Express 15, Diners Club 14, others 16)
     * and a valid Luhn check digit.
     */
    public boolean validateNumber() {
        if (number == null || number.length() == 0 || !number.matches("[0-9]+")) {
            return false;
        }
        int length;
        if (number.startsWith("34") || number.startsWith("37")) {
            length = 15;
        } else if (number.matches("(30[0-5]|36|38).*")) {
            length = 14;
        } else {
            length = 16;
        }
        return number.length() == length && luhn(number);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * Month 1-12, and the month of expiry not before the current one.
     */
    public boolean validateExpiryDate() {
        if (expMonth == null || expMonth < 1 || expMonth > 12 || expYear == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        return expYear > year || (expYear == year && expMonth >= month);
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("[0-9]{3,4}");
    }
}

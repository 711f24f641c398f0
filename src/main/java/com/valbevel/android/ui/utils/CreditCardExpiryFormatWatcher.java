package com.valbevel.android.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a card expiry as MM/YY while the user types: digits only, at most four, with a slash
 * after the month, e.g. "1225" becomes "12/25". The slash appears once a third digit is typed, so
 * deleting back over it works.
 */
public class CreditCardExpiryFormatWatcher implements TextWatcher {

    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;

        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length() && digits.length() < 4; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        if (digits.length() > 2) {
            digits.insert(2, '/');
        }

        if (!digits.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), digits);
            formatting = false;
        }
    }
}

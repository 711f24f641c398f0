package com.valbevel.android.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number in blocks of four digits separated by spaces as the user types, e.g.
 * "4242424242424242" becomes "4242 4242 4242 4242". Anything but digits is removed.
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text calls this watcher again; that nested call must not reformat.
        if (formatting) return;

        StringBuilder formatted = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                if (digits > 0 && digits % 4 == 0) {
                    formatted.append(' ');
                }
                formatted.append(c);
                digits++;
            }
        }

        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}

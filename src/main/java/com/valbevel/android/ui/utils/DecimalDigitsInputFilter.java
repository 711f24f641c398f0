package com.valbevel.android.ui.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit that would leave more than `digitsAfterDecimal` digits after the decimal point;
 * with 2, "12.34" is accepted and "12.345" is not.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private int digitsAfterDecimal;

    public DecimalDigitsInputFilter(int digitsAfterDecimal) {
        this.digitsAfterDecimal = digitsAfterDecimal;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > digitsAfterDecimal) {
            // Returning the empty string drops the edit; null keeps it.
            return "";
        }
        return null;
    }
}

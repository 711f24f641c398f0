package com.valbevel.android.ui.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit that would leave a number outside [min, max]. Decimals are allowed, and an empty
 * field or a lone "." is accepted so the user can keep typing.
 */
public class MinMaxInputFilter implements InputFilter {
    private int min;
    private int max;

    public MinMaxInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        if (result.isEmpty() || result.equals(".")) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Not a number: the edit is dropped below.
        }
        return "";
    }
}

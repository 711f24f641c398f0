package com.valbevel.android.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Makes every word of a tags field a hashtag: a word typed without a leading '#' gets one, e.g.
 * "shoes red" becomes "#shoes #red".
 */
public class HashtagTextWatcher implements TextWatcher {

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

        formatting = true;
        // Walks backwards so an insertion does not shift the positions still to be checked.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            boolean wordStart = i == 0 || Character.isWhitespace(s.charAt(i - 1));
            if (wordStart && !Character.isWhitespace(c) && c != '#') {
                s.insert(i, "#");
            }
        }
        formatting = false;
    }
}

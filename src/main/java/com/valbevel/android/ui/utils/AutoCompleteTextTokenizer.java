package com.valbevel.android.ui.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Tokenizer for mentions and hashtags: the token is the part after '@' or '#' of the word at the
 * cursor, so "hi @jo" completes "jo" and keeps the '@'. Words without either sign give an empty
 * token, so no suggestions are shown for them.
 */
public class AutoCompleteTextTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        while (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
            i--;
        }
        if (i < cursor && (text.charAt(i) == '@' || text.charAt(i) == '#')) {
            return i + 1;
        }
        return cursor;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    /**
     * A chosen suggestion is followed by a space, so typing continues with a new word.
     */
    @Override
    public CharSequence terminateToken(CharSequence text) {
        if (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            return text;
        }
        if (text instanceof Spanned) {
            SpannableString sp = new SpannableString(text + " ");
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
            return sp;
        }
        return text + " ";
    }
}

/*
 * Provides string helpers: word capitalization, null-or-empty checks, integer parsing that falls
 * back to zero, and a span that bolds the first case-insensitive match of a phrase within a text.
 */
package com.valbevel.android.infrastructure.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public class StringUtils {

    public static String capitalize(String str) {
        return capitalize(str, null);
    }

    public static String capitalize(String str, char[] delimiters) {
        // -1 marks the default of whitespace delimiters, and an empty delimiter array returns the
        // input unchanged.
        int delimLen = (delimiters == null ? -1 : delimiters.length);
        if (str == null || str.length() == 0 || delimLen == 0) {
            return str;
        }
        int strLen = str.length();
        StringBuffer buffer = new StringBuffer(strLen);
        // Starts true so the first character is title-cased, and each delimiter sets it again:
        // with default delimiters, "hello big-world" becomes "Hello Big-world".
        boolean capitalizeNext = true;
        for (int i = 0; i < strLen; i++) {
            char ch = str.charAt(i);

            if (isDelimiter(ch, delimiters)) {
                buffer.append(ch);
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Only the first character after a delimiter changes; the rest keep their case.
                buffer.append(Character.toTitleCase(ch));
                capitalizeNext = false;
            } else {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    public static String capitalizeFirst(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return Character.toTitleCase(str.charAt(0)) + str.substring(1);
    }


    private static boolean isDelimiter(char ch, char[] delimiters) {
        // A null array means any whitespace separates words.
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotNullOrEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // With no phrase to bold, the text is returned without any span.
        if (isNullOrEmpty(textToBold)) {
            builder.append(text);
            return builder;
        } else if (isNullOrEmpty(text)) {
            builder.append(text);
            return builder;
        }

        // for counting start/end indexes

        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

            // Searching lower-cased copies makes the match case-insensitive, while the appended
            // text keeps its own casing; the indexes line up as long as lower-casing keeps the
            // length.
            String lowerCaseText = text.toLowerCase();

            String lowerCaseTextToBold = textToBold.toLowerCase();

            // Only the first occurrence is bolded; with no match, indexOf returns -1 and the text
            // is appended plain.
            int startingIndex = lowerCaseText.indexOf(lowerCaseTextToBold);

            int endingIndex = startingIndex + lowerCaseTextToBold.length();

            if (startingIndex >= 0 && endingIndex >= 0) {

                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }

            } else {
                builder.append(text);
            }

        } else {
            builder.append(text);
        }
        return builder;
    }

    public static int toSafeInt(String str) {
        int safeInt;
        try {
            // Any input that cannot be parsed, null included, yields 0, so a real 0 cannot be told
            // apart from a failed parse.
            safeInt = Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            safeInt = 0;
        }
        return safeInt;
    }

}

package com.valbevel.android.ui.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads typefaces from assets once and keeps them, since every createFromAsset call reads the font
 * file again.
 */
public class TypefaceProvider {

    private static final String REGULAR_FONT = "fonts/Avenir_Next_Regular.ttf";

    private static Typeface boldTypeface;

    private TypefaceProvider() {}

    /**
     * The app's regular font in bold style.
     */
    public static synchronized Typeface getBoldTypeface(Context context) {
        if (boldTypeface == null) {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            boldTypeface = Typeface.create(regular, Typeface.BOLD);
        }
        return boldTypeface;
    }
}

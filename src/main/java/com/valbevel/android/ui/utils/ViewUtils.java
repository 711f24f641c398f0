/*
 * Static helper that gives View.VISIBLE for true and View.GONE for false.
 */
package com.valbevel.android.ui.utils;

import android.view.View;

public class ViewUtils {
    private ViewUtils() {}

    public static int getVisibleOrGone(boolean condition) {
        return condition ? View.VISIBLE : View.GONE;
    }
}

package com.valbevel.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class PixelUtil {

    private PixelUtil() {}

    /**
     * Rounds to the nearest pixel; for example 16 dp on a 2.0 density screen gives 32.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The app bar height of the context's theme, or 0 when the theme does not define one.
     */
    public static int getActionBarHeight(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The system status bar height, or 0 when the platform does not report one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

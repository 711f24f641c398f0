package com.valbevel.android.ui.utils;

import android.util.Log;

/**
 * Last stop for errors of rx chains that have no screen-specific handling: the error is logged and
 * swallowed, so the chain's subscriber is not torn down by an unhandled onError.
 */
public class GenericErrorHandler {

    private static final String TAG = "GenericErrorHandler";

    private GenericErrorHandler() {}

    public static void handleError(Throwable throwable) {
        Log.e(TAG, "Unhandled error", throwable);
    }
}

package com.valbevel.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Shows an error message in a dialog with a single OK button that closes it.
 */
public class ErrorDialog {

    private ErrorDialog() {}

    public static MaterialDialog create(Activity activity, String message) {
        return new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText(android.R.string.ok)
                .show();
    }

    public static MaterialDialog create(Activity activity, String title, String message) {
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(message)
                .positiveText(android.R.string.ok)
                .show();
    }
}

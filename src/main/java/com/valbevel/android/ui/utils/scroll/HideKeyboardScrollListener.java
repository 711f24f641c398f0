/*
 * Closes the soft keyboard whenever a RecyclerView's scroll state changes, so starting to drag the
 * list dismisses the keyboard.
 */
package com.valbevel.android.ui.utils.scroll;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.valbevel.android.ui.utils.KeyboardUtils;

public class HideKeyboardScrollListener extends RecyclerView.OnScrollListener {

    private Activity activity;

    public HideKeyboardScrollListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every state change, not only when a drag begins, so the close call repeats when
        // the list settles and goes idle.
        KeyboardUtils.closeKeyboard(activity);
    }
}

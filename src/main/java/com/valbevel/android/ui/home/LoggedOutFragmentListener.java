/*
 * A logged-out screen reports through this callback that its login action was pressed.
 */
package com.valbevel.android.ui.home;

public interface LoggedOutFragmentListener {
    void onLoginClicked();
}

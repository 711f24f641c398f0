/*
 * Lifecycle calls a presenter receives from its view: resume, pause and destroy.
 */
package com.valbevel.android.ui;

public interface IPresenter {

    void onDestroy();
    void onPause();
    void onResume();
}

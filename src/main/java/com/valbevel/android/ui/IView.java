/*
 * Loader controls a presenter can ask its view to show or hide, for downloads and uploads.
 */
package com.valbevel.android.ui;

public interface IView {
    void hideDownloadingLoader();
    void hideUploadingLoader();
    void showDownloadingLoader();
    void showUploadingLoader();
}

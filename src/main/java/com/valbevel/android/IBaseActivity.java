/*
 * Lets callers drive the hosting screen's toolbar and loaders through an interface; BaseActivity
 * implements it, with the three background setters left empty.
 */
package com.valbevel.android;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

public interface IBaseActivity {

    void setToolbarBackground(int color);

    void setToolbarBackground(Drawable resource);

    void setToolbarBackgroundAlpha(int alpha);

    void setToolbarTitle(CharSequence title);

    void setToolbarTranslation(float v);

    void startLoader();

    void startUploadLoader();

    void stopLoader();

    void stopUploadLoader();

    Toolbar getToolbar();

    ActionBar getTheActionBar();

}

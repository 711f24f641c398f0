/*
 * Base activity that locks portrait orientation and sets Calligraphy's default font in onCreate;
 * the base context is wrapped so Calligraphy can apply fonts to inflated views.
 */
package com.valbevel.android.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valbevel.android.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class ValbevelActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs on every subclass create, replacing the global default config each time.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Avenir_Next_Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

    }
}

package com.valbevel.android;

import android.app.Application;

/**
 * Base of ApplicationController. It adds nothing to Application; ApplicationController keeps all
 * app-wide state and setup.
 */
public class ValbevelApplication extends Application {
}

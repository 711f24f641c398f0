/*
 * Hosts NavigationFragment as the one fragment that createFragment supplies to
 * SingleFragmentActivity.
 */
package com.valbevel.android.ui.navigation;

import android.support.v4.app.Fragment;

import com.valbevel.android.ui.utils.SingleFragmentActivity;

public class NavigationActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return NavigationFragment.newInstance();
    }
}

/*
 * Base activity that sets a layout and hosts one fragment in its fragment_container view.
 * Subclasses supply that fragment through createFragment and may override getLayoutResId to use
 * another layout that has the same container id.
 */
package com.valbevel.android.ui.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;

public abstract class SingleFragmentActivity extends BaseActivity {

    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    protected abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // After recreation, such as a rotation, the fragment manager restores the earlier
        // fragment, so a new one is created only when none is found; adding one every time would
        // stack duplicates.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}

/*
 * Shows a profile timeline by placing a ProfileTimelineFragment, built from the launching intent's
 * extras, into the layout's main container.
 */
package com.valbevel.android.ui.profiles;

import android.os.Bundle;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;

public class ProfileTimelineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_profile_timeline);

        getIntent().getExtras();
        ProfileTimelineFragment fragment = ProfileTimelineFragment.newInstance(getIntent().getExtras());
        // replace removes any fragment already in the container and tags the new one with the
        // fragment's own tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, fragment, fragment.tag()).commit();
    }
}

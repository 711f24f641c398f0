/*
 * Lets the user pick a store location and returns the choice to the calling activity. onCreate
 * adds a PostLocationFragment, seeded with index 0 and the latest known location, only on first
 * creation, because after recreation the fragment manager restores its fragments. When the
 * fragment reports a selection, onLocationSelected puts the point of interest and its index into a
 * result Intent, sets RESULT_OK and finishes.
 */
package com.valbevel.android.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.post.PostLocationFragment;

public class SelectStoreMapActivity extends BaseActivity implements PostLocationFragment.OnLocationSelectedListener {

    /**
     * Passes results on to the fragment registered under the tag "PostLocationFragment"; when no
     * fragment has that tag, nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        PostLocationFragment postLocationFragment = ((PostLocationFragment) fragmentManager
                .findFragmentByTag("PostLocationFragment"));
        if (postLocationFragment != null) {
            postLocationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PostLocationFragment fragment = PostLocationFragment.newInstance(0,
                    new Coordinates(LocationRepository.getLatestLocation()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_main_container, fragment)
                    .commit();
        }
    }

    /**
     * Cancelled and saved updates are ignored here; only a selection ends this activity.
     */
    @Override
    public void onLocationUpdateCanceled() {

    }

    @Override
    public void onLocationSelected(PointOfInterest poi, int index) {
        Intent intent = new Intent();
        intent.putExtra("POINT_OF_INTEREST", poi);
        intent.putExtra("POINT_OF_INTEREST_POSITION", index);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationUpdateSaved(Coordinates position) {

    }
}

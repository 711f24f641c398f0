/*
 * Supplies the two pages of a user's moments: position 0 is a grid fragment and position 1 is a
 * linear fragment, both built for the same userId. The fixed count of 2 matches the two position
 * constants.
 */
package com.valbevel.android.ui.profiles.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valbevel.android.ui.BaseFragment;

/*
 Pages between the grid and linear views of a user's moments
 */
public class MomentsViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The constants double as pager positions, so their values must stay 0 and 1 to match
     * getCount.
     */
    public static interface View {
        int GRID = 0;
        int LINEAR = 1;
    }

    private long userId;

    public MomentsViewPagerAdapter(FragmentManager fm, long userId) {
        super(fm);
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return 2; // grid view, linear view
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment f = null;
        // Any position other than GRID or LINEAR returns null, but getCount keeps the pager to
        // positions 0 and 1.
        switch( position ) {
            case View.GRID:
                f = MomentsGridFragment.newInstance(userId);
                break;
            case View.LINEAR:
                f = MomentsLinearFragment.newInstance(userId);
                break;
        }
        return f;
    }

}

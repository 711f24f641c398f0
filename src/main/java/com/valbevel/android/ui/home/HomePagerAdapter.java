/*
 * Supplies the five home-screen pages to a ViewPager. The messages, navigation and notifications
 * pages each have a logged-in and a logged-out fragment, chosen from a cached login flag. The flag
 * is read from ApplicationController when the adapter is built. After that it changes only through
 * notifyLoggedIn and notifyLoggedOut. Those calls trigger notifyDataSetChanged, so the pager asks
 * getItemPosition about each live fragment. Fragments that return POSITION_NONE are destroyed, and
 * getItem rebuilds them using the new flag.
 */
package com.valbevel.android.ui.home;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.ui.BlankFragment;
import com.valbevel.android.ui.profiles.CombinedProfileFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page indices must stay within 0..4 to match getCount; getItem and the pager both rely on
     * these exact values.
     */
    public interface Pages {
        int SOCIAL = 0;
        int MESSAGES = 1;
        int POST = 2;
        int NAVIGATION = 3;
        int NOTIFICATIONS = 4;
    }

    /**
     * Captured once at construction, so a login change made elsewhere reaches this adapter only
     * through the notify methods below.
     */
    private boolean isLoggedIn = ApplicationController.getInstance().isLoggedIn();

    public HomePagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public int getCount() {
        // getItem's default branch covers only an index outside 0..4.
        return 5;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;

        switch (i) {
            case Pages.SOCIAL:
                fragment = SocialActivityFragment.newInstance();
                break;
            case Pages.MESSAGES:
                fragment = isLoggedIn ? MessagesTabFragment.newInstance() : LoggedOutMessagesFragment.newInstance();
                break;
            case Pages.POST:
                fragment = PostItemFragment.newInstance();
                break;
            case Pages.NAVIGATION:
                // When logged in, this page shows the current user's own profile, keyed by the id
                // held in ApplicationController.
                fragment = isLoggedIn ? CombinedProfileFragment.newInstance(ApplicationController.getInstance().getUserId_2()) : LoggedOutNavigationFragment.newInstance();
                break;
            case Pages.NOTIFICATIONS:
                fragment = isLoggedIn ? NotificationsFragment.newInstance() : LoggedOutNotificationsFragment.newInstance();
                break;
            default:
                fragment = BlankFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        // Returning null, instead of the superclass state, leaves page fragment states out of the
        // pager's saved state.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: after notifyLoggedIn, the LoggedOutMessagesFragment at position 1 matches here,
        // so it is removed and getItem(1) builds a MessagesTabFragment. SocialActivityFragment and
        // PostItemFragment match whatever the flag, so they are recreated on every data-set
        // change.
        if ((object instanceof CombinedProfileFragment && !isLoggedIn)
                || (object instanceof MessagesTabFragment && !isLoggedIn)
                || (object instanceof NotificationsFragment && !isLoggedIn)
                || (object instanceof LoggedOutSocialFragment && isLoggedIn)
                || (object instanceof LoggedOutNavigationFragment && isLoggedIn)
                || (object instanceof LoggedOutMessagesFragment && isLoggedIn)
                || (object instanceof LoggedOutNotificationsFragment && isLoggedIn)
                || (object instanceof SocialActivityFragment)
                || (object instanceof PostItemFragment)
                || (object instanceof BlankFragment && isLoggedIn)) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    public void notifyLoggedIn() {
        // The flag is set before notifyDataSetChanged so that getItemPosition and getItem read the
        // new state.
        isLoggedIn = true;
        notifyDataSetChanged();
    }

    public void notifyLoggedOut() {
        isLoggedIn = false;
        notifyDataSetChanged();
    }
}

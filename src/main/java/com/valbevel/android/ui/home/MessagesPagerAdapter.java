/*
 * Supplies the two tabs of the messages pager: group conversations at position 0 and direct
 * messages at 1. Each fragment is created with the current multi-choice setting. The framework may
 * restore saved fragments instead of calling getItem, so instantiateItem records whichever
 * instance is actually in place. The getters then reach the live fragments' lists and selectors.
 */
package com.valbevel.android.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.valbevel.android.models.order.Message;
import com.valbevel.android.ui.BlankFragment;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.List;

public class MessagesPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = MessagesPagerAdapter.class.getName();

    /**
     * Set only in instantiateItem. The getters below fail on null until that page has been
     * instantiated.
     */
    private MessagesFragment messagesFragment;
    private GroupMessagesFragment groupMessagesFragment;
    private boolean multiChoice;

    public MessagesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so getItem's default branch serves only out-of-range positions.
        return 2;
    }

    public List<Message> getDirectMessages() {
        return messagesFragment.getMessages();
    }

    public MultiSelector getDirectSelector() {
        return messagesFragment.getSelector();
    }

    public List<Message> getGroupMessages() {
        return groupMessagesFragment.getMessages();
    }

    public MultiSelector getGroupSelector() {
        return groupMessagesFragment.getSelector();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case Pages.GROUPS:
                // These locals shadow the fields, so getItem itself never records the fragment;
                // instantiateItem does.
                GroupMessagesFragment groupMessagesFragment = GroupMessagesFragment.newInstance(false);
                groupMessagesFragment.setMultiChoice(multiChoice);
                return groupMessagesFragment;
            case Pages.DIRECT:
                MessagesFragment messagesFragment = MessagesFragment.newInstance(false);
                messagesFragment.setMultiChoice(multiChoice);
                return messagesFragment;
            default:
                return BlankFragment.newInstance();
        }
    }

    /**
     * super either returns a fragment restored from saved state or calls getItem. Switching on
     * position gives the right cast for each stored reference.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This method returns the Fragment for the given position
        // Save a reference
        Fragment retVal = (Fragment) super.instantiateItem(container, position);

        switch (position) {
            case Pages.GROUPS:
                groupMessagesFragment = (GroupMessagesFragment) retVal;
                break;
            case Pages.DIRECT:
                messagesFragment = (MessagesFragment) retVal;
                break;
        }

        return retVal;
    }


    /**
     * Applies only to fragments that getItem creates after this call; existing pages keep their
     * setting.
     */
    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }


    /* Interfaces */

    public interface Pages {
        int GROUPS = 0;
        int DIRECT = 1;
    }
}

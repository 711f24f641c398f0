/*
 * Supplies the three pages of the forward tab pager and keeps a reference to each live page
 * fragment, so callers can read their selections and data. getItem builds a fresh fragment for a
 * position. instantiateItem records whichever fragment ends up in place, whether newly built or
 * restored from saved state. The getters delegate to those recorded fragments, so each works only
 * after its page has been instantiated.
 */
package com.valbevel.android.ui.forward;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.valbevel.android.models.User;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.ui.BlankFragment;
import com.valbevel.android.ui.home.GroupMessagesFragment;
import com.valbevel.android.ui.home.MessagesFragment;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.List;

public class ForwardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page positions; their order matches the GROUPS, DIRECT, PEOPLE tab names added by
     * ForwardTabFragment.
     */
    public interface Pages {
        int GROUPS = 0;
        int DIRECT = 1;
        int PEOPLE = 2;
    }

    private MessagesFragment messagesFragment;
    private GroupMessagesFragment groupMessagesFragment;
    private ForwardPeopleFragment peopleFragment;

    public ForwardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case Pages.DIRECT:
                // The direct and group pages are switched to multi-choice so the user can pick
                // several chats to forward to.
                MessagesFragment fragment = MessagesFragment.newInstance(false);
                fragment.setMultiChoice(true);
                return fragment;
            case Pages.GROUPS:
                GroupMessagesFragment grpFrag = GroupMessagesFragment.newInstance(false);
                grpFrag.setMultiChoice(true);
                return grpFrag;
            case Pages.PEOPLE:
                return ForwardPeopleFragment.newInstance();
            default:
                return BlankFragment.newInstance();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The references are cached here rather than in getItem because the superclass can hand
        // back an existing fragment without calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case Pages.DIRECT:
                messagesFragment = (MessagesFragment) fragment;
                break;
            case Pages.GROUPS:
                groupMessagesFragment = (GroupMessagesFragment) fragment;
                break;
            case Pages.PEOPLE:
                peopleFragment = (ForwardPeopleFragment) fragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    public MultiSelector getGroupSelector() {
        return groupMessagesFragment.getSelector();
    }

    public MultiSelector getDirectSelector() {
        return messagesFragment.getSelector();
    }

    public MultiSelector getPeopleSelector() {
        return peopleFragment.getPeopleSelector();
    }

    public List<Message> getGroupMessages() {
        return groupMessagesFragment.getMessages();
    }

    public List<Message> getDirectMessages() {
        return messagesFragment.getMessages();
    }

    public List<User> getUsers() {
        return peopleFragment.getUsers();
    }

    @Override
    public int getCount() {
        // There are three pages, so positions run from 0 to 2 and the default branches are never
        // reached.
        return 3;
    }
}

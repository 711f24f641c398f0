/*
 * Keeps a back stack of FragmentState entries in a LinkedList with the newest at the head. push
 * decides from the saveable flags whether the current head stays beneath the new entry or is
 * replaced by it. getPrevious discards the head and returns whatever is now on top.
 */
package com.valbevel.android.ui;

import java.util.LinkedList;

public class AntStack {

    private LinkedList<FragmentState> mFragments = new LinkedList<>();

    public String currentTag(){
        return mFragments.peek() == null ? "" : mFragments.peek().fragment.tag();
    }

    /**
     * Pops the current entry and peeks the next; with one entry it returns null and leaves the
     * stack empty.
     */
    public FragmentState getPrevious(){
        if (mFragments.size() < 1) {
            return null;
        }

        mFragments.pop();
        return mFragments.peek();
    }

    /**
     * True only with two or more entries, so going back never empties the stack.
     */
    public boolean hasBackEntries(){
        if (mFragments.size() == 0)
            return false;
        else
            return mFragments.size() > 1;
    }

    public FragmentState peek() {

        return mFragments.peek();
    }

    /**
     * Example: with A then B (not saveable) on the stack, pushing C (not saveable) leaves C over
     * A, so back from C reaches A.
     */
    public void push(FragmentState state) {
        //If the last or new item is saveable we keep it there
         if (mFragments.isEmpty() || state.saveable || mFragments.peek().saveable){
             mFragments.push(state);
         }else{
             mFragments.pop();
             mFragments.push(state);
         }
    }

    public int size() {
        return mFragments.size();
    }
}

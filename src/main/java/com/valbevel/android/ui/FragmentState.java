/*
 * Pairs a fragment with a flag that AntStack.push reads to keep or replace it.
 */
package com.valbevel.android.ui;

public class FragmentState{

    public BaseFragment fragment;
    public boolean saveable;

    public FragmentState(BaseFragment fragment, boolean saveable){
        this.fragment = fragment;
        this.saveable = saveable;
    }
}

package com.valbevel.android.ui.firebase;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;

/**
 * ChildEventListener whose methods do nothing, so a caller overrides only the events it needs.
 */
public abstract class SimpleChildEventListener implements ChildEventListener {

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }
}

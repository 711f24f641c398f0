// Stand-in for Firebase's com.firebase.client.ChildEventListener (legacy client 2.x): told about the children of a
// location one by one, every existing child first as added. previousChildName is the key of the child before it, or
// null for the first. Calls come on the main thread.
package com.firebase.client;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);
}

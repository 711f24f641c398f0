// Stand-in for Firebase's com.firebase.client.ValueEventListener (legacy client 2.x): told the whole value at a
// location, first when added and then after every change. Calls come on the main thread.
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}

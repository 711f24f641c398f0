// Stand-in for Firebase's com.firebase.client.AuthData (legacy client 2.x): the signed-in session made by
// Firebase.authWithCustomToken. The app only passes it on.
package com.firebase.client;

public class AuthData {
}

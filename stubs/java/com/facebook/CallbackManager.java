// Stand-in for com.facebook.CallbackManager (Facebook SDK 4). The local sign-in of the LoginManager
// stand-in answers without a round trip through another activity, so there is never a result here
// to hand on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

// Stand-in for io.github.rockerhieu.emojiconize.Emojiconize (not served): the real one swaps the activity's text views
// for emoji-drawing ones; here the platform draws emoji itself, so Emojiconize.activity(activity).go() changes
// nothing.
package io.github.rockerhieu.emojiconize;

import android.app.Activity;

public class Emojiconize {

    private Emojiconize() {
    }

    public static Emojiconize activity(Activity activity) {
        return new Emojiconize();
    }

    public void go() {
    }
}

// Stand-in for io.github.rockerhieu.emojiconize.Emojiconize (obfuscated io.github.rockerhieu.a.c; not served): the
// real one swaps the activity's text views for emoji-drawing ones; here the platform draws emoji itself, so
// c_2.a(activity).a() (Emojiconize.activity(activity).go()) changes nothing.
package io.github.rockerhieu.a;

import android.app.Activity;

public class c_2 {

    private c_2() {
    }

    /**
     * activity(activity).
     */
    public static c_2 a(Activity activity) {
        return new c_2();
    }

    /**
     * go().
     */
    public void a() {
    }
}

// Stand-in for io.fabric.sdk.android.Fabric (obfuscated as io.b.a.a.c_2): takes the given kits and
// only logs them; nothing is sent anywhere.
package io.b.a.a;

import android.content.Context;
import android.util.Log;

public final class c_2 {

    private c_2() {
    }

    /**
     * with(Context, Kit...)
     */
    public static void a(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getName());
        }
    }
}

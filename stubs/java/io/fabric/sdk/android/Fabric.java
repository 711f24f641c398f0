// Stand-in for io.fabric.sdk.android.Fabric: takes the given kits and
// only logs them; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private Fabric() {
    }

    /**
     * with(Context, Kit...)
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getName());
        }
    }
}

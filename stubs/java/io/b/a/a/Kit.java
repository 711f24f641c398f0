// Stand-in for io.fabric.sdk.android.Kit (Fabric, obfuscated package io.b.a.a): the SDK parts that
// Fabric.with starts.
package io.b.a.a;

public abstract class Kit {
}

// Stand-in for com.google.android.gms.common.api.ResultCallback (Google Play services, obfuscated as
// com.google.android.gms.common.api.h).
package com.google.android.gms.common.api;

public interface h<R> {

    void onResult(R result);
}

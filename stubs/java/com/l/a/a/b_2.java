// Stand-in for com.pinterest.android.pdk.PDKCallback (Pinterest PDK, obfuscated as com.l.a.a.b_2).
package com.l.a.a;

public class b_2 {

    public void onSuccess(g response) {
    }

    public void onFailure(d_2 exception) {
    }
}

// Stand-in for com.pinterest.android.pdk.PDKException (Pinterest PDK, obfuscated as com.l.a.a.d_2).
package com.l.a.a;

public class d_2 extends Exception {
}

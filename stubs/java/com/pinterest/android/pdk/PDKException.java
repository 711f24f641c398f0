// Stand-in for com.pinterest.android.pdk.PDKException (Pinterest PDK).
package com.pinterest.android.pdk;

public class PDKException extends Exception {
}

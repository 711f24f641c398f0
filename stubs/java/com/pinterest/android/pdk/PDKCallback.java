// Stand-in for com.pinterest.android.pdk.PDKCallback (Pinterest PDK).
package com.pinterest.android.pdk;

public class PDKCallback {

    public void onSuccess(PDKResponse response) {
    }

    public void onFailure(PDKException exception) {
    }
}

// Stand-in for com.facebook.FacebookCallback (Facebook SDK 4): outcome of a login or share.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

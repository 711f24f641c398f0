// Part of the Twitter Kit stand-in (no such class in Twitter Kit): a retrofit2.Call whose answer is
// known at once and handed to the callback on the main thread, as a finished request would be.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import retrofit2.Call;

final class AnsweredCall<T> implements Call<T> {

    private final T data;
    private final TwitterException error;

    AnsweredCall(T data, TwitterException error) {
        this.data = data;
        this.error = error;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.success(new Result<>(data));
                } else {
                    callback.failure(error);
                }
            }
        });
    }
}

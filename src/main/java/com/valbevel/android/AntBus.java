package com.valbevel.android;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's Otto bus. Jobs and services post from background threads, while activities and
 * fragments register on the main thread, so every post is delivered on the main thread: a post
 * from another thread is handed to the main looper and runs there after the caller returns.
 */
public class AntBus extends Bus {
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public AntBus() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    AntBus.super.post(event);
                }
            });
        }
    }
}

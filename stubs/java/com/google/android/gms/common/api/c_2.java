// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services, obfuscated
// as com.google.android.gms.common.api.c_2). Connecting always succeeds: onConnected follows on the
// main thread, as with the real client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final List<b_2> connectionCallbacks = new ArrayList<>();
    private boolean connected;

    private c_2(a_2 builder) {
        connectionCallbacks.addAll(builder.connectionCallbacks);
    }

    /**
     * connect()
     */
    public void b() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                for (b_2 callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    /**
     * disconnect()
     */
    public void c() {
        connected = false;
    }

    /**
     * isConnected()
     */
    public boolean d() {
        return connected;
    }

    /**
     * unregisterConnectionCallbacks(ConnectionCallbacks)
     */
    public void a(b_2 callbacks) {
        connectionCallbacks.remove(callbacks);
    }

    /**
     * unregisterConnectionFailedListener(OnConnectionFailedListener): connecting never fails here.
     */
    public void b(c_3 listener) {
    }

    /**
     * GoogleApiClient.Builder
     */
    public static final class a_2 {

        private final List<b_2> connectionCallbacks = new ArrayList<>();

        public a_2(Context context) {
        }

        /**
         * addConnectionCallbacks(ConnectionCallbacks)
         */
        public a_2 a(b_2 callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /**
         * addOnConnectionFailedListener(OnConnectionFailedListener): connecting never fails here.
         */
        public a_2 a(c_3 listener) {
            return this;
        }

        /**
         * addApi(Api)
         */
        public a_2 a(Api api) {
            return this;
        }

        /**
         * build()
         */
        public c_2 b() {
            return new c_2(this);
        }
    }

    /**
     * GoogleApiClient.ConnectionCallbacks
     */
    public interface b_2 {

        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * GoogleApiClient.OnConnectionFailedListener
     */
    public interface c_3 {

        void onConnectionFailed(com.google.android.gms.common.a_2 result);
    }
}

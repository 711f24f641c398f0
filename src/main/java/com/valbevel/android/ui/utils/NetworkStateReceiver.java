package com.valbevel.android.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity broadcasts (registered at runtime for CONNECTIVITY_ACTION) and tells its
 * listeners when the device goes offline or comes back online. Only a change of state is
 * reported: the sticky broadcast delivered on every registration, with the state unchanged, is
 * silent.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkStateReceiverListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }

    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();
    private boolean connected;

    public NetworkStateReceiver(Context context) {
        connected = isConnected(context);
    }

    public void addListener(NetworkStateReceiverListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowConnected = isConnected(context);
        if (nowConnected == connected) return;

        connected = nowConnected;
        // A copy, so a listener may remove itself while being notified.
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            if (connected) {
                listener.onNetworkAvailable();
            } else {
                listener.onNetworkUnavailable();
            }
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

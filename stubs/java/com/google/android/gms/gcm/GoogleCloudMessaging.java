// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Google Play services GCM). Google's
// servers cannot be had here: register answers with a local token, the system property
// valbevel.gcm.token (default "gcm-token-" + sender id), which the app's own push server here accepts.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

    private static final GoogleCloudMessaging instance = new GoogleCloudMessaging();

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return instance;
    }

    public String register(String senderId) throws IOException {
        if (senderId == null || senderId.length() == 0) {
            throw new IOException("INVALID_SENDER");
        }
        return System.getProperty("valbevel.gcm.token", "gcm-token-" + senderId);
    }

    /**
     * The intent's message_type, "gcm" for a plain message.
     */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType == null ? "gcm" : messageType;
    }
}

// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Google Play services GCM, obfuscated
// as com.google.android.gms.b.a_2). Google's servers cannot be had here: register answers with a
// local token, the system property valbevel.gcm.token (default "gcm-token-" + sender id), which the
// app's own push server here accepts.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class a_2 {

    private static final a_2 instance = new a_2();

    private a_2() {
    }

    /**
     * getInstance(Context)
     */
    public static a_2 a(Context context) {
        return instance;
    }

    /**
     * register(senderId)
     */
    public String a(String senderId) throws IOException {
        if (senderId == null || senderId.length() == 0) {
            throw new IOException("INVALID_SENDER");
        }
        return System.getProperty("valbevel.gcm.token", "gcm-token-" + senderId);
    }

    /**
     * getMessageType(Intent): the intent's message_type, "gcm" for a plain message.
     */
    public String a(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType == null ? "gcm" : messageType;
    }
}

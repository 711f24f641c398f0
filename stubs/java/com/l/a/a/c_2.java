// Stand-in for com.pinterest.android.pdk.PDKClient (Pinterest PDK, obfuscated as com.l.a.a.c_2).
// Pinterest cannot be reached from here. A login completes at once for the local account, whose id
// is the system property valbevel.pinterest.account (default 1000001), with the access token
// "pinterest-token-" + id (the app sends no Pinterest token to its servers). The boards are those
// set up locally in the system property valbevel.pinterest.boards, "id:name" pairs separated by
// commas (none by default). Pins are written to the log, not sent. Answers go to the callback on the
// main thread.
package com.l.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private static final String TAG = "PDKClient";

    private static final c_2 instance = new c_2();

    private c_2() {
    }

    /**
     * configureInstance(Context, appId)
     */
    public static c_2 a(Context context, String appId) {
        return instance;
    }

    /**
     * getInstance()
     */
    public static c_2 a() {
        return instance;
    }

    /**
     * onConnect(Context)
     */
    public void a(Context context) {
    }

    /**
     * login(Activity, scopes, callback)
     */
    public void a(Activity activity, List<String> scopes, b_2 callback) {
        String accountId = System.getProperty("valbevel.pinterest.account", "1000001");
        Log.i(TAG, "logged in local account " + accountId + " with token pinterest-token-" + accountId + " " + scopes);
        answer(callback, new g(null));
    }

    /**
     * onOauthResponse(requestCode, resultCode, data): the local login needs no other screen.
     */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /**
     * getMyBoards(fields, callback)
     */
    public void b(String fields, b_2 callback) {
        List<a_2> boards = new ArrayList<>();
        for (String pair : System.getProperty("valbevel.pinterest.boards", "").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                boards.add(new a_2(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim()));
            }
        }
        answer(callback, new g(boards));
    }

    /**
     * createPin(note, boardId, imageUrl, link, callback)
     */
    public void createPin(String note, String boardId, String imageUrl, String link, b_2 callback) {
        Log.i(TAG, "pin to board " + boardId + ": " + note + " " + imageUrl + " " + link);
        answer(callback, new g(null));
    }

    private static void answer(final b_2 callback, final g response) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}

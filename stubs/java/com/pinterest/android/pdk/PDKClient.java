// Stand-in for com.pinterest.android.pdk.PDKClient (Pinterest PDK).
// Pinterest cannot be reached from here. A login completes at once for the local account, whose id
// is the system property valbevel.pinterest.account (default 1000001), with the access token
// "pinterest-token-" + id (the app sends no Pinterest token to its servers). The boards are those
// set up locally in the system property valbevel.pinterest.boards, "id:name" pairs separated by
// commas (none by default). Pins are written to the log, not sent. Answers go to the callback on the
// main thread.
package com.pinterest.android.pdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PDKClient {

    private static final String TAG = "PDKClient";

    private static final PDKClient instance = new PDKClient();

    private PDKClient() {
    }

    public static PDKClient configureInstance(Context context, String appId) {
        return instance;
    }

    public static PDKClient getInstance() {
        return instance;
    }

    public void onConnect(Context context) {
    }

    public void login(Activity activity, List<String> scopes, PDKCallback callback) {
        String accountId = System.getProperty("valbevel.pinterest.account", "1000001");
        Log.i(TAG, "logged in local account " + accountId + " with token pinterest-token-" + accountId + " " + scopes);
        answer(callback, new PDKResponse(null));
    }

    /**
     * The local login needs no other screen.
     */
    public void onOauthResponse(int requestCode, int resultCode, Intent data) {
    }

    public void getMyBoards(String fields, PDKCallback callback) {
        List<PDKBoard> boards = new ArrayList<>();
        for (String pair : System.getProperty("valbevel.pinterest.boards", "").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                boards.add(new PDKBoard(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim()));
            }
        }
        answer(callback, new PDKResponse(boards));
    }

    public void createPin(String note, String boardId, String imageUrl, String link, PDKCallback callback) {
        Log.i(TAG, "pin to board " + boardId + ": " + note + " " + imageUrl + " " + link);
        answer(callback, new PDKResponse(null));
    }

    private static void answer(final PDKCallback callback, final PDKResponse response) {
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

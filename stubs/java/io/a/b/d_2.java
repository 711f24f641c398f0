// Stand-in for io.branch.referral.Branch (Branch deep links, obfuscated as io.a.b.d_2). Branch's
// servers cannot be had here: the link data handed to the listener are the query parameters of the
// launching intent's URI (e.g. valbevel://open?store=12 gives {"store":12}), or an empty object
// when there is no URI.
package io.a.b;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {

    private static final d_2 instance = new d_2();

    private d_2() {
    }

    /**
     * getAutoInstance(Context)
     */
    public static d_2 c(Context context) {
        return instance;
    }

    /**
     * getInstance()
     */
    public static d_2 a() {
        return instance;
    }

    /**
     * initSession(listener, data, activity): answers at once with the link data of data.
     */
    public boolean a(e_2 listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(name);
                    if (value != null && value.matches("-?[0-9]{1,18}")) {
                        params.put(name, Long.parseLong(value));
                    } else {
                        params.put(name, value);
                    }
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage());
        }
        if (listener != null) {
            listener.onInitFinished(error == null ? params : null, error);
        }
        return true;
    }

    /**
     * BranchReferralInitListener
     */
    public interface e_2 {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}

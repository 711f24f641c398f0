// Stand-in for io.branch.referral.Branch (Branch deep links). Branch's
// servers cannot be had here: the link data handed to the listener are the query parameters of the
// launching intent's URI (e.g. valbevel://open?store=12 gives {"store":12}), or an empty object
// when there is no URI.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static final Branch instance = new Branch();

    private Branch() {
    }

    /**
     * getAutoInstance(Context)
     */
    public static Branch getAutoInstance(Context context) {
        return instance;
    }

    /**
     * getInstance()
     */
    public static Branch getInstance() {
        return instance;
    }

    /**
     * initSession(listener, data, activity): answers at once with the link data of data.
     */
    public boolean initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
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
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}

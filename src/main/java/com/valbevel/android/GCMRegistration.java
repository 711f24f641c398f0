/*
 * Registers the logged-in user's device for push. It reuses the stored GCM token or obtains and
 * stores a new one, sends the token with the user id to the push API, then, when a latest location
 * is known, reports the token together with that location. Nothing happens while no user is logged
 * in. A failed GCM or push registration reaches the caller as an exception, while a failed
 * location update is only reported to Bugsnag.
 */
package com.valbevel.android;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.requests.location.UpdateTokenLocationRequest;
import com.valbevel.android.network.requests.push.RegisterPushRequest;
import com.valbevel.android.repository.LocationRepository;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class GCMRegistration {

    /**
     * GCM registration does blocking network I/O, so this must run off the main thread, as it does
     * inside GCMRegistrationIntentService.
     */
    public static void execute() throws Exception {

        if (ApplicationController.getInstance().isLoggedIn()) {
            String token = ApplicationController.getInstance().getGcmId();
            // Only an absent or empty stored token triggers a new registration; a stored one is
            // sent again unchanged.
            if (StringUtils.isNullOrEmpty(token)) {
                token = registerToGcm();
            }

            long user = ApplicationController.getInstance().getUserId_2();

            // An exception here leaves execute before the location update is tried.
            ApplicationController.getInstance().getPushApi().registerDevice(new RegisterPushRequest(user, token));
            Logger.d("PUSH REGISTER SUCCESS");

            // Kept in its own try so a failed location update cannot fail the push registration
            // that already succeeded.
            try {
                if (LocationRepository.hasLatestLocation()) {
                    LatLng loc = LocationRepository.getLatestLocation();
                    UpdateTokenLocationRequest utlr = new UpdateTokenLocationRequest(token, loc);
                    ApplicationController.getInstance().getLocationApi().updateTokenLocation(utlr);
                }
            } catch (Exception e) {
                Bugsnag.notify(e);
            }
        }
    }

    /**
     * Registers with the sender id from resources, stores the token for later execute calls, and
     * turns an IOException into a plain Exception after reporting it.
     */
    private static String registerToGcm() throws Exception {
        String token;
        GoogleCloudMessaging instanceID = GoogleCloudMessaging.getInstance(ApplicationController.getInstance().getApplicationContext());
        try {
            token = instanceID.register(ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.gcm_sender_id));

            ApplicationController.getInstance().storeGcmToken(token);
            return token;
        } catch (IOException e) {
            Logger.d(e.getMessage());
            Bugsnag.leaveBreadcrumb("GCM REGISTER exception");
            Bugsnag.notify(e);
            throw new Exception("Could not register to GCM");
        }
    }
}

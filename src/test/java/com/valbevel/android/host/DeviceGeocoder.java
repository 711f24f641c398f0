package com.valbevel.android.host;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoder (android.location.Geocoder) as the host plays it: the geocoding service behind it is Google's,
 * here the replacement server's GET /google/geocode/json. "412 W Burnside St, Portland, OR" gives address line 0
 * "412 W Burnside St", locality "Portland" and admin area "OR".
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        URL url = new URL(LauncherHost.server() + "/google/geocode/json?latlng=" + latitude + "," + longitude);
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            answer = new JsonParser().parse(in).getAsJsonObject();
        }
        List<Address> addresses = new ArrayList<>();
        for (JsonElement result : answer.getAsJsonArray("results")) {
            if (addresses.size() == maxResults) break;
            String[] parts = result.getAsJsonObject().get("formatted_address").getAsString().split(", ");
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, parts[0]);
            if (parts.length > 1) address.setLocality(parts[1]);
            if (parts.length > 2) address.setAdminArea(parts[2]);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            addresses.add(address);
        }
        return addresses;
    }
}

package com.valbevel.android.models.google;

import android.location.Address;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an address into a first line (the street) and a second line (locality, region, country).
 */
public class AddressHelper {

    private AddressHelper() {}

    public static String[] getTwoLineAddress(Address address) {
        String first = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
        List<String> rest = new ArrayList<>();
        for (String part : new String[]{address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
            if (!TextUtils.isEmpty(part)) rest.add(part);
        }
        return new String[]{first, TextUtils.join(", ", rest)};
    }
}

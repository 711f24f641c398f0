/*
 * Determines the user's two-letter country code and uses it to pick miles or kilometres for the
 * distances shown for requests, products and stores. getISOCountryCode tries the mobile network,
 * then the SIM, then the default locale, and caches the result in this instance.
 */
package com.valbevel.android.service;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.models.Store;

import java.util.Locale;

public class LocaleService {
    private String countryCode;

    public String getISOCountryCode(Context context) {
        // The cached code is reused, so the telephony lookup runs once per instance.
        if (StringUtils.isNotNullOrEmpty(countryCode)) {
            return countryCode;
        } else {
            TelephonyManager telephonyManager
                = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // An empty or null network code falls through to the SIM country.
            countryCode = telephonyManager.getNetworkCountryIso();

            if (StringUtils.isNotNullOrEmpty(countryCode)) {
                // Uppercased so that comparisons against "US" match; a network value of "us"
                // becomes "US".
                countryCode =  countryCode.toUpperCase();
                return countryCode;
            } else {
                countryCode = telephonyManager.getSimCountryIso();

                if (StringUtils.isNotNullOrEmpty(countryCode)) {
                    countryCode = countryCode.toUpperCase();
                    return countryCode;
                } else {
                    // We only allow US and Canada, so if locale is not a Canadian one, assume
                    // US.
                    Locale locale = Locale.getDefault();
                    // Only the exact en_CA or fr_CA locale counts as Canadian; fr_FR, for
                    // instance, falls through to US.
                    if (Locale.CANADA.equals(locale) || Locale.CANADA_FRENCH.equals(locale)) {
                        countryCode = Locale.CANADA.getCountry().toUpperCase();
                    } else {
                        countryCode = Locale.US.getCountry().toUpperCase();
                    }

                    return countryCode;
                }
            }
        }
    }

    public String getDistanceStringForRequest(Context context, Request request) {
        if ("US".equals(getISOCountryCode(context))) {
            // Only "US" gets miles; every other code, including CA, gets kilometres.
            return request.distanceInMiles;
        } else {
            return request.distanceInKm;
        }
    }

    public String getDistanceStringForProduct(Context context, Product product) {
        if ("US".equals(getISOCountryCode(context))) {
            return product.realmGet$distanceInMiles();
        } else {
            return product.realmGet$distanceInKm();
        }
    }

    public String getDistanceStringForStore(Context context, Store store) {
        if ("US".equals(getISOCountryCode(context))) {
            return store.realmGet$distanceInMiles();
        } else {
            return store.realmGet$distanceInKm();
        }
    }
}

package com.valbevel.android.network.serializers;

import android.location.Address;

import com.valbevel.android.network.responses.google.ReverseGeocodeResponse;
import com.google.b.i;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Addresses keep the order of the results.
 */
public class ReverseGeocodeDeserializer implements k<ReverseGeocodeResponse> {
    @Override
    public ReverseGeocodeResponse deserialize(l jsonElement, Type type, j jsonDeserializationContext) {
        ReverseGeocodeResponse response = new ReverseGeocodeResponse();
        i results = jsonElement.l().a("results").m();
        for (int i = 0; i < results.a(); i++) {
            Address address = new Address(Locale.getDefault());
            // Parts are not trimmed: "Main St, Springfield, IL" gives line "Main St" and locality
            // " Springfield".
            String[] addressParts = results.a(i).l().a("formatted_address").c().split(",");
            // Only an address of commas alone splits to zero parts; that ends the loop, so later
            // results are not added either.
            if (addressParts.length == 0)
                break;
            address.setAddressLine(0, addressParts[0]);
            // Anything after the second part, such as region or country, is dropped.
            if (addressParts.length > 1)
                address.setLocality(addressParts[1]);
            response.addresses.add(address);
        }
        return response;
    }
}

package com.valbevel.android.network.serializers;

import android.location.Address;

import com.valbevel.android.network.responses.google.ReverseGeocodeResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Locale;

public class ReverseGeocodeDeserializer implements JsonDeserializer<ReverseGeocodeResponse> {
    @Override
    public ReverseGeocodeResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ReverseGeocodeResponse response = new ReverseGeocodeResponse();
        JsonArray results = jsonElement.getAsJsonObject().get("results").getAsJsonArray();
        for (int i = 0; i < results.size(); i++) {
            // Each Address is tagged with the device's default locale.
            Address address = new Address(Locale.getDefault());
            String[] addressParts = results.get(i).getAsJsonObject().get("formatted_address").getAsString().split(",");
            // A string made only of commas splits into zero parts, and the break then stops the
            // loop, dropping every later result too.
            if (addressParts.length == 0)
                break;
            address.setAddressLine(0, addressParts[0]);
            if (addressParts.length > 1)
                address.setLocality(addressParts[1]);
            response.addresses.add(address);
        }
        return response;
    }
}

package com.valbevel.android.network.serializers;

import com.valbevel.android.models.Coordinates;
import com.valbevel.android.network.responses.google.GooglePlacesDetailsResponse;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;

import java.lang.reflect.Type;

/**
 * The lat and lng under result.geometry.location become the Coordinates lat and lon.
 */
public class GooglePlacesDeserializer implements k<GooglePlacesDetailsResponse> {
    @Override
    public GooglePlacesDetailsResponse deserialize(l jsonElement, Type type, j jsonDeserializationContext) {

        // Both the address and the location sit under the top-level "result" key.
        jsonElement = jsonElement.l().a("result");

        String address = jsonElement.l().a("formatted_address").c();
        l geometry = jsonElement.l().a("geometry").l().a("location");

        Coordinates coordinates = new Coordinates();
        coordinates.realmSet$lat(geometry.l().a("lat").d());
        // The JSON key "lng" is stored through the setter named lon.
        coordinates.realmSet$lon(geometry.l().a("lng").d());
        GooglePlacesDetailsResponse googlePlacesDetailsResponse = new GooglePlacesDetailsResponse();
        googlePlacesDetailsResponse.location = coordinates;
        googlePlacesDetailsResponse.formatted_address = address;
        return googlePlacesDetailsResponse;
    }
}

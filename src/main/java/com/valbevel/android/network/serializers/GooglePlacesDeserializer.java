/*
 * Builds a GooglePlacesDetailsResponse from a place details reply. It reads
 * result.formatted_address and result.geometry.location, and copies that location's lat and lng
 * into a new Coordinates object.
 */
package com.valbevel.android.network.serializers;

import com.valbevel.android.models.Coordinates;
import com.valbevel.android.network.responses.google.GooglePlacesDetailsResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GooglePlacesDeserializer implements JsonDeserializer<GooglePlacesDetailsResponse> {
    @Override
    public GooglePlacesDetailsResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        // Rebinds the parameter to the nested result object, so each later lookup is made relative
        // to it.
        jsonElement = jsonElement.getAsJsonObject().get("result");

        String address = jsonElement.getAsJsonObject().get("formatted_address").getAsString();
        JsonElement geometry = jsonElement.getAsJsonObject().get("geometry").getAsJsonObject().get("location");

        Coordinates coordinates = new Coordinates();
        // Writes through the Realm accessors realmSet$lat and realmSet$lon; the JSON lng key feeds
        // lon.
        coordinates.realmSet$lat(geometry.getAsJsonObject().get("lat").getAsDouble());
        coordinates.realmSet$lon(geometry.getAsJsonObject().get("lng").getAsDouble());
        GooglePlacesDetailsResponse googlePlacesDetailsResponse = new GooglePlacesDetailsResponse();
        googlePlacesDetailsResponse.location = coordinates;
        googlePlacesDetailsResponse.formatted_address = address;
        return googlePlacesDetailsResponse;
    }
}

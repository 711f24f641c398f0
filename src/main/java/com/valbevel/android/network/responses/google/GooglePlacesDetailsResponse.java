/*
 * Carries a place's coordinates and formatted address; GooglePlacesDeserializer in this package
 * builds it field by field.
 */
package com.valbevel.android.network.responses.google;

import com.valbevel.android.models.Coordinates;

public class GooglePlacesDetailsResponse {
    public Coordinates location;
    public String formatted_address;
}

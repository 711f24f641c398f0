/*
 * Collects the parameters for a nearby places query and flattens them into a query map through
 * toMap. The key and center come from the constructor, while input, rankBy and types are optional
 * setters that must be applied before toMap is called.
 */
package com.valbevel.android.network.requests.google;

import com.valbevel.android.infrastructure.utils.GooglePlacesTypes;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Coordinates;

import java.util.HashMap;
import java.util.Map;

public class GetPointsOfInterestRequest {

    private final String key;
    public final Coordinates center;
    private String input;

    private String rankBy;
    private String types;

    public GetPointsOfInterestRequest(String key, Coordinates center){
        this.center = center;
        this.key = key;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setRankBy(String rankBy) {
        this.rankBy = rankBy;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        // Location is sent as "lat,lon" text, for example 45.5,-73.6.
        map.put("location", center.realmGet$lat() + "," + center.realmGet$lon());
        // Either rankby or a fixed radius of 500 is sent, never both. A null or empty rankBy falls
        // back to the radius.
        if (StringUtils.isNotNullOrEmpty(rankBy)){
            map.put("rankby", rankBy);
        }else {
            map.put("radius", 500);
        }
        map.put("key", key);
        if (StringUtils.isNotNullOrEmpty(input)){
            map.put("keyword", input);
        }
        if (StringUtils.isNotNullOrEmpty(types)){
            map.put("types", types);
        }else {
            // Default to all known place types, joined with '|'
            String[] extended = GooglePlacesTypes.places;
            StringBuilder validTypes = new StringBuilder();
            for (int i = 0; i < extended.length; i++){
                validTypes.append(extended[i]);
                // The bar goes only between entries, so [a, b, c] yields a|b|c with no trailing
                // separator, and an empty array yields an empty string.
                if (i < extended.length - 1){
                    validTypes.append("|");
                }
            }
            map.put("types", validTypes.toString());
        }
        return map;
    }
}

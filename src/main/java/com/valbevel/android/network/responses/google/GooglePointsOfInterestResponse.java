/*
 * Holds one page of points of interest and the raw next_page_token string, both matched by field
 * name.
 */
package com.valbevel.android.network.responses.google;

import com.valbevel.android.models.google.PointOfInterest;

import java.util.List;

public class GooglePointsOfInterestResponse {
    public List<PointOfInterest> results;
    public String next_page_token;
}

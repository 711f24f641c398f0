/*
 * Turns a directions JSON reply into a MeetupDirections whose user2Meetup Trip is built from the
 * first route's bounds and from the first leg's duration, distance and step polylines. user2Meetup
 * is the only field assigned. With an empty routes array it is left unassigned, and the
 * MeetupDirections object is returned without it.
 */
package com.valbevel.android.network.serializers;

import com.valbevel.android.models.google.MeetupDirections;
import com.valbevel.android.models.google.Trip;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DirectionsDeserializer implements JsonDeserializer<MeetupDirections> {

    @Override
    public MeetupDirections deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        MeetupDirections meetupDirections = new MeetupDirections();

        JsonElement routesJSON = jsonElement.getAsJsonObject().get("routes");

        // The routes key must be present, because routesJSON is used without a null check. An
        // empty array skips all parsing.
        if (!(routesJSON.getAsJsonArray().size() == 0)) {
            meetupDirections.user2Meetup = new Trip();

            // The bounds box encloses the whole route and is kept as two LatLng corners, southwest
            // and northeast.
            JsonObject bounds = routesJSON.getAsJsonArray().get(0).getAsJsonObject().get("bounds").getAsJsonObject();
            JsonObject southwest = bounds.get("southwest").getAsJsonObject();
            JsonObject northeast = bounds.get("northeast").getAsJsonObject();

            LatLng southwestLatLng = new LatLng(southwest.get("lat").getAsDouble(), southwest.get("lng").getAsDouble());
            LatLng northeastLatLng = new LatLng(northeast.get("lat").getAsDouble(), northeast.get("lng").getAsDouble());

            meetupDirections.user2Meetup.southwestBounds = southwestLatLng;
            meetupDirections.user2Meetup.northeastBounds = northeastLatLng;

            // Only the first leg is read, so a route with several legs contributes just its first
            // leg.
            JsonObject leg = routesJSON.getAsJsonArray().get(0).getAsJsonObject().get("legs").getAsJsonArray().get(0).getAsJsonObject();

            // The text entries are human-readable strings; the numeric value entries are read just
            // below, and both forms are kept.
            meetupDirections.user2Meetup.duration = leg.get("duration").getAsJsonObject().get("text").getAsString();
            meetupDirections.user2Meetup.distance = leg.get("distance").getAsJsonObject().get("text").getAsString();

            // In the Directions API these values are seconds and metres, read with getAsInt.
            meetupDirections.user2Meetup.durationValue = leg.get("duration").getAsJsonObject().get("value").getAsInt();
            meetupDirections.user2Meetup.distanceValue = leg.get("distance").getAsJsonObject().get("value").getAsInt();

            JsonArray steps = leg.get("steps").getAsJsonArray();
            List<String> polylines = new ArrayList<>();
            // Each step's encoded polyline string is stored undecoded and in step order, so
            // drawing the route means decoding and joining the strings in that order.
            for (JsonElement step : steps) {
                JsonObject polyLine = step.getAsJsonObject().get("polyline").getAsJsonObject();
                String points = polyLine.get("points").getAsString();
                polylines.add(points);
            }

            meetupDirections.user2Meetup.polylines = polylines;
        }


        return meetupDirections;
    }
}

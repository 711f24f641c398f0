package com.valbevel.android.network.serializers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.valbevel.android.models.google.MeetupDirections;
import com.valbevel.android.network.exclusions.AnnotationExclusionStrategy;
import com.valbevel.android.network.exclusions.Exclude;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.valbevel.android.network.responses.google.GooglePlacesDetailsResponse;
import com.valbevel.android.network.responses.google.ReverseGeocodeResponse;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Gson set-up of ApplicationController's adapters (same builder calls) on JSON the servers send. */
@RunWith(RobolectricTestRunner.class)
public class SerializersTest {

    private final Gson core = new GsonBuilder()
            .registerTypeAdapter(Date.class, new ISODateAdapter())
            .setExclusionStrategies(new AnnotationExclusionStrategy())
            .create();
    private final Gson google = new GsonBuilder()
            .registerTypeAdapter(GooglePlacesDetailsResponse.class, new GooglePlacesDeserializer())
            .registerTypeAdapter(MeetupDirections.class, new DirectionsDeserializer())
            .registerTypeAdapter(ReverseGeocodeResponse.class, new ReverseGeocodeDeserializer())
            .setExclusionStrategies(new AnnotationExclusionStrategy())
            .create();
    private final Gson pay = new GsonBuilder()
            .registerTypeAdapter(GetCreditCardsResponse.class, new PaymentDeserializer())
            .registerTypeAdapter(Date.class, new ISODateAdapter())
            .setExclusionStrategies(new AnnotationExclusionStrategy())
            .create();

    static class Dated {
        Date at;
        @Exclude String secret;
    }

    @Test
    public void isoDatesAreUtcBothWaysAndExcludedFieldsAreSkipped() {
        Dated d = core.fromJson("{\"at\":\"2016-03-01T12:30:00.000Z\",\"secret\":\"x\"}", Dated.class);
        assertEquals(1456835400000L, d.at.getTime());
        assertNull(d.secret);
        d.secret = "y";
        assertEquals("{\"at\":\"2016-03-01T12:30:00.000Z\"}", core.toJson(d));
    }

    @Test
    public void badDatesAreRejected() {
        for (String json : new String[]{"{\"at\":5}", "{\"at\":\"2016-03-01 12:30\"}"}) {
            try {
                core.fromJson(json, Dated.class);
                fail(json);
            } catch (JsonParseException expected) {
                // a number is no date string; an unparsable string keeps its text
            }
        }
    }

    @Test
    public void creditCardsFollowTheDefaultCard() {
        GetCreditCardsResponse none = pay.fromJson("{\"default_card\":null}", GetCreditCardsResponse.class);
        assertTrue(none.cards.isEmpty());
        assertNull(none.default_card);

        GetCreditCardsResponse two = pay.fromJson("{\"default_card\":\"c2\",\"cards\":{\"data\":["
                + "{\"id\":\"c1\",\"last4\":\"4242\",\"brand\":\"Visa\",\"exp_month\":1,\"exp_year\":2030},"
                + "{\"id\":\"c2\",\"last4\":\"0005\",\"brand\":\"American Express\",\"exp_month\":12,\"exp_year\":2031}]}}",
                GetCreditCardsResponse.class);
        assertEquals("c2", two.default_card);
        assertEquals(2, two.cards.size());
        assertEquals("4242", two.cards.get(0).last4);
        assertEquals(12, two.cards.get(1).exp_month);
        assertEquals(2031, two.cards.get(1).exp_year);
    }

    @Test
    public void directionsTakeTheFirstRouteAndLeg() {
        assertNull(google.fromJson("{\"routes\":[]}", MeetupDirections.class).user2Meetup);

        MeetupDirections d = google.fromJson("{\"routes\":[{\"bounds\":{\"southwest\":{\"lat\":1.5,\"lng\":2.5},"
                + "\"northeast\":{\"lat\":3.5,\"lng\":4.5}},\"legs\":[{\"duration\":{\"text\":\"5 mins\",\"value\":300},"
                + "\"distance\":{\"text\":\"1 km\",\"value\":1000},\"steps\":[{\"polyline\":{\"points\":\"ab\"}},"
                + "{\"polyline\":{\"points\":\"cd\"}}]}]}]}", MeetupDirections.class);
        assertEquals(1.5, d.user2Meetup.southwestBounds.latitude, 0);
        assertEquals(4.5, d.user2Meetup.northeastBounds.longitude, 0);
        assertEquals("5 mins", d.user2Meetup.duration);
        assertEquals(1000, d.user2Meetup.distanceValue);
        assertEquals("cd", d.user2Meetup.polylines.get(1));
    }

    @Test
    public void placeDetailsAndReverseGeocoding() {
        GooglePlacesDetailsResponse place = google.fromJson("{\"result\":{\"formatted_address\":\"1 Main St\","
                + "\"geometry\":{\"location\":{\"lat\":51.5,\"lng\":-0.1}}}}", GooglePlacesDetailsResponse.class);
        assertEquals("1 Main St", place.formatted_address);
        assertEquals(-0.1, place.location.realmGet$lon(), 0);

        ReverseGeocodeResponse r = google.fromJson("{\"results\":[{\"formatted_address\":\"Main St, Springfield, IL\"},"
                + "{\"formatted_address\":\"Elm St\"},{\"formatted_address\":\",\"},{\"formatted_address\":\"Oak St\"}]}",
                ReverseGeocodeResponse.class);
        assertEquals(2, r.addresses.size());
        assertEquals("Main St", r.addresses.get(0).getAddressLine(0));
        assertEquals(" Springfield", r.addresses.get(0).getLocality());
        assertNull(r.addresses.get(1).getLocality());
    }
}

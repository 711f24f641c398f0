package com.valbevel.android.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.valbevel.android.models.Event;
import com.valbevel.android.models.Moment;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.UserMedia;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local keys under which a post waits for its upload job (the Realm-backed repositories, on the app's default
 * Realm), the media picked for the next post, and the last known location.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    @Test
    public void postsAreNumberedFromTheStoredKeysAndReadBackByKey() {
        ProductRepository products = new ProductRepository();
        Product product = new Product();
        assertEquals(1, product.realmId);
        product.name = "lamp";
        products.saveProduct(product);
        assertEquals(2, new Product().realmId);
        product.name = "red lamp";                     // saving again overwrites under the same key
        products.saveProduct(product);
        assertEquals("red lamp", products.getProduct(1).name);
        assertEquals(2, ProductRepository.getNextKey());
        products.close();

        // moments and events count in their own range, apart from products (their notifications use the key)
        MomentRepository moments = new MomentRepository();
        Moment moment = new Moment("sunset", "at the pier");
        assertEquals(100000, moment.realmId);
        moments.saveMoment(moment);
        assertEquals(100001, new Moment().realmId);
        assertEquals("sunset", moments.getMoment(100000).realmGet$title());
        moments.close();

        EventRepository events = new EventRepository();
        Event event = new Event("fair", "on Sunday");
        assertEquals(100000, event.realmId);
        events.saveEvent(event);
        assertEquals(100001, EventRepository.getNextKey());
        assertEquals("fair", events.getMoment(100000).realmGet$title());
        events.close();
    }

    @Test
    public void onlyTheLatestMediaIsKept() {
        UserMediaRepository repository = new UserMediaRepository();
        assertNull(repository.retrieveLatestmedia());
        UserMedia first = new UserMedia();
        first.addPicture("a.jpg");
        repository.saveLatestMedia(first);
        UserMedia second = new UserMedia();
        second.setPictures(Arrays.asList("b.jpg", "c.jpg"));
        repository.saveLatestMedia(second);
        assertEquals(Arrays.asList("b.jpg", "c.jpg"), repository.retrieveLatestmedia().getPictures());
        repository.clear();
        assertNull(repository.retrieveLatestmedia());
        repository.close();
    }

    @Test
    public void latestLocationIsKeptExactly() {
        assertFalse(LocationRepository.hasLatestLocation());
        Location fix = new Location("test");
        fix.setLatitude(40.712776);
        fix.setLongitude(-74.005974);
        LocationRepository.setLatestLocation(fix);
        LocationRepository.setLatestLocation(null);   // no fix keeps the last one
        assertTrue(LocationRepository.hasLatestLocation());
        LatLng latest = LocationRepository.getLatestLocation();
        assertEquals(40.712776, latest.latitude, 0);
        assertEquals(-74.005974, latest.longitude, 0);
    }
}

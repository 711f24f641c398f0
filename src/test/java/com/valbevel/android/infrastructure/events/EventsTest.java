package com.valbevel.android.infrastructure.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The outcome states that jobs post and screens read back. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void resultEventIsSucceededInvalidOrFailed() {
        ResultEvent<String> event = new ResultEvent<String>() { };
        assertFalse(event.succeeded());
        assertFalse(event.isInvalid());

        event.success("card");
        assertTrue(event.succeeded());
        assertEquals("card", event.getResult());

        event.invalid("Price is missing");
        assertTrue(event.isInvalid());
        assertFalse(event.succeeded());
        assertEquals("Price is missing", event.getInvalidMessage());

        Uri upload = Uri.parse("file:///photo.jpg");   // a failed upload keeps what to retry
        event.fail(upload);
        assertFalse(event.succeeded());
        assertFalse(event.isInvalid());
        assertNull(event.getResult());
        assertEquals(upload, event.getFailedData());
    }

    @Test
    public void finishedAndPairedEventsFailUnlessTold() {
        assertFalse(new FinishedEvent() { }.succeeded());
        assertTrue(new FinishedEvent(EventState.COMPLETED) { }.succeeded());

        MultiResultEvent<Integer, String> pair = new MultiResultEvent<Integer, String>() { };
        assertFalse(pair.succeeded());
        pair.success(3, "three");
        assertTrue(pair.succeeded());
        assertEquals(Integer.valueOf(3), pair.getFirstResult());
        assertEquals("three", pair.getSecondResult());
        pair.fail();
        assertFalse(pair.succeeded());
        assertNull(pair.getFirstResult());
        assertNull(pair.getSecondResult());
    }
}

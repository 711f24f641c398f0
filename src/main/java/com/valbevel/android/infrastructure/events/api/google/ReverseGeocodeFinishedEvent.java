/*
 * Reverse-geocoding result that carries an android.location.Address in a final field.
 */
package com.valbevel.android.infrastructure.events.api.google;

import android.location.Address;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;

public class ReverseGeocodeFinishedEvent extends FinishedEvent {
    public final Address address;

    /**
     * A final field must be assigned in every constructor, hence the explicit null. The state
     * comes from FinishedEvent's no-argument constructor, not COMPLETED.
     */
    public ReverseGeocodeFinishedEvent () {
    address = null;
    }
    public ReverseGeocodeFinishedEvent (Address address) {
        super(EventState.COMPLETED);
        this.address = address;
    }
}

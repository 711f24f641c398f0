package com.valbevel.android.models.google;

/**
 * Stands where no point is known yet: no name, no vicinity, no geometry.
 */
public class NullPointOfInterest extends PointOfInterest {
}

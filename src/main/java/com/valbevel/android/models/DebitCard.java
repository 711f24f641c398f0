/*
 * Plain holder for a debit card's country, brand and last4 fields.
 */
package com.valbevel.android.models;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DebitCard {
    public String country;
    public String last4;
    public String brand;
}

package com.valbevel.android;

/**
 * Stores values of all global config constants
 */

public class Config {

    //the number of minutes the store's clock should fall behind the current time before we display an alert
    public static final int AVAILABILITY_BUFFER = 30;
}

/*
 * Plain holder for a reminder's title and description, with no behaviour.
 */
package com.valbevel.android.models;

public class Reminder {
    public String title;
    public String description;

    public Reminder() {
    }
}

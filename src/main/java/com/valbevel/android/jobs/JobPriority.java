/*
 * Priority values for queued jobs; the queue runs higher numbers first.
 */
package com.valbevel.android.jobs;

public class JobPriority {
    public static int LOW = 1;
    public static int MID = 500;
    public static int HIGH = 1000;
}

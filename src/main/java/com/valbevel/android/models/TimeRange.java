/*
 * Pairs two integer bounds, from and to, without checking their order.
 */
package com.valbevel.android.models;

public class TimeRange {

    public int from;
    public int to;

    public TimeRange() {
    }

    public TimeRange(int from, int to) {
        this.from = from;
        this.to = to;
    }
}

/*
 * These are the two outcomes a FinishedEvent can hold, and its no-argument constructor picks
 * FAILED.
 */
package com.valbevel.android.infrastructure.events;

public enum EventState {
    COMPLETED,
    FAILED,
}

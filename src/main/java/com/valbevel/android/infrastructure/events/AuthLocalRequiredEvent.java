/*
 * Carries no fields or methods, so only its type tells a receiver anything.
 */
package com.valbevel.android.infrastructure.events;

public class AuthLocalRequiredEvent {
}

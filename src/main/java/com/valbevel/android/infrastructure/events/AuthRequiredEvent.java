package com.valbevel.android.infrastructure.events;

// User is not signed in, must login to continue
public class AuthRequiredEvent {
}

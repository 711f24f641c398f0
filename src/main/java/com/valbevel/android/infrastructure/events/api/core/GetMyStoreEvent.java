package com.valbevel.android.infrastructure.events.api.core;

// Client attempt to get the current user's store
public class GetMyStoreEvent {
}

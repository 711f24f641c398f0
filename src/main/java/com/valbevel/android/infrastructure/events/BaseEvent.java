package com.valbevel.android.infrastructure.events;

// Base class for event classes
public abstract class BaseEvent {

}

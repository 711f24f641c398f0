/*
 * Event object carrying one flag: whether camera auto focus is available.
 */
package com.valbevel.android.infrastructure.events.fragments;

/**
 * Camera auto focus event.
 */
public class CameraAutoFocusEvent
{
    public boolean isAvailable;
    
    public CameraAutoFocusEvent( boolean available )
    {
        isAvailable = available;
    }
}

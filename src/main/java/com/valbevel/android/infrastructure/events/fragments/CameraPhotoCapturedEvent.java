package com.valbevel.android.infrastructure.events.fragments;

import java.io.File;

/**
 * Camera fragment finished capturing a photo
 */
public class CameraPhotoCapturedEvent
{
    /**
     * Final, so the file reference is fixed at construction.
     */
    public final File photo;
    
    public CameraPhotoCapturedEvent( File photo )
    {
        this.photo = photo;
    }
}

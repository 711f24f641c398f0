package com.valbevel.android.models;

/**
 * A photo on the device, with its size in pixels.
 */
public class PhotoMetaData {
    public String path;
    public int height;
    public int width;

    public PhotoMetaData(String path, int height, int width) {
        this.path = path;
        this.height = height;
        this.width = width;
    }
}

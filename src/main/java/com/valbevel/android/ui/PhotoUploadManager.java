package com.valbevel.android.ui;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracks photos by URI until each has an uploaded URL, then notifies the listener.
 */
public class PhotoUploadManager {

	public interface OnPhotosUploadedListener {
        /**
         * Fired when all photos have URLs
         * @param allUrls All the photo URLs
         */
		public void onAllPhotosUploaded(Collection<String> allUrls);
	}

    public static final String TAG = "PhotoUploadManager";

    // Map of photo URIs to URLs (urls will be null until upload successful)
    private Map<Uri, String> mPhotoMap;
    private OnPhotosUploadedListener mListener;
    private Set<Uri> mFailedUris;
    private ArrayList<String> alreadyLoadedUrls;

    public PhotoUploadManager(OnPhotosUploadedListener listener) {
    	mPhotoMap = new LinkedHashMap<Uri, String>(); // Preserves order, no dups
    	mListener = listener;
    	mFailedUris = new HashSet<Uri>();
    	alreadyLoadedUrls = new ArrayList<>();
    }

    public boolean doAllPhotosHaveUrls() {
        for (Map.Entry<Uri, String> entry : mPhotoMap.entrySet()) {
            // Empty strings count as missing; an empty map counts as complete.
            if (entry.getValue() == null || "".equals(entry.getValue())) {
                return false; // Missing a URL
            }
        }
        return true;
    }

    public ArrayList<Uri> getAllPhotoUris() {
        return new ArrayList<Uri>(mPhotoMap.keySet());
    }

    /*
        Will return already loaded urls followed by the urls of the current photos
     */
    public List<String> getAllPhotoUrls(){
        // Photos still uploading add null entries after the initial server URLs.
        ArrayList<String> urls = new ArrayList<String>();

        urls.addAll(alreadyLoadedUrls);
        urls.addAll(mPhotoMap.values());

        return urls;
    }

    
    public List<Uri> getFailedUris() {
    	return new ArrayList<Uri>(mFailedUris);
    }
    
    public ArrayList<String> getInitialServerUrls() {
    	// Returns the stored list itself, so caller changes show in getAllPhotoUrls.
    	return alreadyLoadedUrls;
    }
    
    public void removePhoto(Uri uri) {
    	mPhotoMap.remove(uri);
    	// Removing the last pending photo, or every photo, fires the listener.
    	if (doAllPhotosHaveUrls()) {
            mListener.onAllPhotosUploaded(mPhotoMap.values());
        }
    }
    
    public void setFailed(Uri uri) {
    	if (mPhotoMap.containsKey(uri))
    		mFailedUris.add(uri);
    }
    
    public void setInitialLoadedUrls(ArrayList<String> alreadyLoadedUrls){
    	this.alreadyLoadedUrls = alreadyLoadedUrls;
    }

    /**
     * Updates the saved URIs
     * @return An array list of the new URIs that have been added
     */
    public List<Uri> updateKeys(List<Uri> newUris) {
        // Cope with absent list
    	if (newUris == null)
    		return new ArrayList<Uri>();
        // Remove failed uris that aren't in list
    	mFailedUris.retainAll(newUris);
    	
        // Remove uris that aren't in new list
        Set<Uri> toRemove = mPhotoMap.keySet();
        // keySet is a live view, so retainAll drops map entries missing from newUris; what remains
        // are the kept URIs.
        toRemove.retainAll(newUris);

        // Enter new keys for uris that don't have keys already
    	Set<Uri> toAdd = new HashSet<Uri>(newUris);
        // Example: map {a, b} with newUris [b, c] leaves {b} and returns [c].
        toAdd.removeAll(toRemove);
        
        for (Uri uri: newUris) {
        	if (!mPhotoMap.containsKey(uri))
        		mPhotoMap.put(uri, null);
        }

        if (doAllPhotosHaveUrls()) { // All the photos have URLs, so we can submit!
            mListener.onAllPhotosUploaded(mPhotoMap.values());
        }
        return new ArrayList<Uri>(toAdd);
    }

    public void updateUrl(Uri uri, String url) {
    
        if (mPhotoMap.containsKey(uri))
            mPhotoMap.put(uri, url);

        if (doAllPhotosHaveUrls()) {
            mListener.onAllPhotosUploaded(mPhotoMap.values());
        }
    }
}

package com.valbevel.android.network;

import com.valbevel.android.ApplicationController;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Iterator;

public class Cache {

    /***********************************************************************************************************
     * Ignore list
     **********************************************************************************************************/

    public static String[] Ignore = {
            "marketplace.example/products/search"
    };


    /***********************************************************************************************************
     * Cache methods
     **********************************************************************************************************/

    /**
     * Use this function on a per-call basis. Will return null if useCache is true, or "no-cache"
     * if it's false.
     *
     * @param useCache If true, it will use the cache. Otherwise it will always make a GET request
     */
    public static String useCache(boolean useCache) {
        // Null means no override; "no-cache" asks for a fresh response.
        return useCache ? null : "no-cache";
    }

    /**
     * Use this function on a per-call basis. Will return null if skipCache is false, or "no-cache"
     * if it's true.
     *
     * @param skipCache If true, it will skip the cache and always make a GET request. Otherwise it will use the cache
     */
    public static String skipCache(boolean skipCache) {
        // Inverts the flag, so skipCache(true) returns "no-cache" and skipCache(false) returns
        // null.
        return useCache(!skipCache);
    }

    /**
     * Will remove all cached URLs with the partial URL provided.
     *
     * @param partialUrl the relative URL to remove from cache (e.g. /products/)
     */
    public static void bust(String partialUrl) {
        try {
            // Removing through the OkHttp cache's URL iterator evicts that entry.
            Iterator<String> urlIterator = ApplicationController.getInstance().getClient().getCache().urls();
            while(urlIterator.hasNext()) {
                // Matching is by substring, so "/products/" removes every cached URL containing
                // it, including searches.
                if(urlIterator.next().toString().contains(partialUrl)) {
                    urlIterator.remove();
                }
            }
        } catch(IOException exception) {
            // Failures are logged and swallowed; the caller is not told that the entries remain.
            Logger.d("Could not delete from okhttp cache", new Object[0]);
            Logger.d(exception.getMessage(), new Object[0]);

            Bugsnag.leaveBreadcrumb("Trying to remove from okhttp cache");
            Bugsnag.notify(exception);
        }
    }

    /**
     * Will clear the entire OKHTTP cache
     */
    public static void bustAll() {
        try {
            // Drops every cached response; an IOException is logged, not thrown.
            ApplicationController.getInstance().getClient().getCache().evictAll();

        } catch(IOException exception) {
            Logger.d("Could not clear okhttp cache", new Object[0]);
            Logger.d(exception.getMessage(), new Object[0]);

            Bugsnag.leaveBreadcrumb("Trying to clear okhttp cache");
            Bugsnag.notify(exception);
        }
    }
}

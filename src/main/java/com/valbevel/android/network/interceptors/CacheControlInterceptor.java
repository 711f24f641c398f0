/*
 * Rewrites Cache-Control on responses. URLs that match an entry in Cache.Ignore get no-store.
 * Responses with no cache directives get a five-minute max-age.
 */
package com.valbevel.android.network.interceptors;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CacheControlInterceptor implements Interceptor {

    @Override
    public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
        com.squareup.okhttp.Response response = chain.proceed(chain.request());
        // This is a substring match, and the first entry that matches returns at once.
        for (String url : Cache.Ignore) {
            if (response.request().url().toString().contains(url)) {
                // addHeader appends, so any Cache-Control the server sent stays beside no-store.
                response = response.newBuilder()
                        .addHeader("Cache-Control", "no-store")
                        .build();
                return response;
            }
        }
        // An empty directive string means the server sent none, and 5 * 60 gives max-age=300
        // seconds.
        if (!StringUtils.isNotNullOrEmpty(response.cacheControl().toString())) {
            // only if there is no cache in place ,cache for 5 mins
            response = response.newBuilder()
                    .header("Cache-Control", "max-age=" + 5 * 60) // cached 5 mins
                    .build();
        }
        return response;
    }
}

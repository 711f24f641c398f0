package com.valbevel.android.network.interceptors;

import com.valbevel.android.ui.intent.PackageUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Tells every server which version of the app makes the request.
 */
public class AppVersionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        int version = PackageUtils.getUserAppVersion().toBlocking().first();
        Request request = chain.request()
                .newBuilder()
                .addHeader("App-Version", String.valueOf(version))
                .addHeader("App-Platform", "android")
                .build();
        return chain.proceed(request);
    }
}

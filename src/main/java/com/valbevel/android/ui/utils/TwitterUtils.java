package com.valbevel.android.ui.utils;

import com.twitter.sdk.android.a_2;
import com.twitter.sdk.android.core.l;
import com.twitter.sdk.android.core.q;
import com.twitter.sdk.android.core.u;

public class TwitterUtils {

    public static u getTwitterSession() {
        // The cast to u fails if the stored value has another type.
        return (u) q.d().j().b();
    }

    public static l getTwitterApiClient() {
        return q.d().a(getTwitterSession());
    }

    public static boolean isLoggedIn() {
        // Both the stored value and its a() must be non-null.
        return a_2.g().b() != null && ((u) a_2.g().b()).a() != null;
    }
}

// Stand-in for com.google.android.gms.common.api.Api (Google Play services): a service that a
// GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
}

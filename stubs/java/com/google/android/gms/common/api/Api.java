// Stand-in for com.google.android.gms.common.api.Api (Google Play services; its obfuscated name does
// not appear in the code): a service that a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
}

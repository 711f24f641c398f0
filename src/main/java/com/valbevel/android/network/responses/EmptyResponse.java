/*
 * Has no fields, so any response body mapped to it keeps nothing.
 */
package com.valbevel.android.network.responses;

public class EmptyResponse {
}

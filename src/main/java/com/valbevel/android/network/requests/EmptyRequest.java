/*
 * Body type with no fields; Gson writes it as an empty JSON object.
 */
package com.valbevel.android.network.requests;

public class EmptyRequest {
}

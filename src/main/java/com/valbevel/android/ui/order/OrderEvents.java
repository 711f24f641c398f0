/*
 * Holds order bus events; FirebaseTokenRefreshed is a data-less signal.
 */
package com.valbevel.android.ui.order;

public class OrderEvents {

  public static class FirebaseTokenRefreshed {

  }
}

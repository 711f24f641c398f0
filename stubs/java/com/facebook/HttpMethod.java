// Stand-in for com.facebook.HttpMethod (Facebook SDK 4).
package com.facebook;

public enum HttpMethod {
    GET,
    POST
}

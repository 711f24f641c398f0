/*
 * Named HTTP status codes kept as int constants.
 */
package com.valbevel.android.network;

public class NetworkStatusCodes {

    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int NOT_FOUND = 404;
    /**
     * 498 falls outside the codes the HTTP standard defines.
     */
    public static final int TOKEN_EXPIRED = 498;
    public static final int SUCCESS_CREATE = 201;
    public static final int SUCCESS = 200;

}

/*
 * Pulls the server's error message out of a failed Retrofit call, and falls back to an empty
 * string when there is none to read.
 */
package com.valbevel.android.network;

import com.valbevel.android.network.responses.RetrofitErrorResponse;
import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

public class ErrorHandler {

    /**
     * Anything that is not a RetrofitError returns the empty string untouched.
     */
    public static String tryParseRetrofitError(Throwable exception) {
        String message = "";
        if (exception instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) exception;
            try {
                RetrofitErrorResponse retrofitErrorResponse = (RetrofitErrorResponse)
                        error.getBodyAs(RetrofitErrorResponse.class);
                // If the body parses but its message field is null, null is returned rather than
                // the empty default.
                message = retrofitErrorResponse.message;
            } catch (Exception e) {
                // Any parse failure, a null body included, goes to Logger.d and leaves the empty
                // default.
                Logger.d(e.toString());
            }
        }
        return message;
    }
}

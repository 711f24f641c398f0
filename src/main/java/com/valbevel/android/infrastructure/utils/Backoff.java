/*
 * Computes a retry delay in milliseconds that doubles with each attempt, plus up to 100 ms of
 * random jitter.
 */
package com.valbevel.android.infrastructure.utils;

public class Backoff {

    public static long exponential(int attempt) {
        if (attempt < 1)
            return 0;
        return (long) (1000.0 * Math.pow(2, attempt - 1) + Math.random() * 100.0);
    }

}

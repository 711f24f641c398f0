/*
 * Tracks one of three outcomes in the private status field: success with a typed result, invalid
 * with a message, or error with an optional Uri. Each setter returns this, so a caller can build
 * the event and hand it on in a single expression.
 */
package com.valbevel.android.infrastructure.events;

import android.net.Uri;

public abstract class ResultEvent<T> implements IResultEvent {

    private static final int SUCCESS = 1;
    private static final int INVALID = 2;
    private static final int ERROR = 3;

    protected T result;
    protected Uri failedData;
    public String message;

    /**
     * Until a setter runs this is zero, which matches none of the constants, so a fresh event
     * reports neither succeeded() nor isInvalid().
     */
    private int status;

    public ResultEvent() {
    }

    public ResultEvent fail() {
        status = ERROR;
        result = null;
        return this;
    }

    public ResultEvent fail(Uri data) {
        status = ERROR;
        result = null;
        this.failedData = data;
        return this;
    }

    public Uri getFailedData() {
        return failedData;
    }

    public String getInvalidMessage() {
        return this.message;
    }

    public T getResult() {
        return result;
    }

    /**
     * Unlike fail(), this leaves result and failedData untouched.
     */
    public ResultEvent invalid(String message) {
        this.message = message;
        status = INVALID;
        return this;
    }

    public boolean isInvalid() {
        return status == INVALID;
    }

    public boolean succeeded() {
        return status == SUCCESS;
    }

    public ResultEvent success(T result) {
        status = SUCCESS;
        this.result = result;
        return this;
    }
}

/*
 * Holds a pair of results and a success flag, which success() sets together and fail() clears
 * together. Both methods return the same instance, so a caller can construct an event, fill it and
 * pass it on in one expression.
 */
package com.valbevel.android.infrastructure.events;

public abstract class MultiResultEvent<T, E> implements IResultEvent {
    protected T key;
    protected E result;
    /**
     * This stays false until success() runs, so a freshly built event reports failure.
     */
    protected boolean isSuccess;

    public MultiResultEvent() {
    }

    public MultiResultEvent fail() {
        isSuccess = false;
        result = null;
        key = null;
        return this;
    }

    public T getFirstResult() {
        return key;
    }

    public E getSecondResult() {
        return result;
    }

    public boolean succeeded() {
        return isSuccess;
    }

    public MultiResultEvent success(T key, E result) {
        isSuccess = true;
        this.key = key;
        this.result = result;
        return this;
    }
}

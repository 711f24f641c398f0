/*
 * Carries either a success value or an error value, with a flag saying which one applies.
 * success() and fail() each set one side and return this for chaining.
 */
package com.valbevel.android.infrastructure.events;

public class ResultErrorEvent<T, E> {
    protected T successResult;
    protected E failResult;

    public ResultErrorEvent() {
    }

    protected boolean isSuccess;

    /**
     * Any earlier successResult is left in place, so only the flag tells which side is current.
     */
    public ResultErrorEvent fail(E errorResult) {
        isSuccess = false;
        this.failResult = errorResult;
        return this;
    }

    public E getFailResult() {
        return failResult;
    }

    public T getSuccessResult() {
        return successResult;
    }

    public boolean succeeded() {
        return isSuccess;
    }

    public ResultErrorEvent success(T successResult) {
        isSuccess = true;
        this.successResult = successResult;
        return this;
    }
}

/*
 * ApiException subtype that forwards its message and cause to ApiException unchanged.
 */
package com.torvoto.logic.http.errors;

public class NoGameRunningException extends ApiException {

    public NoGameRunningException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

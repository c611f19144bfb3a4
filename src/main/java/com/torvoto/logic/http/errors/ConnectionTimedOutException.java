/*
 * ApiException subtype that passes its message and cause straight to the base.
 */
package com.torvoto.logic.http.errors;

public class ConnectionTimedOutException extends ApiException {

    public ConnectionTimedOutException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

/*
 * ApiException subtype that passes its message and cause straight to the base class.
 */
package com.torvoto.logic.http.errors;

public class ServerConnectionFailedException extends ApiException {

    public ServerConnectionFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}

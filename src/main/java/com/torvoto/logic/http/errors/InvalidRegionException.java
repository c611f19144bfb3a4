/*
 * ApiException subtype that forwards its message and cause unchanged to ApiException.
 */
package com.torvoto.logic.http.errors;

public class InvalidRegionException extends ApiException {

    public InvalidRegionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

/*
 * Checked exception with a message and cause; the other error types here extend it.
 */
package com.torvoto.logic.http.errors;

public class ApiException extends Exception {

    public ApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}

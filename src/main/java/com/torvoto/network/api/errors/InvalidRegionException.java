/*
 * MyCallback's mapping returns this for an HTTP 400 response status.
 */
package com.torvoto.network.api.errors;

public class InvalidRegionException extends ApiException{
    public InvalidRegionException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}

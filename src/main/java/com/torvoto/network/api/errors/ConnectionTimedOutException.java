/*
 * MyCallback returns this when a request failed because of a socket timeout.
 */
package com.torvoto.network.api.errors;

public class ConnectionTimedOutException extends ApiException
{
    public ConnectionTimedOutException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}

/*
 * Fallback error for missing responses, unmapped statuses and parse failures in the callbacks.
 */
package com.torvoto.network.api.errors;

public class ServerConnectionFailedException extends ApiException
{
    public ServerConnectionFailedException(String message, Throwable throwable)
    {
        super(message, throwable);
    }

}

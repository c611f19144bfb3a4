/*
 * InProgressGameCallback returns this for a no-game 404 and for failures while inspecting the
 * error.
 */
package com.torvoto.network.api.errors;

public class NoGameRunningException extends ApiException
{
    public NoGameRunningException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}

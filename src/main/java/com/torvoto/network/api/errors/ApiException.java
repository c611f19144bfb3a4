/*
 * Checked base exception for API callback failures, carrying a message and a cause.
 */
package com.torvoto.network.api.errors;

public class ApiException extends Exception
{
    public ApiException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}

/*
 * MyCallback returns this for HTTP 404; it takes a message only and its cause is always null.
 */
package com.torvoto.network.api.errors;

public class SummonerNotFoundException extends ApiException
{
    public SummonerNotFoundException(String message)
    {
        super(message, null);
    }
}

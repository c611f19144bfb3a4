/*
 * Base for the API callbacks: it holds a cancel flag that the subclasses check before delivering
 * anything, and it maps exceptions to ApiException subtypes. The flag can be set but never
 * cleared, so a cancelled callback stays cancelled.
 */
package com.torvoto.network.api.callbacks;

import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.ConnectionTimedOutException;
import com.torvoto.network.api.errors.InvalidRegionException;
import com.torvoto.network.api.errors.ServerConnectionFailedException;
import com.torvoto.network.api.errors.SummonerNotFoundException;

import java.net.SocketTimeoutException;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class MyCallback<T> implements Callback<T>
{
    //region Cancel

    private boolean cancelled = false;

    public void cancel()
    {
        cancelled = true;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    //endregion

    protected ApiException toApiException(java.lang.Exception e)
    {
        if(e instanceof RetrofitError)
        {
            RetrofitError err = ((RetrofitError) e);
            if(err.getCause() != null){
                // Only a cause whose class is exactly SocketTimeoutException counts as a timeout;
                // a subclass of it does not match this comparison.
                if(err.getCause().getClass() == SocketTimeoutException.class){
                    return new ConnectionTimedOutException(null, null);
                }
            }
            // Status 400 maps to InvalidRegionException and 404 to SummonerNotFoundException. Any
            // other non-zero status, for example 500, leaves the switch and reaches the final
            // ServerConnectionFailedException, as does a missing response or status 0.
            if(err.getResponse() != null && err.getResponse().getStatus() != 0) {
                switch (err.getResponse().getStatus()) {
                    case 400:
                        return new InvalidRegionException("Region not supported", null);
                    case 404:
                        return new SummonerNotFoundException("Summoner not found");
                }
            } else{
                return new ServerConnectionFailedException(null, null);
            }
        }
        return new ServerConnectionFailedException(null, null);
    }

}

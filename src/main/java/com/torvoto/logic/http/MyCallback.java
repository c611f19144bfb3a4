/*
 * Base class for the app's Retrofit callbacks. It adds a cancellation flag and a shared mapping
 * from request errors to ApiException subclasses. Subclasses check isCancelled before reporting
 * results and pass errors to toApiException, which some of them override.
 */
package com.torvoto.logic.http;

import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.ConnectionTimedOutException;
import com.torvoto.logic.http.errors.InvalidRegionException;
import com.torvoto.logic.http.errors.ServerConnectionFailedException;
import com.torvoto.logic.http.errors.SummonerNotFoundException;

import java.net.SocketTimeoutException;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class MyCallback<T> implements Callback<T> {

	/**
	 * Only a flag: the request keeps running, and subclasses check it to skip delivery. Nothing
	 * resets it.
	 */
	private boolean cancelled = false;

	public void cancel() {
		this.cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	protected ApiException toApiException(Exception error) {
		if (error instanceof RetrofitError) {
			RetrofitError retrofitError = (RetrofitError) error;
			// The cause's class is compared exactly, so only a plain SocketTimeoutException counts
			// as a timeout.
			if (retrofitError.getCause() != null && retrofitError.getCause().getClass() == SocketTimeoutException.class) {
				return new ConnectionTimedOutException(null, null);
			} else if (retrofitError.getResponse() == null || retrofitError.getResponse().getStatus() == 0) {
				return new ServerConnectionFailedException(null, null);
			} else {
				// For example, 404 becomes SummonerNotFoundException, 400 becomes
				// InvalidRegionException, and 500 becomes ServerConnectionFailedException.
				switch (retrofitError.getResponse().getStatus()) {
					case 404:
						return new SummonerNotFoundException("Summoner not found");
					case 400:
						return new InvalidRegionException("Region not supported", null);
					default:
						return new ServerConnectionFailedException(null, null);
				}
			}
		} else {
			// Non-Retrofit exceptions, such as ones thrown while building a model from JSON, also
			// become ServerConnectionFailedException.
			return new ServerConnectionFailedException(null, null);
		}
	}

}

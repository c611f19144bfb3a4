/*
 * Converts a JSON array response into a SummonerRuneBook for a subclass, or reports an
 * ApiException on failure. Nothing is delivered after cancel.
 */
package com.torvoto.logic.http;

import com.google.gson.JsonArray;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.models.summoner.SummonerRuneBook;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class RunesCallback extends MyCallback<JsonArray> {
	@Override
	public void success(JsonArray jsonArray, Response response) {
		parseRunes(jsonArray, response);
	}

	public void parseRunes(JsonArray jsonArray, Response response) {
		if (!isCancelled()) {
			try {
				// The listener call sits inside the try, so an exception thrown by onRunesLoaded
				// itself is also reported through onRunesError.
				onRunesLoaded(new SummonerRuneBook(jsonArray));
			} catch (Exception error) {
				onRunesError(toApiException(error));
			}
		}
	}

	public abstract void onRunesLoaded(SummonerRuneBook runeBook);

	@Override
	public void failure(RetrofitError error) {
		if (!isCancelled()) onRunesError(toApiException(error));
	}

	public abstract void onRunesError(ApiException error);
}

/*
 * Converts a JSON array response into a SummonerMasteryBook and reports it to abstract methods a
 * subclass implements, or reports an ApiException for a network or parsing failure. Nothing is
 * reported once cancel has been called.
 */
package com.torvoto.logic.http;

import com.google.gson.JsonArray;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.models.summoner.SummonerMasteryBook;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class MasteryCallback extends MyCallback<JsonArray> {
	@Override
	public void success(JsonArray jsonArray, Response response) {
		parseMastery(jsonArray, response);
	}

	public void parseMastery(JsonArray jsonArray, Response response) {
		if (!isCancelled()) {
			SummonerMasteryBook masteryBook = null;
			try {
				masteryBook = new SummonerMasteryBook(jsonArray);
			} catch (Exception error) {
				onMasteryError(toApiException(error));
			}
			onMasteryLoaded(masteryBook);
		}
	}

	public abstract void onMasteryLoaded(SummonerMasteryBook masteryBook);

	@Override
	public void failure(RetrofitError error) {
		// Failures use the shared status-code mapping in MyCallback.
		if (!isCancelled()) onMasteryError(toApiException(error));
	}

	public abstract void onMasteryError(ApiException error);
}

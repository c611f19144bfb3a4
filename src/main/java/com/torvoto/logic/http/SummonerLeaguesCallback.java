/*
 * Converts a JSON array response into SummonerLeagues and reports it to abstract methods a
 * subclass implements. A network or parsing failure is reported as an ApiException. Nothing is
 * reported after cancel.
 */
package com.torvoto.logic.http;

import com.google.gson.JsonArray;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.models.summoner.SummonerLeagues;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SummonerLeaguesCallback extends MyCallback<JsonArray> {
	@Override
	public void success(JsonArray jsonArray, Response response) {
		parseLeagues(jsonArray, response);
	}

	public void parseLeagues(JsonArray jsonArray, Response response) {
		if (!isCancelled()) {
			SummonerLeagues leagues = null;
			try {
				leagues = new SummonerLeagues(jsonArray);
			} catch (Exception error) {
				onLeaguesError(toApiException(error));
			}
			onLeaguesLoaded(leagues);
		}
	}

	public abstract void onLeaguesLoaded(SummonerLeagues leagues);

	@Override
	public void failure(RetrofitError error) {
		// Failures use the shared status-code mapping in MyCallback.
		if (!isCancelled()) onLeaguesError(toApiException(error));
	}

	public abstract void onLeaguesError(ApiException error);
}

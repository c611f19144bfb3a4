/*
 * Converts a JSON object response into SummonerRankedStats and reports it to abstract methods a
 * subclass implements. A network or parsing failure is reported as an ApiException. Nothing is
 * reported after cancel.
 */
package com.torvoto.logic.http;

import com.google.gson.JsonObject;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.models.summoner.SummonerRankedStats;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SummonerRankedStatsCallback extends MyCallback<JsonObject> {
	@Override
	public void success(JsonObject jsonObject, Response response) {
		parseRankedStats(jsonObject, response);
	}

	public void parseRankedStats(JsonObject jsonObject, Response response) {
		if (!isCancelled()) {
			SummonerRankedStats rankedStats = null;
			try {
				rankedStats = new SummonerRankedStats(jsonObject);
			} catch (Exception error) {
				onRankedStatsError(toApiException(error));
			}
			onRankedStatsLoaded(rankedStats);
		}
	}

	public abstract void onRankedStatsLoaded(SummonerRankedStats rankedStats);

	@Override
	public void failure(RetrofitError error) {
		// Failures use the shared status-code mapping in MyCallback, for example a 404 becomes
		// SummonerNotFoundException.
		if (!isCancelled()) onRankedStatsError(toApiException(error));
	}

	public abstract void onRankedStatsError(ApiException error);
}

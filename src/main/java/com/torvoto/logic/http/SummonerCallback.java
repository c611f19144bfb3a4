/*
 * Converts a JSON object response into a Summoner and passes it to onSummonerLoaded. A parsing or
 * network failure instead goes to onSummonerError as an ApiException from the MyCallback mapping.
 * Both paths are skipped once cancel has been called.
 */
package com.torvoto.logic.http;

import com.google.gson.JsonObject;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.models.summoner.Summoner;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SummonerCallback extends MyCallback<JsonObject> {
	@Override
	public void success(JsonObject jsonObject, Response response) {
		parseSummoner(jsonObject, response);
	}

	public void parseSummoner(JsonObject jsonObject, Response response) {
		if (!isCancelled()) {
			Summoner summoner = null;
			try {
				summoner = new Summoner(jsonObject);
			} catch (Exception error) {
				onSummonerError(toApiException(error));
				return;
			}
			// Only reached when the summoner was parsed.
			onSummonerLoaded(summoner);
		}
	}

	public abstract void onSummonerLoaded(Summoner summoner);

	@Override
	public void failure(RetrofitError error) {
		if (!isCancelled()) {
			// A 404 maps to SummonerNotFoundException through the base mapping.
			onSummonerError(toApiException(error));
		}
	}

	public abstract void onSummonerError(ApiException error);
}

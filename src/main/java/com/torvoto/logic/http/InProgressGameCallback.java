/*
 * Turns a Retrofit response for a running game into a Game, or turns a failure into an
 * ApiException, and hands the result to one of two abstract methods a subclass supplies. Once
 * MyCallback.cancel has been called, both success and failure are ignored. Errors go through an
 * overridden toApiException that first recognizes the no-game case and otherwise falls back to the
 * shared mapping in MyCallback.
 */
package com.torvoto.logic.http;

import com.google.gson.JsonObject;
import com.torvoto.TorvoTo;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.NoGameRunningException;
import com.torvoto.logic.http.errors.ServerConnectionFailedException;
import com.torvoto.logic.models.summoner.Game;
import com.torvoto.logic.utils.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class InProgressGameCallback extends MyCallback<JsonObject> {
	/**
	 * Built from the app preferences when the callback is created; used only to record conversion
	 * failures in toApiException.
	 */
	Logger logger = TorvoTo.companion
			.initLoggerFromPreferences();

	/**
	 * Is called on execution success
	 *
	 * @param jsonObject json data
	 * @param response   response data
	 */
	@Override
	public void success(JsonObject jsonObject, Response response) {
		parseGame(jsonObject, response);
	}

	public void parseGame(JsonObject jsonObject, Response response) {
		if (!isCancelled()) {
			Game game = null;
			try {
				game = new Game(jsonObject);
			} catch (Exception error) {
				onGameError(toApiException(error));
				return;
			}
			// Only reached when parsing succeeded, so listeners get either onGameError or
			// onGameLoaded.
			onGameLoaded(game);
		}
	}

	/**
	 * Is called on execution failure
	 *
	 * @param error error data
	 */
	@Override
	public void failure(RetrofitError error) {
		if (!isCancelled()) {
			onGameError(toApiException(error));
		}
	}

	@Override
	protected ApiException toApiException(Exception error) {
		try {
			// A 404 whose body text contains "game found", or any error whose message contains
			// "404", becomes NoGameRunningException instead of the SummonerNotFoundException the
			// base class gives for 404.
			if ((error instanceof RetrofitError && (((((RetrofitError) error).getResponse().getStatus() == 404
					&& ((RetrofitError) error).getBody().toString().contains("game found"))) || (error
					.getMessage() != null && error.getMessage().contains("404")))))

				return new NoGameRunningException("No game running.", null);
		} catch (NullPointerException npe) {
			// A RetrofitError without a response makes getResponse() return null and lands here,
			// so it is reported as a connection failure.
			logger.logError("Inprogressgamecallback", "Failed to parse api response", error);
			return new ServerConnectionFailedException(null, npe);
		} catch (Exception e) {
			logger.logError("Inprogressgamecallback", "Failed to parse api response", error);
			return new NoGameRunningException("Failed to convert Server response to json", e);
		}
		// Anything not matched above, such as a timeout or a 400, uses the base mapping.
		return super.toApiException(error);
	}

	public abstract void onGameLoaded(Game game);

	public abstract void onGameError(ApiException error);
}

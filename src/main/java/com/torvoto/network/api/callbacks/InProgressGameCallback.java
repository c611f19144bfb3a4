/*
 * Turns a Retrofit JSON response for a running game into a Game and hands it to onGame, or maps
 * any failure to an ApiException for onError. Both the success and failure paths first check the
 * inherited cancel flag, so a cancelled callback reports nothing. Its toApiException adds a
 * no-game case on top of the shared mapping in MyCallback.
 */
package com.torvoto.network.api.callbacks;

import com.google.gson.JsonObject;
import com.torvoto.app.TorvoTo;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.NoGameRunningException;
import com.torvoto.network.api.errors.ServerConnectionFailedException;
import com.torvoto.network.api.models.gameassistant.Game;
import com.torvoto.utils.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class InProgressGameCallback extends MyCallback<JsonObject> {
    Logger logger = TorvoTo.Companion.getLogger();

    public abstract void onGame(Game game);
    public abstract void onError(ApiException error);


    @Override
    public void success(JsonObject o, Response response) {
                parseGame(o, response);
            }


        public void parseGame(JsonObject json, Response response) {
                if(isCancelled())
                return;
                try {
                // A Game constructor failure, such as a missing key, is not a RetrofitError, so
                // toApiException falls through to the shared mapping and yields
                // ServerConnectionFailedException.
                onGame(new Game(json));
                } catch (Exception e) {
                onError(toApiException(e));
                }
                }


        @Override
        public void failure(RetrofitError error) {
                if(isCancelled())
                return;

                onError(toApiException(error));
                }

    @Override
    protected ApiException toApiException(java.lang.Exception e) {
        try{
            if(e instanceof RetrofitError) {
                RetrofitError err = ((RetrofitError) e);
                // getResponse() is null when no HTTP response arrived and is left to the shared mapping;
                // a null getBody() raises a NullPointerException that is caught below and reported as a
                // connection failure.
                if (err.getResponse() != null && err.getResponse().getStatus() == 404 && err.getBody().toString().contains("game found")
                        || e.getMessage() != null && e.getMessage().contains("404")) {
                    // A 404 whose body text contains "game found", or any error message containing
                    // "404", becomes NoGameRunningException instead of the
                    // SummonerNotFoundException the shared mapping gives for 404.
                    return new NoGameRunningException("No game running.", null);
                }
            }
        } catch(final NullPointerException npe){
            logger.errorWithException("Inprogressgamecallback", "Failed to parse api response", e);
            return new ServerConnectionFailedException(null, npe);
        }catch(final Exception jsone)
        {
            logger.errorWithException("Inprogressgamecallback", "Failed to parse api response", e);
            return new NoGameRunningException("Failed to convert Server response to json", jsone);
        }
        return super.toApiException(e);
    }
}

/*
 * Delivers a leagues response, a JSON array, to onLeagues as SummonerLeagues, or reports failures
 * to onError through the shared toApiException mapping in MyCallback. Both paths return silently
 * once cancel() has been called.
 */
package com.torvoto.network.api.callbacks;

import com.google.gson.JsonArray;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.models.summoner.SummonerLeagues;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SummonerLeaguesCallback extends MyCallback<JsonArray> {

    public abstract void onLeagues(SummonerLeagues leagues);
    public abstract void onError(ApiException error);


    @Override
    public void success(JsonArray o, Response response) {
                parseLeagues(o, response);
            }



        public void parseLeagues(JsonArray json, Response response) {
                if(isCancelled())
                return;
                try {
                // A construction exception is not a RetrofitError and maps to
                // ServerConnectionFailedException.
                onLeagues(new SummonerLeagues(json));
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

}

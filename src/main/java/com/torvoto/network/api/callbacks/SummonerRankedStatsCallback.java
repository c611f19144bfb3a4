/*
 * Delivers a ranked stats response, a JSON object, to onRankedStats as SummonerRankedStats, or
 * reports failures to onError through the shared toApiException mapping in MyCallback. Both paths
 * return silently once cancel() has been called.
 */
package com.torvoto.network.api.callbacks;

import com.google.gson.JsonObject;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.models.summoner.SummonerRankedStats;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SummonerRankedStatsCallback extends MyCallback<JsonObject> {

    public abstract void onRankedStats(SummonerRankedStats rankedStats);
    public abstract void onError(ApiException error);


    @Override
    public void success(JsonObject o, Response response) {
                parseRankedStats(o, response);
            }



        public void parseRankedStats(JsonObject json, Response response) {
                if(isCancelled())
                return;
                try {
                // A construction exception is not a RetrofitError and maps to
                // ServerConnectionFailedException.
                onRankedStats(new SummonerRankedStats(json));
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

/*
 * Delivers a match history response, a JSON array, to onMatchHistory as a SummonerMatchHistory, or
 * reports failures to onError through the shared toApiException mapping. Both paths return
 * silently once cancel() has been called.
 */
package com.torvoto.network.api.callbacks;

import com.google.gson.JsonArray;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.models.summoner.SummonerMatchHistory;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class MatchHistoryCallback extends MyCallback<JsonArray> {

    public abstract void onMatchHistory(SummonerMatchHistory matchHistory);
    public abstract void onError(ApiException error);

    /**
     * Set once by the constructor and passed with the JSON array into each SummonerMatchHistory
     * this callback builds.
     */
    private String summonerName;

    @Override
    public void success(JsonArray o, Response response) {
                parseMatchHistory(o, response);
            }


    public MatchHistoryCallback(String summonerName)
        {
            this.summonerName = summonerName;
        }


        public void parseMatchHistory(JsonArray json, Response response) {
                if(isCancelled())
                return;
                try {
                // A construction exception is not a RetrofitError and maps to
                // ServerConnectionFailedException.
                onMatchHistory(new SummonerMatchHistory(summonerName, json));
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

/*
 * Delivers a summoner response, a JSON object, to onSummoner as a Summoner, or reports failures to
 * onError through the shared toApiException mapping in MyCallback. Both paths return silently once
 * cancel() has been called.
 */
package com.torvoto.network.api.callbacks;

import com.google.gson.JsonObject;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.models.summoner.Summoner;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SummonerCallback extends MyCallback<JsonObject> {

    public abstract void onSummoner(Summoner summoner);
    public abstract void onError(ApiException error);


    @Override
    public void success(JsonObject o, Response response) {
                parseSummoner(o, response);
            }



        public void parseSummoner(JsonObject json, Response response) {
                if(isCancelled())
                return;
                try {
                // A construction exception is not a RetrofitError and maps to
                // ServerConnectionFailedException.
                onSummoner(new Summoner(json));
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

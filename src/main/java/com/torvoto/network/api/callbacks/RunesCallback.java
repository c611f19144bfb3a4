/*
 * Delivers a rune response, a JSON array, to onRuneBook as a SummonerRuneBook, or reports failures
 * to onError through the shared toApiException mapping in MyCallback. Both paths return silently
 * once cancel() has been called.
 */
package com.torvoto.network.api.callbacks;

import com.google.gson.JsonArray;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.models.summoner.SummonerRuneBook;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class RunesCallback extends MyCallback<JsonArray> {

    public abstract void onRuneBook(SummonerRuneBook runeBook);
    public abstract void onError(ApiException error);


    @Override
    public void success(JsonArray o, Response response) {
                parseRuneBook(o, response);
            }



        public void parseRuneBook(JsonArray json, Response response) {
                if(isCancelled())
                return;
                try {
                // A construction exception is not a RetrofitError and maps to
                // ServerConnectionFailedException.
                onRuneBook(new SummonerRuneBook(json));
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

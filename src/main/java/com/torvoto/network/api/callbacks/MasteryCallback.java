/*
 * Delivers a mastery response, a JSON array, to onMasteryBook as a SummonerMasteryBook, or reports
 * failures to onError through the shared toApiException mapping in MyCallback. Both paths return
 * silently once cancel() has been called.
 */
package com.torvoto.network.api.callbacks;

import com.google.gson.JsonArray;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.models.summoner.SummonerMasteryBook;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class MasteryCallback extends MyCallback<JsonArray> {

    public abstract void onMasteryBook(SummonerMasteryBook masteryBook);
    public abstract void onError(ApiException error);


    @Override
    public void success(JsonArray o, Response response) {
                parseMasteryBook(o, response);
            }



        public void parseMasteryBook(JsonArray json, Response response) {
                if(isCancelled())
                return;
                try {
                // An exception while building the book is not a RetrofitError, so it maps to
                // ServerConnectionFailedException.
                onMasteryBook(new SummonerMasteryBook(json));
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

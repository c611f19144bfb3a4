/*
 * Converts a JSON array response into a SummonerMatchHistory for one summoner and reports it to
 * abstract methods a subclass implements, or reports an ApiException for a network or parsing
 * failure. Nothing is reported after cancel.
 */
package com.torvoto.logic.http;

import com.google.gson.JsonArray;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.models.summoner.SummonerMatchHistory;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class MatchHistoryCallback extends MyCallback<JsonArray> {
    /**
     * Fixed at construction and passed to every SummonerMatchHistory built from a response.
     */
    private long summonerId;

    @Override
    public void success(JsonArray jsonArray, Response response) {
        parseMatchHistory(jsonArray, response);
    }

    public MatchHistoryCallback(long summonerId) {
        this.summonerId = summonerId;
    }

    public void parseMatchHistory(JsonArray jsonArray, Response response) {
        if (!isCancelled()) {
            SummonerMatchHistory matchHistory = null;
            try {
                matchHistory = new SummonerMatchHistory(jsonArray,summonerId);
            } catch (Exception error) {
                onMatchHistoryError(toApiException(error));
            }
            onMatchHistoryLoaded(matchHistory);
        }
    }

    public abstract void onMatchHistoryLoaded(SummonerMatchHistory matchHistory);

    @Override
    public void failure(RetrofitError error) {
        // Failures use the shared status-code mapping in MyCallback.
        if (!isCancelled()) onMatchHistoryError(toApiException(error));
    }

    public abstract void onMatchHistoryError(ApiException error);
}

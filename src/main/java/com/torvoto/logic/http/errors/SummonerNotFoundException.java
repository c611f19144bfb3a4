/*
 * ApiException subtype whose message is the given summoner name, with no cause.
 */
package com.torvoto.logic.http.errors;

public class SummonerNotFoundException extends ApiException {

    public SummonerNotFoundException(String summonerName) {
        super(summonerName, null);
    }
}

/*
 * Retrofit service for summoner lookups and per-summoner statistics within a region. Every
 * endpoint puts the region and a name or id into the path and has no return value. The trailing
 * callback parameter makes each call asynchronous, with the result or failure delivered to that
 * callback. The paths mix v1 and v2 prefixes, so each method is bound to the version written in
 * its annotation.
 */
package com.torvoto.network.api

import com.torvoto.network.api.callbacks.MasteryCallback
import com.torvoto.network.api.callbacks.MatchHistoryCallback
import com.torvoto.network.api.callbacks.RunesCallback
import com.torvoto.network.api.callbacks.SummonerCallback
import com.torvoto.network.api.callbacks.SummonerChampionMasteryCallback
import com.torvoto.network.api.callbacks.SummonerLeaguesCallback
import com.torvoto.network.api.callbacks.SummonerRankedStatsCallback

import retrofit.http.GET
import retrofit.http.Path

interface SummonerService {

    // get the summoner information by their summonername
    @GET("/v2/summoner/{region}/by-name/{name}")
    fun getSummonerByName(@Path("region") region: String,
                          @Path("name") name: String,
                          summonerCallback: SummonerCallback)

    // get the summoner information by their summoner id
    @GET("/v2/summoner/{region}/{id}")
    fun getSummoner(@Path("region") region: String,
                    @Path("id") id: String,
                    summonerCallback: SummonerCallback)

    // get the matchhistory by the id of the summoner
    @GET("/v1/summoner/{region}/{id}/history")
    fun getMatchHistory(@Path("region") region: String,
                        @Path("id") id: String,
                        matchHistoryCallback: MatchHistoryCallback)

    /**
     * Ranked statistics for one summoner id, sent to SummonerRankedStatsCallback.
     */
    @GET("/v1/summoner/{region}/{id}/ranked_statistic")
    fun getRankedStats(@Path("region") region: String,
                       @Path("id") id: String,
                       summonerRankedStatsCallback: SummonerRankedStatsCallback)

    /**
     * League standings come from the v2 path, unlike the v1 history and statistics endpoints.
     */
    @GET("/v2/summoner/{region}/{id}/leagues")
    fun getLeagues(@Path("region") region: String,
                   @Path("id") id: String,
                   summonerLeagueCallback: SummonerLeaguesCallback)

    /**
     * Masteries and runes take the same region and id pair and differ only in the last path
     * segment and callback type.
     */
    @GET("/v1/summoner/{region}/{id}/masteries")
    fun getMasteries(@Path("region") region: String,
                     @Path("id") id: String,
                     callback: MasteryCallback)

    @GET("/v1/summoner/{region}/{id}/runes")
    fun getRunes(@Path("region") region: String,
                 @Path("id") id: String,
                 callback: RunesCallback)

    /**
     * Champion mastery for one summoner, delivered to SummonerChampionMasteryCallback.
     */
    @GET("/v1/summoner/{region}/{id}/championmastery")
    fun getChampionMastery(@Path("region") region: String,
                           @Path("id") id: String,
                           callback: SummonerChampionMasteryCallback)

}

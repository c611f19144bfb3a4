package com.torvoto.logic.http

import retrofit.http.GET
import retrofit.http.Path

/**
 * Interface providing http services to fetch summoner data.
 */
interface SummonerService {

    /**
     * Fetches summoner info for given summoner name.
     *
     * @param region Summoner region.
     * @param summonerName Summoner name.
     * @param cb Callback to fire when results are fetched.
     */
    @GET("/v1/summoner/{region}/{name}")
    fun getSummoner(@Path("region") region: String,
                     @Path("name") summonerName: String,
                     cb: SummonerCallback)

    /**
     * Fetches summoner's match history.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    @GET("/v1/summoner/{region}/{id}/history")
    fun getMatchHistory(@Path("region") region: String,
                         @Path("id") summonerId: Long,
                         cb: MatchHistoryCallback)

    /**
     * Fetches summoner's current game data.
     *
     * @param region Summoner region.
     * @param summonerName Summoner name.
     * @param cb Callback to fire when results are fetched.
     */
    @GET("/v1/summoner/{region}/{name}/ingame")
    fun getInProgressGame(@Path("region") region: String,
                           @Path("name") summonerName: String,
                           cb: InProgressGameCallback)

    /**
     * Fetches summoner's ranked statistic.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    @GET("/v1/summoner/{region}/{id}/ranked_statistic")
    fun getRankedStatistics(@Path("region") region: String,
                             @Path("id") summonerId: Long,
                             cb: SummonerRankedStatsCallback)

    /**
     * Fetches summoner leagues.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    @GET("/v2/summoner/{region}/{id}/leagues")
    fun getLeagues(@Path("region") region: String,
                    @Path("id") summonerId: Long,
                    cb: SummonerLeaguesCallback)

    /**
     * Fetches summoner rune pages.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    @GET("/v1/summoner/{region}/{id}/runes")
    fun getRunes(@Path("region") region: String,
                 @Path("id") summonerId: Long,
                 cb: RunesCallback)

    /**
     * Fetches summoner mastery pages.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    @GET("/v1/summoner/{region}/{id}/masteries")
    fun getMasteries(@Path("region") region: String,
                     @Path("id") summonerId: Long,
                     cb: MasteryCallback)
}

package com.torvoto.logic.http

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torvoto.logic.models.guide.MobafireParser
import com.torvoto.logic.models.statics.Item

import java.util.Locale

/**
 * Retrofit client wrapper class.
 */
class ZephyrClient {

    /**
     * Sent in place of the caller's locale for every static-data call while isDebugMode is true.
     */
    private val defaultLocale = "debug"
    /**
     * Owns the adapters and services; each service is created on first use.
     */
    private val serviceProvider: ZephyrServiceProvider = ZephyrServiceProvider()

    /**
     * Looks up a summoner for given name.
     *
     * @param region Summoner region.
     * @param summonerName Summoner name.
     * @param cb Callback to fire when results are fetched.
     */
    fun lookupSummoner(region: String,
                        summonerName: String,
                        cb: SummonerCallback) {

        // Lowercasing with Locale.ENGLISH keeps the path independent of the device locale; under a
        // Turkish locale, for example, "I" would otherwise become a dotless i.
        serviceProvider
                .summonerService
                .getSummoner(region,
                        summonerName.toLowerCase(Locale.ENGLISH),
                        cb)
    }

    /**
     * Fetches match history.
     *
     * @param region Summoner Region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    fun fetchMatchHistory(region: String,
                           summonerId: Long,
                           cb: MatchHistoryCallback) {

        // Summoner calls are asynchronous; results and failures arrive only through cb.
        serviceProvider.summonerService.getMatchHistory(region, summonerId, cb)
    }

    /**
     * Fetches ranked stats.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    fun fetchRankedStats(region: String,
                          summonerId: Long,
                          cb: SummonerRankedStatsCallback) {

        serviceProvider.summonerService.getRankedStatistics(region, summonerId, cb)
    }

    /**
     * Fetches summoner leagues.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    fun fetchLeagues(region: String,
                      summonerId: Long,
                      cb: SummonerLeaguesCallback) {

        serviceProvider.summonerService.getLeagues(region, summonerId, cb)
    }

    /**
     * Fetches summoner mastery pages.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    fun fetchMasteries(region: String,
                       summonerId: Long,
                       cb: MasteryCallback) {

        serviceProvider.summonerService.getMasteries(region, summonerId, cb)
    }

    /**
     * Fetches summoner rune pages.
     *
     * @param region Summoner region.
     * @param summonerId Summoner ID.
     * @param cb Callback to fire when results are fetched.
     */
    fun fetchRunes(region: String,
                   summonerId: Long,
                   cb: RunesCallback) {

        serviceProvider.summonerService.getRunes(region, summonerId, cb)
    }

    /**
     * Fetches summoner current game.
     *
     * @param region Summoner region.
     * @param summonerName Summoner name.
     * @param cb Callback to fire when results are fetched.
     */
    fun fetchInProgressGame(region: String,
                             summonerName: String,
                             cb: InProgressGameCallback) {

        // Unlike lookupSummoner, the name is passed as given, without lowercasing.
        serviceProvider.summonerService.getInProgressGame(region, summonerName, cb)
    }

    /**
     * Fetches free to play champions.
     *
     * @param locale App locale.
     */
    fun getFreeToPlayChampions(locale: String): JsonArray =
            serviceProvider
                    .staticDataService
                    .getFreeToPlayChampions(locale = if (serviceProvider.isDebugMode) defaultLocale else locale)

    /**
     * Fetches champions.
     *
     * @param locale App locale.
     * @param lastUpdate Last update timestamp.
     */
    fun getChampions(locale: String, lastUpdate: Int): JsonArray =
            serviceProvider
                    .staticDataService
                    .getChampions(locale = if (serviceProvider.isDebugMode) defaultLocale else locale,
                            lastUpdate = lastUpdate)

    /**
     * Gets champion sales.
     *
     * @param locale App locale.
     */
    fun getSales(locale: String): JsonObject =
            serviceProvider
                    .staticDataService
                    .getSales(locale = if (serviceProvider.isDebugMode) defaultLocale else locale)

    /**
     * Gets champion counterpicks.
     *
     * @param locale App locale.
     */
    fun getCounterpicks(locale: String, lastUpdate: Int): JsonObject =
            serviceProvider
                    .staticDataService
                    .getCounterpicks(locale = if (serviceProvider.isDebugMode) defaultLocale else locale,
                            lastUpdate = lastUpdate)

    /**
     * The static-data methods run synchronously on the calling thread and return the converted
     * body, unlike the callback-based summoner calls.
     */
    fun getItems(locale: String, lastUpdate: Int): Array<Item> =
            serviceProvider
                    .staticDataService
                    .getItems(locale = if (serviceProvider.isDebugMode) defaultLocale else locale,
                            lastUpdate = lastUpdate)

    /**
     * Fetches Mobafire guide.
     *
     * @param championName Champion Name.
     * @param championId Champion ID.
     * @param cb Callback to fire when results are fetched.
     */
    @SuppressWarnings("unused")
    fun fetchMobafireGuide(championName: String, championId: Int, cb: MobafireGuideCallback) {

        // Only the champion name reaches the request; it is normalized before it becomes the guide
        // path segment.
        serviceProvider.mobafireService.fetchGuide(MobafireParser.normalizeName(championName), cb)
    }
}

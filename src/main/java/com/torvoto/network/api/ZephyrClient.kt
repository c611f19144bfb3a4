/*
 * Single entry point for the backend API, forwarding each call to the summoner, in-game or
 * static-data service held by one ZephyrServiceProvider. Summoner and in-game lookups pass their
 * callbacks straight through and return nothing. Static-data calls that take a locale swap it for
 * the default English locale whenever the provider reports test mode, then return the synchronous
 * result unchanged. Guide and news calls return Observables directly from the static-data service.
 */
package com.torvoto.network.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torvoto.database.staticdata.models.Item
import com.torvoto.network.api.callbacks.InProgressGameCallback
import com.torvoto.network.api.callbacks.MasteryCallback
import com.torvoto.network.api.callbacks.MatchHistoryCallback
import com.torvoto.network.api.callbacks.RunesCallback
import com.torvoto.network.api.callbacks.SummonerCallback
import com.torvoto.network.api.callbacks.SummonerChampionMasteryCallback
import com.torvoto.network.api.callbacks.SummonerLeaguesCallback
import com.torvoto.network.api.callbacks.SummonerRankedStatsCallback
import com.torvoto.network.api.models.NewsItem
import com.torvoto.network.api.models.guides.Guide

import java.util.Locale

import rx.Observable

/**
 * Each instance creates its own ZephyrServiceProvider, so calls through one client all share that
 * provider's services and test-mode flag.
 */
public class ZephyrClient {

    // the zephyr service provider is very important as it provides all the different services.
    private val serviceProvider = ZephyrServiceProvider()
    /**
     * Locale used in place of the caller's locale whenever test mode is on.
     */
    private val defaultLocale = "en"

    /**
     * The name goes into the URL path as given, so spaces or special characters rely on Retrofit's
     * path encoding.
     */
    public fun getSummonerByName(region: String, name: String, cb: SummonerCallback) {
        serviceProvider.summonerService.getSummonerByName(region, name, cb)
    }

    public fun getSummonerById(region: String, id: String, cb: SummonerCallback) {
        serviceProvider.summonerService.getSummoner(region, id, cb)
    }

    public fun getMatchHistory(region: String, id: String, cb: MatchHistoryCallback) {
        serviceProvider.summonerService.getMatchHistory(region, id, cb)
    }

    public fun getRankedStats(region: String, id: String, cb: SummonerRankedStatsCallback) {
        serviceProvider.summonerService.getRankedStats(region, id, cb)
    }

    public fun getLeagues(region: String, id: String, cb: SummonerLeaguesCallback) {
        serviceProvider.summonerService.getLeagues(region, id, cb)
    }

    public fun getMasteries(region: String, summonerId: String, cb: MasteryCallback) {
        serviceProvider.summonerService.getMasteries(region, summonerId, cb)
    }

    public fun getRunes(region: String, summonerId: String, cb: RunesCallback) {
        serviceProvider.summonerService.getRunes(region, summonerId, cb)
    }

    public fun getChampionMastery(region: String, summonerId: String, cb: SummonerChampionMasteryCallback) {
        serviceProvider.summonerService.getChampionMastery(region, summonerId, cb)
    }

    public fun getInProgressGameByName(region: String, name: String, cb: InProgressGameCallback) {
        serviceProvider.ingameService.getInProgressGameByName(region, name, cb)
    }

    public fun getInProgressGameById(region: String, id: String, cb: InProgressGameCallback) {
        serviceProvider.ingameService.getInProgressGameById(region, id, cb)
    }

    /**
     * testMode is read on every call. With test mode on, getChampionsUpdatedSince("de", 5)
     * requests /v2/champions/en/5; with it off, it requests /v2/champions/de/5.
     */
    public fun getChampionsUpdatedSince(locale: String, lastUpdate: Int): JsonArray {

        // in case the test mode is enabled, set the language to english
        val utilizedLocale = if (serviceProvider.testMode) {
            defaultLocale
        } else {
            locale
        }

        return serviceProvider.staticDataService.getChampionsUpdatedSince(utilizedLocale, lastUpdate)
    }

    /**
     * Same locale substitution as the champion update call, applied to counterpicks with the same
     * lastUpdate path value.
     */
    public fun getCounterpicks(locale: String, lastUpdate: Int): JsonObject {
        val utilizedLocale = if (serviceProvider.testMode) {
            defaultLocale
        } else {
            locale
        }
        return serviceProvider.staticDataService.getCounterpicks(utilizedLocale, lastUpdate)
    }


    /**
     * Blocks until the rotation arrives, so it must be called off the main thread.
     */
    public fun getFreeToPlayChampions(locale: String): JsonArray {
        // in case the test mode is enabled, set the language to english
        val utilizedLocale = if (serviceProvider.testMode) {
            defaultLocale
        } else {
            locale
        }

        return serviceProvider.staticDataService.getFreeToPlayChampions(utilizedLocale)
    }

    /**
     * With test mode on, getSales("fr") still requests the English sales list.
     */
    public fun getSales(locale: String): JsonObject {
        // in case the test mode is enabled, set the language to english
        val utilizedLocale = if (serviceProvider.testMode) {
            defaultLocale
        } else {
            locale
        }

        return serviceProvider.staticDataService.getSales(utilizedLocale)
    }

    /**
     * The locale is swapped in test mode, and lastUpdate is passed through unchanged.
     */
    public fun getItems(locale: String, lastUpdate: Int): Array<Item> {
        // in case the test mode is enabled, set the language to english
        val utilizedLocale = if (serviceProvider.testMode) {
            defaultLocale
        } else {
            locale
        }
        return serviceProvider.staticDataService.getItems(utilizedLocale, lastUpdate)
    }

    /**
     * The timestamp segment is always 0, so only the champion id varies between guide requests.
     */
    public fun getChampionGuide(champId: Int): Observable<Guide> {
        return serviceProvider.staticDataService.getChampionGuide(0L, champId)
    }

    /**
     * Only the language part of the Locale is sent; Locale("de", "AT") becomes "de". The server
     * value fills the region segment, and test mode has no effect here.
     */
    public fun getNews(server: String, locale: Locale): Observable<List<NewsItem>> {
        return serviceProvider.staticDataService.getNews(server, locale.language);
    }
}

/*
 * Retrofit service for static game data, news and guides. Methods returning raw Gson trees or
 * arrays are plain synchronous calls that block the calling thread. Methods returning Observable
 * are asynchronous RxJava streams. Endpoints annotated with Cache-Control no-cache ask for a fresh
 * response rather than a cached one.
 */
package com.torvoto.network.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torvoto.database.staticdata.models.Item
import com.torvoto.network.api.models.NewsItem
import com.torvoto.network.api.models.guides.Guide

import retrofit.http.GET
import retrofit.http.Headers
import retrofit.http.Path

import rx.Observable

interface StaticDataService {

    @GET("/v2/champions/{locale}/free_to_play")
    @Headers("Cache-Control: no-cache")
    public fun getFreeToPlayChampions(@Path("locale") locale: String): JsonArray

    /**
     * The lastUpdate value becomes a path segment, so a locale en with lastUpdate 0 requests
     * /v2/champions/en/0.
     */
    @GET("/v2/champions/{locale}/{lastUpdate}")
    @Headers("Cache-Control: no-cache")
    public fun getChampionsUpdatedSince(@Path("locale") locale: String, @Path("lastUpdate") lastUpdate: Int): JsonArray

    /**
     * The timestamp is a path segment ahead of the champion id.
     */
    @GET("/v2/champions/{timestamp}/guides/{championid}")
    public fun getChampionGuide(@Path("timestamp") timestamp: Long, @Path("championid") championId: Int): Observable<Guide>

    @GET("/v1/news/{region}/{locale}")
    fun getNews(@Path("region") region: String, @Path("locale") locale: String): Observable<List<NewsItem>>

    @GET("/v2/champions/{locale}/sales")
    @Headers("Cache-Control: no-cache")
    public fun getSales(@Path("locale") locale: String): JsonObject

    @GET("/v2/champions/{locale}/{lastUpdate}/counterpicks")
    @Headers("Cache-Control: no-cache")
    public fun getCounterpicks(@Path("locale") locale: String, @Path("lastUpdate") lastUpdate: Int): JsonObject

    /**
     * Returns the items already converted into Item objects instead of a raw JsonArray.
     */
    @GET("/v1/items/{locale}/{lastUpdate}")
    @Headers("Cache-Control: no-cache")
    public fun getItems(@Path("locale") locale: String, @Path("lastUpdate") lastUpdate: Int): Array<Item>
}

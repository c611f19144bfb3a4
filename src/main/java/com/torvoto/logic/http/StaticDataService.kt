/*
 * Synchronous Retrofit endpoints for static game data: each method blocks and returns parsed JSON
 * or an Item array, with locale and lastUpdate sent as path segments. Every call sends
 * Cache-Control: no-cache, which asks the HTTP cache to revalidate with the server before it uses
 * a stored copy.
 */
package com.torvoto.logic.http

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torvoto.logic.models.statics.Item

import retrofit.http.GET
import retrofit.http.Headers
import retrofit.http.Path

@SuppressWarnings("unused")
interface StaticDataService {

    @GET("/v2/champions/{locale}/free_to_play")
    @Headers("Cache-Control: no-cache")
    fun getFreeToPlayChampions(@Path("locale") locale: String): JsonArray

    @GET("/v2/champions/{locale}/{lastUpdate}")
    @Headers("Cache-Control: no-cache")
    fun getChampions(@Path("locale") locale: String,
                     @Path("lastUpdate") lastUpdate: Int): JsonArray

    @GET("/v2/champions/{locale}/sales")
    @Headers("Cache-Control: no-cache")
    fun getSales(@Path("locale") locale: String): JsonObject

    @GET("/v2/champions/{locale}/{lastUpdate}/counterpicks")
    @Headers("Cache-Control: no-cache")
    fun getCounterpicks(@Path("locale") locale: String,
                        @Path("lastUpdate") lastUpdate: Int): JsonObject

    /**
     * The response is parsed through the Item deserializer registered on the API adapter's Gson
     * converter.
     */
    @GET("/v1/items/{locale}/{lastUpdate}")
    @Headers("Cache-Control: no-cache")
    fun getItems(@Path("locale") locale: String,
                        @Path("lastUpdate") lastUpdate: Int): Array<Item>
}

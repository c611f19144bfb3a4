/*
 * Retrofit service for looking up a summoner's in-progress game in a region by id or by name, with
 * the result delivered asynchronously to the callback parameter.
 */
package com.torvoto.network.api

import com.torvoto.network.api.callbacks.InProgressGameCallback

import retrofit.http.GET
import retrofit.http.Path

interface IngameService {

    @GET("/v1/ingame/{region}/{id}")
    public fun getInProgressGameById(@Path("region") region: String, @Path("id") id: String, callback: InProgressGameCallback);

    @GET("/v1/ingame/{region}/by-name/{name}")
    public fun getInProgressGameByName(@Path("region") region: String, @Path("name") name: String, callback: InProgressGameCallback);

}

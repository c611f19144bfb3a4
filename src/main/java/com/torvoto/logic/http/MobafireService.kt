/*
 * Fetches a champion guide page by normalized name, handing the raw, unconverted response to a
 * callback asynchronously.
 */
package com.torvoto.logic.http

import retrofit.Callback
import retrofit.client.Response
import retrofit.http.GET
import retrofit.http.Path

@SuppressWarnings("unused")
interface MobafireService {
    @GET("/league-of-legends/{normalizedName}-guide")
    fun fetchGuide(@Path("normalizedName") normalizedName: String, cb: Callback<Response>)
}

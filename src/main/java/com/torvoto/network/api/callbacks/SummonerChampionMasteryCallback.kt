/*
 * Adapts a Retrofit callback that receives a raw JSON array into mastery-specific handlers.
 * Success parses the array into SummonerChampionMastery, and both parse exceptions and network
 * failures become an ApiException; nothing is delivered after cancellation.
 */
package com.torvoto.network.api.callbacks

import com.google.gson.JsonArray
import com.torvoto.network.api.errors.ApiException
import com.torvoto.network.api.models.summoner.SummonerChampionMastery
import retrofit.RetrofitError
import retrofit.client.Response

abstract class SummonerChampionMasteryCallback: MyCallback<JsonArray>() {

    override fun success(result: JsonArray?, response: Response?) {
        handleMasteries(result!!, response!!)
    }

    open fun handleMasteries(jsonArray: JsonArray, response: Response){
        if(isCancelled())
            return
        // Errors thrown while parsing go to onMasteryError instead of propagating to Retrofit.
        try {
            onMasteryLoaded(SummonerChampionMastery(jsonArray))
        }
        catch (e: Exception) {
            onMasteryError(toApiException(e))
        }
    }

    override fun failure(error: RetrofitError?) {
        if(isCancelled())
            return
        onMasteryError(toApiException(error))
    }

    abstract fun onMasteryError(error: ApiException)

    abstract fun onMasteryLoaded(result: SummonerChampionMastery)
}

/*
 * Builds one Retrofit RestAdapter per provider and creates typed service interfaces from it. The
 * adapter is built lazily, the first time any of the three services is read. All services then
 * share its Gson type adapters, request interceptor, OkHttp client, disk cache and endpoint. The
 * base URL and timeout are read from preferences when the provider is constructed, so later
 * preference changes need a new provider.
 */
package com.torvoto.network.api

import android.text.format.DateUtils
import com.google.gson.GsonBuilder
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Champion
import com.torvoto.database.staticdata.models.Item
import com.torvoto.network.api.models.NewsItem
import com.torvoto.network.api.models.NewsItemDeserializer
import com.torvoto.network.api.models.guides.Guide
import com.torvoto.network.api.models.guides.GuideDeserializer
import com.torvoto.utils.isNetworkAvailable
import com.squareup.okhttp.Cache
import com.squareup.okhttp.OkHttpClient
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit.RestAdapter
import retrofit.client.OkClient
import retrofit.converter.GsonConverter

class ZephyrServiceProvider {

    companion object
    var testMode = false
        private set

    private val logger = TorvoTo.getLogger()
    /**
     * Used in seconds for both the connect and read timeouts; 20 when the preference is unset.
     */
    private val timeoutSeconds = TorvoTo.getPreferences().getInt("http_timeout", 20)

    /**
     * Read once per provider instance; the setting lets runs point the app at another server.
     */
    private val baseUrl = TorvoTo.getPreferences().getString("api_base_url", "https://api.stats.example")

    private val apiRestAdapter by lazy { buildApiAdapter() }

    private fun buildApiAdapter(): RestAdapter {

        val builder = RestAdapter.Builder()


        // Custom deserializers replace Gson's reflection for these four model types wherever a
        // response contains them.
        val gson = GsonBuilder()
                .registerTypeAdapter(Champion::class.java, Champion.ChampionDeserializer())
                .registerTypeAdapter(Item::class.java, Item.ItemDeserializer())
                .registerTypeAdapter(NewsItem::class.java, NewsItemDeserializer())
                .registerTypeAdapter(Guide::class.java, GuideDeserializer())
                .create()
        builder.setConverter(GsonConverter(gson))

        // Runs on every request the adapter makes, so the headers are decided per call rather than
        // once.
        builder.setRequestInterceptor {
            // When offline, the request asks OkHttp to answer only from cache, accepting entries
            // up to WEEK_IN_MILLIS * 4 / 1000 = 604800000 * 4 / 1000 = 2419200 seconds (28 days)
            // stale.
            val requestFacade = it

            //check if we have a connection
            if (!TorvoTo.requireApp().isNetworkAvailable())
            //append header to force cache.
                requestFacade.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + DateUtils.WEEK_IN_MILLIS * 4 / 1000)

            //set User-Agent header
            requestFacade.addHeader("User-Agent", "LoLSum-Android-70ebb4bc-1541")
        }

        val client = OkHttpClient()
        client.setConnectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        client.setReadTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        try {
            // If the cache cannot be set up, the error is logged and the client is still used,
            // just without a disk cache.
            val cacheDir = File(TorvoTo.requireApp().cacheDir, "zephyrcache")
            //setup our cache
            val size = (10 * 1024 * 1024).toLong() // 10 MiB
            client.setCache(Cache(cacheDir, size))
        } catch (e: IOException) {
            logger.errorWithException(ZephyrServiceProvider::class.java.simpleName, "failed to init cache", e)
        }
        builder.setClient(OkClient(client))

        if (testMode)
            builder.setEndpoint(baseUrl)
        else
            builder.setEndpoint(baseUrl)


        val build = builder.build()
        return build
    }


    /**
     * Each service proxy is created once, on first access, from the shared adapter.
     */
    val staticDataService: StaticDataService by lazy {
        apiRestAdapter.create(StaticDataService::class.java)
    }

    val summonerService: SummonerService by lazy {
        apiRestAdapter.create(SummonerService::class.java)
    }

    val ingameService: IngameService by lazy {
        apiRestAdapter.create(IngameService::class.java)
    }


}

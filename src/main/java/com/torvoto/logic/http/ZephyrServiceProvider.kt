/*
 * Builds and lazily holds the Retrofit 1 adapters and service proxies behind the app's HTTP calls.
 * One adapter serves the stats API and is shared by the static-data and summoner services; a
 * second serves the guide site. Each adapter has its own OkHttp client, with a disk cache in its
 * own directory under the app cache dir and timeouts read once in init. Both clients switch to
 * cache-only reads while the device is offline. Nothing is built until a service property is first
 * read, and the API endpoint is chosen at that moment.
 */
package com.torvoto.logic.http

import com.google.gson.GsonBuilder
import com.torvoto.TorvoTo
import com.torvoto.logic.models.statics.Champion
import com.torvoto.logic.models.statics.Item
import com.torvoto.logic.utils.Logger
import com.torvoto.utils.PreferenceKeys
import com.torvoto.utils.isOnline
import com.squareup.okhttp.Cache
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.OkHttpClient

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import retrofit.RestAdapter
import retrofit.client.OkClient
import retrofit.converter.GsonConverter

/**
 * Service provider class. Encapsulates Retrofit's RestAdapter logic.
 */
class ZephyrServiceProvider {

    companion object {
        private const val apiEndpoint = "https://api.statsapp.example"
        private const val debugEndpoint = "https://api.statsapp.example"

        private const val mobafireCacheDirName = "mfcache"
        private const val apiCacheDirName = "zephyrcache"

        /**
         * This size applies to each of the two caches separately, so up to 20MB of disk in total.
         */
        private const val cacheSizeBytes = 10 * 1024 * 1024 // 10MB

        /**
         * The guide network interceptor marks every fetched page as fresh for this long, so for
         * one hour a cached guide is reused without a request.
         */
        private const val mobafireMaxAgeSeconds = 3600
        /**
         * Both clients use this in their offline header, which accepts cached entries up to this
         * far past their freshness.
         */
        private const val apiMaxStaleSeconds = 2419200 // 4 weeks
        /**
         * Fallback for the timeout preference read in init; with no stored value, both clients get
         * 20-second connect and read timeouts.
         */
        const val defaultTimeoutSeconds = 20
    }

    /**
     * Returns true if debug mode is on.
     */
    var isDebugMode: Boolean = false
        /**
         * ZephyrClient reads this on each static-data call to choose its locale, and
         * createApiRestAdapter reads it once, on first use, to choose the endpoint.
         */
        private set

    private val logger: Logger = TorvoTo.initLoggerFromPreferences()
    /**
     * Assigned in init rather than at declaration. The lazy adapters read it, which works because
     * their lazy blocks first run after construction has finished.
     */
    private val timeoutSeconds: Int

    /**
     * Created on first access to staticDataService or summonerService; both services share this
     * one adapter, client and cache.
     */
    private val apiRestAdapter: RestAdapter by lazy {
        createApiRestAdapter()
    }

    private val mobafireAdapter: RestAdapter by lazy {
        createMobafireRestAdapter()
    }

    /**
     * Mobafire service instance for fetching leage guides.
     */
    val mobafireService: MobafireService
            by lazy {
                mobafireAdapter.create(MobafireService::class.java)
            }

    /**
     * Static data service instance for fetching champions and sales.
     */
    val staticDataService: StaticDataService
            by lazy {
                apiRestAdapter.create(StaticDataService::class.java)
            }

    /**
     * Summoner service instance for fetching summoner data (matches, runes, etc).
     */
    val summonerService: SummonerService
            by lazy {
                apiRestAdapter.create(SummonerService::class.java)
            }

    /**
     * Forwards Retrofit log lines to the owning provider's logger at debug level; the constructor
     * argument is used only to reach that logger.
     */
    private class ApiRestLog(private val tag: ZephyrServiceProvider) : RestAdapter.Log {

        override fun log(message: String) {

            tag.logger.debugDefaultTag(message)
        }
    }

    private class MobafireRestLog(private val tag: ZephyrServiceProvider) : RestAdapter.Log {

        override fun log(message: String) {

            tag.logger.debugDefaultTag(message)
        }
    }

    init {

        // Runs after the property initializers above, so logger already exists. The stored timeout
        // is read only here, so a later change to it reaches only providers created afterwards.
        timeoutSeconds = TorvoTo
                .initCrashlytics()
                .getInt(PreferenceKeys.httpTimeoutKey, defaultTimeoutSeconds)
    }

    private fun createApiRestAdapter(): RestAdapter {

        val builder = RestAdapter.Builder()

        //--------------------------------//

        with(GsonBuilder()) {
            // Champion and Item JSON goes through these custom deserializers, while other result
            // types use Gson's default mapping.
            registerTypeAdapter(Champion::class.java, Champion.ChampionDeserializer())
            registerTypeAdapter(Item::class.java, Item.ItemDeserializer())

            builder.setConverter(GsonConverter(create()))
        }

        //--------------------------------//

        builder.setRequestInterceptor {
            requestFacade ->

            if (!isOnline(TorvoTo.applicationContext)) {

                requestFacade.addHeader("Cache-Control",
                        "public, only-if-cached, max-stale=$apiMaxStaleSeconds")
            }
        }

        //--------------------------------//

        with(OkHttpClient()) {
            setConnectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            setReadTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)

            // If the cache cannot be created, the error is logged and the client is still built,
            // just without a disk cache, so offline cache-only requests then have nothing to
            // serve.
            try {
                setCache(Cache(File(TorvoTo.applicationContext.cacheDir,
                        apiCacheDirName),
                        cacheSizeBytes.toLong()))

            } catch (e: IOException) {
                logger.logError(
                        tag = ZephyrServiceProvider::class.java.simpleName,
                        msg = "failed to init cache",
                        cause = e)
            }

            builder.setClient(OkClient(this))
        }

        //--------------------------------//

        if (isDebugMode) {

            // This is checked once, when the adapter is built; changing isDebugMode afterwards
            // would not move an already built adapter to another endpoint.
            builder.setEndpoint(debugEndpoint)
        } else {

            builder.setEndpoint(apiEndpoint)
        }

        return builder.build()
    }

    /**
     * Builds the guide-site adapter. No Gson converter is set, because the service takes the raw
     * Response, and a network interceptor replaces the site's own caching headers.
     */
    private fun createMobafireRestAdapter(): RestAdapter {

        val builder = RestAdapter.Builder()

        //--------------------------------//

        with(OkHttpClient()) {
            setConnectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            setReadTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)

            networkInterceptors().add(Interceptor {
                chain -> chain.proceed(chain.request())
                    .newBuilder()
                        .header("Cache-Control",
                            "max-age=$mobafireMaxAgeSeconds, public, max-stale=$apiMaxStaleSeconds")

                        .removeHeader("Expires")
                        .removeHeader("Pragma")
                    .build()
            })

            // This uses a directory separate from the API cache, so the two caches never share or
            // evict each other's entries.
            try {
                setCache(Cache(File(TorvoTo.applicationContext.cacheDir,
                        mobafireCacheDirName),
                        cacheSizeBytes.toLong()))

            } catch (e: IOException) {
                logger.logError(
                        tag = ZephyrServiceProvider::class.java.simpleName,
                        msg = "failed to init cache",
                        cause = e)
            }

            // Same offline rule as the API adapter: while offline, only cached pages no more than
            // four weeks stale are returned.
            builder.setRequestInterceptor {
                requestFacade ->

                if (!isOnline(TorvoTo.applicationContext)) {

                    requestFacade.addHeader("Cache-Control",
                            "public, only-if-cached, max-stale=$apiMaxStaleSeconds")
                }
            }

            builder.setClient(OkClient(this))
        }

        //--------------------------------//

        builder.setEndpoint("http://www.mobafire.com")

        return builder.build()
    }
}

/*
 * Loads news for the stored region and language through ZephyrClient, sorts it newest first and
 * hands it to a NewsView, keeping one live subscription at a time. start() loads and registers for
 * preference changes, and stop() cancels the load and unregisters, so the two go in pairs. Region
 * and locale are read afresh on every load.
 */
package com.torvoto.features.news

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import com.torvoto.app.TorvoTo
import com.torvoto.app.preferences.Preferences
import com.torvoto.network.api.ZephyrClient
import com.torvoto.network.api.models.NewsItem
import com.torvoto.utils.openUri
import java.util.Locale
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NewsPresenter(val view: NewsView,
                    private val context: Context,
                    private val zephyrClient: ZephyrClient,
                    private val preferences: Preferences) : SharedPreferences.OnSharedPreferenceChangeListener {

    var subscription: Subscription? = null
        private set


    /**
     * Uses news_region if set, else the general region, else "na".
     */
    private val region: String
        get() = preferences.getString("news_region", preferences.getString("region", "na"))

    /**
     * An empty stored string counts as unset: news_language wins, then language, then the device
     * configuration locale.
     */
    private val locale: Locale
        get() {
            val newsLanguage = preferences.getString("news_language", "")
            if (newsLanguage != "") {
                return Locale(newsLanguage)
            }

            val language = preferences.getString("language", "")
            if (language != "") {
                return Locale(language)
            }

            return context.resources.configuration.locale
        }

    fun openLink(newsItem: NewsItem) {
        val uri = Uri.parse(newsItem.link)
        context.openUri(uri)
    }

    fun refresh() {
        loadNews(false)
    }

    fun forceRefresh() {
        loadNews(true)
    }

    fun start() {
        loadNews(false)

        // Reload news when the region preference changes
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * The view's loading flag is forceRefresh, so only forceRefresh() passes true. Sorting runs on
     * the main thread because map comes after observeOn.
     */
    private fun loadNews(forceRefresh: Boolean) {
        view.setLoading(forceRefresh)

        // Each load unsubscribes the previous subscription before replacing it, so only the
        // latest can deliver results and be cancelled by stop().
        subscription?.unsubscribe()
        subscription = zephyrClient
                .getNews(region, locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.sortedByDescending { it.date } }
                .subscribe(
                { news ->
                    view.showNews(news)
                },
                { e ->
                    TorvoTo
                            .getLogger()
                            .errorWithException(NewsPresenter::class.java.simpleName, "Failed to load news.", e)

                    // Errors are logged with the full exception before the view switches to its
                    // error state.
                    view.showError()
                },
                {
                    // On completion the finished subscription is released; like the other
                    // callbacks, this runs on the main thread.
                    subscription?.unsubscribe()
                })
    }

    fun stop() {
        subscription?.unsubscribe()

        PreferenceManager
                .getDefaultSharedPreferences(context)
                .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only the region key triggers a reload; other preference changes are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == "region") {
            loadNews(false)
        }
    }
}

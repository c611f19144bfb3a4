/*
 * Sets up the app process at startup and gives the rest of the app static access to its shared
 * services. onCreate stores the single instance first, and every companion getter then resolves
 * its object from the Kodein container through requireApp. A language saved in preferences is
 * applied to the resources at startup and again after each configuration change. Selected
 * preference values are sent to the logger at startup, and a change listener keeps them current
 * afterwards. A small map also passes objects between components under random keys.
 */
package com.torvoto.app

import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.support.multidex.MultiDexApplication
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.android.KodeinApplication
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.lazyInstance
import com.torvoto.app.preferences.Preferences
import com.torvoto.database.staticdata.ChampionDao
import com.torvoto.database.staticdata.ItemDao
import com.torvoto.database.staticdata.SkinDao
import com.torvoto.database.summoner.FavouriteDao
import com.torvoto.database.summoner.RecentlyDao
import com.torvoto.features.ads.initMobileAds
import com.torvoto.network.api.ZephyrClient
import com.torvoto.network.sync.SyncManager
import com.torvoto.utils.ActivityTransitionManager
import com.torvoto.utils.Analytics
import com.torvoto.utils.BitmapLoader
import com.torvoto.utils.BusProvider
import com.torvoto.utils.KodeinProvider
import com.torvoto.utils.Logger
import com.torvoto.utils.getLanguageOrDefault
import com.michaelflisar.gdprdialog.GDPR
import java.util.HashMap
import java.util.Locale
import java.util.UUID

class TorvoTo : MultiDexApplication(), SharedPreferences.OnSharedPreferenceChangeListener, KodeinApplication {


    /**
     * Built when the application object is constructed, so the container exists before onCreate
     * runs.
     */
    override val kodein: Kodein = KodeinProvider.getKodein(this)

    // Objects handed over between components, stored under a random key until taken.
    private val pendingObjects = HashMap<String, Any>()

    /**
     * Stays null until applyLanguage finds a non-empty saved language; while null, configuration
     * changes are left as the system delivers them.
     */
    private var locale: Locale? = null

    var isInitialized = false

    /**
     * Resolved from the container on first use.
     */
    private val logger by lazyInstance<Logger>()

    override fun onCreate() {
        super.onCreate()
        // Must run before getLogger() and the other companion getters below, because they go
        // through requireApp, which fails while the instance is null.
        instance = this
        Analytics.updateCollectionState()

        getLogger().initCrashlytics()

        setupLogging()

        initMobileAds(this)

        BusProvider.createBus()
        applyLanguage()

        getSyncManager().enablePeriodicSync()
        incrementAppStarts()

        GDPR.getInstance().init(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change carries the system locale, so the saved locale is applied again
        // to a copy of the new configuration.
        locale?.let { locale ->
            val conf = Configuration(newConfig)
            conf.locale = locale
            Locale.setDefault(locale)
            baseContext.resources.updateConfiguration(conf, baseContext.resources.displayMetrics)
        }
    }


    fun applyLanguage() {
        val prefs = TorvoTo.getPreferences()
        val language = prefs.getString("language", "")
        logger.info("TorvoTo","Locale: $language")
        // An empty value keeps the device locale; a value such as "de" becomes Locale("de") and is
        // set as the default and on the resources.
        if (language.isNotEmpty()) {
            locale = Locale(language)
            Locale.setDefault(locale)
            val conf = resources.configuration
            conf.locale = locale
            baseContext.resources.updateConfiguration(conf, baseContext.resources.displayMetrics)
        }
    }

    /**
     * Sends the startup values to the logger, using the same defaults as the listener, such as
     * "empty" or 0 when a key is missing.
     */
    private fun setupLogging() {
        val prefs = TorvoTo.getPreferences()
        logger.logKeyValue(Logger.languageKey, Locale.getDefault().getLanguageOrDefault())
        logger.logKeyValue(Logger.dbLangKey, prefs.getString("dbLang","empty"))
        logger.logKeyValue(Logger.dbUpdateKey,prefs.getInt("last_db_update_time",0))
        logger.logKeyValue(Logger.premiumKey,prefs.getBoolean("premiumPurchased",false))

        logger.logKeyValue(Logger.appVersionKey,prefs.getInt("version",0))
        logger.logKeyValue(Logger.regionKey,prefs.getString("region","empty"))

        // Registers this object so later changes to these keys are sent to the logger through
        // onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        logger.info("TorvoTo","logtag changed: $key")
        // Any other key, including "language", is only written to the info log.
        when (key) {
            "region" -> logger.logKeyValue(Logger.regionKey,sharedPreferences.getString(key,"empty"))
            "last_db_update_time" -> logger.logKeyValue(Logger.dbUpdateKey,sharedPreferences.getInt(key,0))
            "dbLang" -> logger.logKeyValue(Logger.dbLangKey,sharedPreferences.getString(key,"empty"))
            "premiumPurchased" -> logger.logKeyValue(Logger.premiumKey,sharedPreferences.getBoolean(key,false))

            "version" -> logger.logKeyValue(Logger.appVersionKey,sharedPreferences.getInt(key,0))
        }
    }

    fun incrementAppStarts() {
        // Read, add one, then write: a missing value counts as 0, so the first launch stores 1 and
        // a stored 4 becomes 5.
        TorvoTo.getPreferences().setLong("app_starts",TorvoTo.getPreferences().getLong("app_starts",0L)+1)
    }

    companion object {

        fun getInstance(): TorvoTo? {
            return instance
        }

        private var instance: TorvoTo? = null


        fun requireApp(): TorvoTo {
            // Throws NullPointerException if called before onCreate has set the instance.
            return getInstance()!!
        }

        /**
         * The returned UUID string is the only way to get the object back.
         */
        fun storePendingObject(t: Any): String = UUID.randomUUID().toString().also {
            requireApp().pendingObjects[it] = t
        }

        fun takePendingObject(key: String): Any? {
            val app = requireApp()
            // Removing the entry means a key works once: a second take, or an unknown key, returns
            // null.
            return app.pendingObjects.remove(key)
        }



        /**
         * Each getter looks up its type in the container through requireApp, so it is usable only
         * after onCreate has started.
         */
        fun getBitmapLoader(): BitmapLoader {
            return requireApp().kodein.instance()
        }

        fun getActivityTransitionManager(): ActivityTransitionManager {
            return requireApp().kodein.instance()
        }

        fun getZephyrClient(): ZephyrClient {
            return requireApp().kodein.instance()
        }

        fun getPreferences(): Preferences {
            return requireApp().kodein.instance()
        }

        fun getLogger(): Logger {
            return requireApp().kodein.instance()
        }

        fun getItemDao(): ItemDao {
            return requireApp().kodein.instance()
        }

        fun getChampionDao(): ChampionDao {
            return requireApp().kodein.instance()
        }

        fun getSkinDao(): SkinDao {
            return requireApp().kodein.instance()
        }

        fun getRecentlyDao(): RecentlyDao {
            return requireApp().kodein.instance()
        }

        fun getFavouriteDao(): FavouriteDao {
            return requireApp().kodein.instance()
        }


        fun getSyncManager(): SyncManager {
            return requireApp().kodein.instance()
        }

        fun isPremiumPurchased(): Boolean {
            // Returns false when the flag was never stored.
            return getPreferences().getBoolean("premiumPurchased",false)
        }
    }
}

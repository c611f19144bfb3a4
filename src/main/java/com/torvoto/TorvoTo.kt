/*
 * Sets up the application when the process starts: it stores itself in a static slot, configures
 * crash reporting and ads, initialises the event bus and default font, applies the saved language
 * and turns on sync. The companion object reaches every service through that stored instance and
 * its Kodein container, so those getters only work once onCreate has run. A language picked in
 * applyLocale is kept and re-applied on each configuration change. Changes to the default shared
 * preferences are copied into logger keys, and a small keyed map lets one component hand an object
 * to another.
 */
package com.torvoto

import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.github.salomonbrys.kodein.android.KodeinApplication
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.lazyInstance
import com.torvoto.logic.db.ChampionDao
import com.torvoto.logic.db.DatabaseManager
import com.torvoto.logic.db.FavouriteDao
import com.torvoto.logic.db.ItemDao
import com.torvoto.logic.db.RecentlyDao
import com.torvoto.logic.db.SkinDao
import com.torvoto.logic.http.ZephyrClient
import com.torvoto.logic.sync.SyncManager
import com.torvoto.logic.utils.BitmapLoader
import com.torvoto.logic.utils.BusProvider
import com.torvoto.logic.utils.Logger
import com.torvoto.ui.ActivityTransitionManager
import com.torvoto.utils.KodeinProvider
import com.torvoto.utils.PreferenceKeys
import com.torvoto.utils.Preferences
import com.torvoto.utils.initAds
import com.torvoto.utils.localeName
import io.fabric.sdk.android.Fabric
import java.util.Locale
import java.util.UUID
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

@Suppress("unused")
class TorvoTo : TorvoToBase(), SharedPreferences.OnSharedPreferenceChangeListener, KodeinApplication {

    /**
     * Container that every companion getter resolves its service from.
     */
    override val kodein = KodeinProvider(this)

    /**
     * Set only by applyLocale when a language preference is non-empty; while null, configuration
     * changes keep the system locale.
     */
    private var locale: Locale? = null
    /**
     * Objects waiting to be collected by key; each entry stays until takePendingObject removes it.
     */
    private val pendingObjects: HashMap<String, Any> = HashMap()

    private val logger: Logger by lazyInstance()

    var enabled = false

    override fun onCreate() {
        super.onCreate()

        // Must come first: initCrashlytics and applyLocale read preferences through the companion,
        // which calls requireInstance.
        @Suppress("DEPRECATION")
        instance = this

        initCrashlytics()
        initAds(this)

        BusProvider.init()

        CalligraphyConfig.initDefault(
                R.attr.fontPath
        )

        applyLocale()
        syncManager.enableSync()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Copied into a local so the smart cast holds on the mutable property.
        val statefulLocale = locale
        if (statefulLocale != null) {
            // A copy is edited so the incoming configuration is left as it was. The saved locale
            // replaces the one in the new configuration, so a rotation or other change does not
            // fall back to the device language.
            val config = Configuration(newConfig)
            config.locale = statefulLocale
            Locale.setDefault(statefulLocale)

            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        }
    }

    fun applyLocale() {
        // An empty string means no language was chosen; then nothing changes and locale stays
        // null.
        val language = preferences.getString(PreferenceKeys.languageKey, "")
        logger.debug("TorvoTo", "Locale: $language")

        if (!language.isEmpty()) {
            // A value such as "fr" gives a language-only locale with no country.
            val statefulLocale = Locale(language)
            locale = statefulLocale

            Locale.setDefault(statefulLocale)

            val config = resources.configuration
            config.locale = statefulLocale
            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        }
    }

    private fun initCrashlytics() {
        // When the opt-out flag is true the crash-reporting core is built disabled, but Fabric is
        // still initialised with it.
        val analyticsOptOut = preferences.getBoolean(PreferenceKeys.analyticsOptOutKey)
        val core = CrashlyticsCore.Builder().disabled(analyticsOptOut).build()

        Fabric.with(this, Crashlytics.Builder()
                .core(core)
                .build()
        )

        initLoggerFromPreferences()
    }

    private fun initLoggerFromPreferences() {
        val preferences = preferences
        // Records the default locale as it is now; onCreate calls this before applyLocale, so a
        // saved language is not yet in effect.
        logger.setStringKey(Logger.languageKey, Locale.getDefault().localeName())
        logger.setStringKey(Logger.dbLangKey, preferences.getString(PreferenceKeys.dbLangKey, "empty"))
        logger.setIntKey(Logger.dbUpdateKey, preferences.getInt(PreferenceKeys.lastDbUpdateTimeKey, 0))
        logger.setBooleanKey(Logger.premiumKey, preferences.getBoolean(PreferenceKeys.premiumPurchasedKey, false))
        logger.setIntKey(Logger.appVersionKey, preferences.getInt(PreferenceKeys.versionKey, 0))
        logger.setStringKey(Logger.regionKey, preferences.getString(PreferenceKeys.regionKey, "empty"))

        // From here on, edits to the listed keys reach onSharedPreferenceChanged.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // Android keeps only a weak reference to listeners; the application object lives as long
        // as the process, so it stays registered.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Each branch mirrors one preference into its logger key with the same default used at
     * startup; any other key only produces the debug line.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        logger.debug("TorvoTo", "logtag changed: $key")

        if (key == PreferenceKeys.regionKey) {
            logger.setStringKey(Logger.regionKey, sharedPreferences.getString(key, "empty"))
        } else if (key == PreferenceKeys.lastDbUpdateTimeKey) {
            logger.setIntKey(Logger.dbUpdateKey, sharedPreferences.getInt(key, 0))
        } else if (key == PreferenceKeys.dbLangKey) {
            logger.setStringKey(Logger.dbLangKey, sharedPreferences.getString(key, "empty"))
        } else if (key == PreferenceKeys.premiumPurchasedKey) {
            logger.setBooleanKey(Logger.premiumKey, sharedPreferences.getBoolean(key, false))
        } else if (key == PreferenceKeys.versionKey) {
            logger.setIntKey(Logger.appVersionKey, sharedPreferences.getInt(key, 0))
        }
    }

    companion object {
        /**
         * The premium-purchase flag doubles as the log switch and reads false when unset.
         */
        fun isLogEnabled(): Boolean = preferences.getBoolean(PreferenceKeys.premiumPurchasedKey, false)

        /**
         * Hands each object out at most once: a second call with the same key, or an unknown key,
         * returns null.
         */
        fun takePendingObject(key: String): Any? {
            return if (requireInstance().pendingObjects.containsKey(key)) {
                val obj = requireInstance().pendingObjects[key]
                requireInstance().pendingObjects.remove(key)
                obj
            } else {
                null
            }
        }

        fun storePendingObject(obj: Any): String {
            // A fresh random UUID per call keeps keys from clashing, so storing the same object
            // twice yields two separate entries.
            val key = UUID.randomUUID().toString()
            requireInstance().pendingObjects.put(key, obj)

            return key
        }

        /**
         * Each getter asks the container again on every access rather than caching the result.
         */
        val championDao: ChampionDao
            get() = requireInstance().kodein.instance()

        val itemDao: ItemDao
            get() = requireInstance().kodein.instance()

        val skinDao: SkinDao
            get() = requireInstance().kodein.instance()

        val recentlyDao: RecentlyDao
            get() = requireInstance().kodein.instance()

        val favouriteDao: FavouriteDao
            get() = requireInstance().kodein.instance()

        val databaseManager: DatabaseManager
            get() = requireInstance().kodein.instance()

        val preferences: Preferences
            get() = requireInstance().kodein.instance()

        val logger: Logger
            get() = requireInstance().kodein.instance()

        val bitmapLoader: BitmapLoader
            get() = requireInstance().kodein.instance()

        val syncManager: SyncManager
            get() = requireInstance().kodein.instance()

        val zephyrClient: ZephyrClient
            get() = requireInstance().kodein.instance()

        val activityTransitionManager: ActivityTransitionManager
            get() = requireInstance().kodein.instance()

        var instance: TorvoTo? = null

        /**
         * Throws a NullPointerException if called before onCreate has set instance.
         */
        fun requireInstance(): TorvoTo {
            return instance!!
        }
    }
}

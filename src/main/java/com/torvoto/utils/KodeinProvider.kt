/*
 * Builds a Kodein dependency container for a given Context by importing a database module and
 * adding app-wide services. The DatabaseManager is created once per container, and each DAO
 * binding reads its DAO from that shared manager whenever it is requested. The other services are
 * either singletons or freshly built on every request.
 */
package com.torvoto.utils

import android.content.Context
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.github.salomonbrys.kodein.with
import com.torvoto.app.preferences.Preferences
import com.torvoto.database.DatabaseManager
import com.torvoto.database.staticdata.ChampionDao
import com.torvoto.database.staticdata.ItemDao
import com.torvoto.database.staticdata.SkinDao
import com.torvoto.database.summoner.FavouriteDao
import com.torvoto.database.summoner.RecentlyDao
import com.torvoto.network.api.ZephyrClient
import com.torvoto.network.sync.SyncManager

/**
 * Builds the `Kodein` container and shows which type is bound to
 * which instance, and whether it is a singleton or a new instance per request.
 */
object KodeinProvider {

    /**
     * Each call builds a separate container, so singletons are shared only within one returned
     * Kodein and callers should keep that instance.
     */
    fun getKodein(context: Context): Kodein {
        val databaseModule = Kodein.Module {

            // DatabaseManager
            bind<DatabaseManager>() with singleton { DatabaseManager(context) }

            // Item
            bind<ItemDao>() with provider { instance<DatabaseManager>().itemDao }

            // Champion
            bind<ChampionDao>() with provider { instance<DatabaseManager>().championDao }

            // Skin
            bind<SkinDao>() with provider { instance<DatabaseManager>().skinDao }

            // Kodein singletons are created lazily, so the first DAO request is what constructs
            // the DatabaseManager.
            bind<FavouriteDao>() with provider { instance<DatabaseManager>().favouriteDao }

            bind<RecentlyDao>() with provider { instance<DatabaseManager>().recentlyDao }
        }

        // Importing the module places its bindings in this same container, so the DAO providers
        // resolve instance<DatabaseManager>() here.
        return Kodein {
            import(databaseModule)

            bind<BitmapLoader>() with singleton { BitmapLoader(context) }

            bind<ZephyrClient>() with singleton { ZephyrClient() }

            bind<Logger>() with singleton { Logger(context) }

            bind<Preferences>() with singleton { Preferences(context) }

            // A provider binding builds a new object on every request, unlike the singletons
            // above.
            bind<ActivityTransitionManager>() with provider { ActivityTransitionManager() }

            bind<SyncManager>() with provider { SyncManager(context) }

        }
    }

}

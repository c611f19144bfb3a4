/*
 * Pulls champion, free-to-play, counterpick, sale and item data from the remote client into the
 * local DAOs whenever the system runs a sync. onPerformSync decides whether to do a full reset,
 * and syncAll then runs the steps in a fixed order, posting an UpdateState on the event bus after
 * each one. Steps use the stored last-update time as the "since" value, or 0 on a reset.
 * Exceptions are turned into error states and SyncResult fields.
 */
package com.torvoto.network.sync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import android.util.Log
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.android.KodeinApplication
import com.github.salomonbrys.kodein.instance
import com.torvoto.app.preferences.Preferences
import com.torvoto.database.staticdata.ChampionDao
import com.torvoto.database.staticdata.ItemDao
import com.torvoto.features.widgets.WidgetUtils
import com.torvoto.network.api.ZephyrClient
import com.torvoto.utils.BusProvider
import com.torvoto.utils.Logger
import com.torvoto.utils.getLanguageOrDefault
import retrofit.RetrofitError
import java.sql.SQLException
import java.util.Locale

class SyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {
    /**
     * Each access builds a new lambda that reads the application's Kodein, so the application
     * context must be a KodeinApplication or the field initializers below fail at construction.
     */
    val appKodein: () -> Kodein
        get() = { (context.applicationContext as KodeinApplication).kodein }

    private val logger: Logger = appKodein().instance()

    private val preferences: Preferences = appKodein().instance()

    private val championDao: ChampionDao = appKodein().instance()
    private val itemDao: ItemDao = appKodein().instance()
    private val zephyrClient: ZephyrClient = appKodein().instance()
    /**
     * Created on first use, which is the up-to-date check in onPerformSync.
     */
    private val syncHelper: Lazy<SyncHelper> = lazy { SyncHelper(getContext()) }

    companion object {
        @JvmStatic
        val tag: String = SyncAdapter::class.java.simpleName
    }

    /**
     * A successful run posts STARTED, then the per-step states in syncAll order, then FINISHED. A
     * failed run stops at ERROR or NETWORK_ERROR instead.
     */
    enum class UpdateState {
        STARTED, FINISHED,
        CHAMPIONS_UPDATED, CHAMPIONS_FREETOPLAY_UPDATED, CHAMPIONS_COUNTERPICKS_UPDATED,
        CHAMPIONS_SALES_UPDATED, ITEMS_UPDATED, ERROR, NETWORK_ERROR
    }

    data class UpdateStatusEvent(val state: UpdateState) {
        override fun toString(): String = state.toString()
    }

    override fun onPerformSync(account: Account?, extras: Bundle, authority: String, provider: ContentProviderClient?, syncResult: SyncResult) {
        postStatus(UpdateState.STARTED)

        // A caller can force a full reset by setting this extra, which defaults to false.
        val fullDbReset = extras.getBoolean("RESET_DATABASE", false)
        logger.info(tag, "start database sync." + if (fullDbReset) "This is a full reset" else "")
        if (fullDbReset)
            logger.info(tag, "this is a full database reset!")
        try {
            // A reset also happens without the extra when the helper reports the database as out
            // of date.
            val reset = !syncHelper.value.isDatabaseUpToDate() || fullDbReset
            syncAll(reset)

            postStatus(UpdateState.FINISHED)
        } catch (e: RetrofitError) {
            // Network failures are logged as a warning without full details and counted as one I/O
            // exception. Any step already done stays applied.
            postStatus(UpdateState.NETWORK_ERROR)
            logSyncError(e)
            syncResult.stats.numIoExceptions = 1
        } catch (e: SQLException) {
            // Only SQL failures set the databaseError flag.
            postStatus(UpdateState.ERROR)
            logSyncError(e, true)
            syncResult.databaseError = true
        } catch (e: IllegalArgumentException) {
            postStatus(UpdateState.ERROR)
            logSyncError(e, true)
            syncResult.stats.numIoExceptions = 1
        } finally {
            logger.info(tag, "sync done.")
        }
    }

    /**
     * With printDetails the error goes through errorWithException. Otherwise it is a WARN line
     * with the stack trace appended as text.
     */
    fun logSyncError(error: Throwable, printDetails: Boolean = false) {
        if (printDetails)
            logger.errorWithException(tag, "sync failed with", error)
        else
            logger.log(Log.WARN, tag, "sync failed with ${error.javaClass.simpleName}: ${error.message}.\n${Log.getStackTraceString(error)}")
    }

    @Throws(SQLException::class)
    fun syncAll(reset: Boolean) {
        // A value of 0 makes every client call below fetch everything.
        val lastUpdate = if (reset) 0 else preferences.getInt("last_db_update_time", 0)
        val locale = Locale.getDefault().getLanguageOrDefault()
        // The free-to-play ids are read before the champion import so that both importChampions
        // and updateFreeToPlay see the pre-sync state.
        val freeToPlay = championDao.getFreeToPlayChampions().map { it.championId }

        val championsUpdated = updateChampions(reset, lastUpdate, locale, freeToPlay)
        logger.info(tag, "champions updated.")
        postStatus(UpdateState.CHAMPIONS_UPDATED)

        updateFreeToPlay(reset, lastUpdate, locale, freeToPlay)
        logger.info(tag, "free to play updated")
        postStatus(UpdateState.CHAMPIONS_FREETOPLAY_UPDATED)

        // If any champion changed, counterpicks are refetched from 0. For example, 3 updated
        // champions give reset=true and a since value of 0.
        updateCounterpicks(reset || championsUpdated > 0, lastUpdate, locale)
        logger.info(tag, "counterpicks updated")
        postStatus(UpdateState.CHAMPIONS_COUNTERPICKS_UPDATED)

        updateSales(locale, reset, lastUpdate)
        logger.info(tag, "sales updated")
        postStatus(UpdateState.CHAMPIONS_SALES_UPDATED)

        updateItems(reset, lastUpdate, locale)
        logger.info(tag, "items updated.")
        postStatus(UpdateState.ITEMS_UPDATED)

        // This is reached only when every step succeeded. A failed run leaves the stored update
        // time as it was, so the next run fetches the same range again.
        syncHelper.value.saveUpdateSettings()
    }

    @Throws(SQLException::class)
    private fun updateFreeToPlay(reset: Boolean, lastUpdate: Int, locale: String, freeToPlay: List<Int>) {
        val remoteFreeToPlay = zephyrClient.getFreeToPlayChampions(locale)
        val championIds = remoteFreeToPlay.map { it.asInt }
        // Sets ignore order and duplicates, so [3,1] and [1,3] count as unchanged.
        if ((freeToPlay.toSortedSet() != championIds.toSortedSet() || reset || lastUpdate == 0)) {
            // Skip the update when fewer than 10 free champions were returned.
            if (championIds.count() < 10)
                return

            championDao.setFreeToPlayIds(remoteFreeToPlay)
            WidgetUtils.updateAllWidgets(context)
            // Notifications fire only for incremental syncs that already have a stored update
            // time, and only when the preference is on, which defaults to true.
            if (!reset && lastUpdate != 0 && preferences.getBoolean("notifications_free_to_play", true))
                syncHelper.value.notifyNewFreeChampions()
        }
    }

    @Throws(SQLException::class)
    private fun updateSales(locale: String, reset: Boolean, lastUpdate: Int) {
        // The old sale ids are captured before the import so the set comparison below can detect a
        // change.
        val oldIds = championDao.getSaleChampions().map { it.championId }.toSortedSet()

        championDao.importSalePrices(zephyrClient.getSales(locale))

        val newIds = championDao.getSaleChampions().map { it.championId }.toSortedSet()
        if (!reset && lastUpdate != 0 && oldIds != newIds && preferences.getBoolean("notifications_sales", true))
            syncHelper.value.notifySales()
    }

    private fun updateCounterpicks(reset: Boolean, lastUpdate: Int, locale: String) {
        val matchupStats = zephyrClient.getCounterpicks(locale, if (reset) 0 else lastUpdate)
        championDao.importMatchupStats(matchupStats)
    }

    private fun updateChampions(reset: Boolean, lastUpdate: Int, locale: String, freeToPlay: List<Int>): Int {
        val remoteChampions = zephyrClient.getChampionsUpdatedSince(locale, if (reset) 0 else lastUpdate)

        // On a reset, an empty response leaves the local champions untouched. An incremental sync
        // still calls importChampions, even with an empty list.
        if (reset && remoteChampions.size() == 0)
            return 0

        championDao.importChampions(remoteChampions, reset, freeToPlay)

        return remoteChampions.size()
    }

    private fun updateItems(reset: Boolean, lastUpdate: Int, locale: String): Int {
        val items = zephyrClient.getItems(locale, if (reset) 0 else lastUpdate)

        // An empty item list on a reset leaves the stored items as they are and returns 0.
        if (reset && items.isEmpty())
            return 0

        itemDao.replaceItems(items, reset)

        return items.count()
    }


    fun postStatus(event: UpdateState) {
        // Every status is wrapped in an UpdateStatusEvent and posted on the shared bus returned by
        // BusProvider.
        BusProvider.getBus().post(UpdateStatusEvent(event))
    }
}

/*
 * Runs the Android sync that refreshes the local champion and item data from ZephyrClient.
 * onPerformSync picks an incremental or full refresh. updateDatabase then runs the champion,
 * free-to-play, counterpick, sale and item steps in a fixed order, each fetching from the client
 * and writing through ChampionDao or ItemDao. After each step an UpdateStatusEvent is handed to
 * the bus from BusProvider. SyncHelper records the sync time, language and app version only after
 * every step has returned.
 */
package com.torvoto.logic.sync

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
import com.torvoto.logic.db.ChampionDao
import com.torvoto.logic.db.ItemDao
import com.torvoto.logic.http.ZephyrClient
import com.torvoto.logic.utils.BusProvider
import com.torvoto.logic.utils.Logger
import com.torvoto.logic.widget.WidgetUtils
import com.torvoto.utils.PreferenceKeys
import com.torvoto.utils.Preferences
import com.torvoto.utils.localeString
import java.sql.SQLException
import java.util.Locale
import retrofit.RetrofitError

class SyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {


    /**
     * A new lambda is built on each read, and each field below calls it once during construction,
     * so the application context has to be a KodeinApplication by then.
     */
    val appKodein: () -> Kodein
        get() = { (context.applicationContext as KodeinApplication).kodein }

    private val logger: Logger = appKodein().instance()
    private val preferences: Preferences = appKodein().instance()
    private val championDao: ChampionDao = appKodein().instance()
    private val itemDao: ItemDao = appKodein().instance()
    private val zephyrClient: ZephyrClient = appKodein().instance()

    private val syncHelper: SyncHelper by lazy { SyncHelper(this.context) }



    companion object {
        @JvmField
        val EXTRA_RESET_DATABASE: String = "RESET_DATABASE"
        val tag : String = SyncAdapter::class.java.simpleName
    }

    enum class UpdateState {
        STARTED,
        FINISHED,
        CHAMPIONS_UPDATED,
        CHAMPIONS_FREETOPLAY_UPDATED,
        CHAMPIONS_COUNTERPICKS_UPDATED,
        CHAMPIONS_SALES_UPDATED,
        ITEMS_UPDATED,
        ERROR,
        NETWORK_ERROR
    }

    /**
     * Equality and hash code depend only on state, so two events with the same state compare
     * equal.
     */
    class UpdateStatusEvent(val state: UpdateState){
        override fun toString(): String {
            return state.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateStatusEvent) return false
            return state == other.state
        }

        override fun hashCode(): Int {
            return state.hashCode()
        }

    }

    /**
     * Sync database with Api
     */
    override fun onPerformSync(account: Account?,
                               extras: Bundle,
                               authority: String,
                               provider: ContentProviderClient?,
                               syncResult: SyncResult) {

        // STARTED goes out before anything else, but FINISHED is posted only on success; a failure
        // ends with ERROR, or with NETWORK_ERROR for a RetrofitError.
        postStatus(UpdateState.STARTED)
        // A missing extra reads as false, so the sync stays incremental unless the local data is
        // stale.
        val resetDatabase = extras.getBoolean(EXTRA_RESET_DATABASE, false)
        logger.debug(tag, "start database sync." + if(resetDatabase) "This is a full reset" else "")
        if (resetDatabase) logger.debug(tag, "this is a full database reset!")


        try {
            // A full refresh also happens whenever isUpToDate fails, for example on first run,
            // after a locale change or after an app update; exceptions other than these two types
            // are not caught here.
            updateDatabase(!syncHelper.isUpToDate() || resetDatabase)
            postStatus(UpdateState.FINISHED)
        } catch (e: RetrofitError){
            postStatus(UpdateState.NETWORK_ERROR)
            onError(e)
            // The I/O error count marks a network failure for the sync framework, while the SQL
            // branch sets databaseError instead.
            syncResult.stats.numIoExceptions = 1
        } catch(e: SQLException) {
            postStatus(UpdateState.ERROR)
            onError(e, true)
            syncResult.databaseError = true
        } finally {
            logger.debug(tag, "sync done.")
        }
    }


    fun onError(error: Throwable, logAsError: Boolean = false){
        if(logAsError) logger.logError(tag,"sync failed with",error)
        else logger.error(tag, "sync failed with ${error.javaClass.simpleName}: ${error.message}.\n${Log.getStackTraceString(error)}")
    }

    fun updateDatabase(fullReset: Boolean){
        // Zero means fetch everything; otherwise the stored seconds timestamp of the last
        // successful sync limits each query.
        var lastUpdate = if(fullReset) 0 else preferences.getInt(PreferenceKeys.lastDbUpdateTimeKey, 0)
        val lang = Locale.getDefault().localeString()

        // This is read before any step writes, so it holds the previous free-to-play set that
        // updateFreeToPlay compares against the fetched one.
        val championIds = championDao.getFreeToPlayChampions().map { it.championId }
        val updated = updateChampions(fullReset, lastUpdate, lang, championIds)
        logger.debug(tag, "champions updated.")
        postStatus(UpdateState.CHAMPIONS_UPDATED)

        updateFreeToPlay(fullReset, lastUpdate, lang, championIds)
        logger.debug(tag, "free to play updated")
        postStatus(UpdateState.CHAMPIONS_FREETOPLAY_UPDATED)

        // Any changed champion forces a matchup fetch from zero. For example, updated = 3 on an
        // incremental sync reloads all counterpicks.
        updateCounterpicks(fullReset || updated > 0, lastUpdate, lang)
        logger.debug(tag, "counterpicks updated")
        postStatus(UpdateState.CHAMPIONS_COUNTERPICKS_UPDATED)

        updateSales(lang)
        logger.debug(tag, "sales updated")
        postStatus(UpdateState.CHAMPIONS_SALES_UPDATED)

        updateItems(fullReset, lastUpdate, lang)
        logger.debug(tag, "items updated.")
        postStatus(UpdateState.ITEMS_UPDATED)

        // This is reached only when no step threw, so a failed run keeps the old timestamp and the
        // next run fetches from it again.
        syncHelper.saveSyncSettings()


    }

    private fun updateFreeToPlay(fullReset: Boolean, lastUpdate: Int,
                                 lang: String, championIds: List<Int>) {

        val array = zephyrClient.getFreeToPlayIds(lang)
        val freeIds = array.map { it.asInt }

        // Sorting makes the comparison order-insensitive. Stored [1,2,3] and fetched [3,1,2] count
        // as unchanged, so nothing is written unless a reset or a first sync forces it.
        if (championIds.sorted() != freeIds.sorted() || fullReset || lastUpdate == 0) {
            // With fewer than 10 fetched ids, the stored list and the widgets are left untouched.
            if (freeIds.size >= 10) {
                championDao.updateFreeToPlay(array)
                WidgetUtils.updateWidgets(context)
                // The notification is shown only on an incremental sync that follows an earlier
                // one, with the preference on (default true), so first syncs and resets stay
                // silent.
                if(!fullReset && lastUpdate != 0 && preferences.getBoolean(PreferenceKeys.notificationsKey, true)){
                    syncHelper.notifyFreeToPlay()
                }
            }
        }
    }

    private fun updateCounterpicks(fullReset: Boolean, lastUpdate: Int, lang: String) {
        var lastUpdate = if (fullReset) 0 else lastUpdate
        val matchups = zephyrClient.getMatchups(lang, lastUpdate)
        championDao.updateMatchupStats(matchups)
    }

    private fun updateSales(lang: String) {
        val prices = zephyrClient.getSalePrices(lang)
        championDao.updateSalePrices(prices)
    }

    private fun updateChampions(fullReset: Boolean, lastUpdate: Int, lang: String, championIds: List<Int>): Int {

        var updated = 0
        val array = zephyrClient.getChampions(lang, if (fullReset) 0 else lastUpdate)

        // A full reset with an empty response skips syncChampions and returns 0. An incremental
        // call always reaches syncChampions, even with zero entries.
        if(!fullReset || array.size() != 0){
            championDao.syncChampions(array, fullReset, championIds)
            updated = array.size()
        }

        return updated
    }

    private fun updateItems(fullReset: Boolean, lastUpdate: Int, lang: String) : Int {
        var updated = 0
        val items = zephyrClient.getItems(lang,if(fullReset) 0 else lastUpdate)

        // The same rule as updateChampions applies: an empty full-reset response writes nothing
        // and returns 0.
        if(!fullReset || items.size != 0){
            itemDao.saveItems(items, fullReset)
            updated = items.size
        }
        return updated
    }

    /**
     * The state is wrapped in an UpdateStatusEvent and passed to the bus from BusProvider.
     */
    fun postStatus(event: UpdateState){
        BusProvider.getBus().a(UpdateStatusEvent(event))
    }

}

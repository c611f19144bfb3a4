/*
 * Keeps the sync bookkeeping SyncAdapter depends on and builds the free-to-play notification.
 * isUpToDate and saveSyncSettings read and write the same three preference entries: last sync time
 * in seconds, database language and app versionCode. A mismatch in any of them makes the next sync
 * a full refresh. notifyFreeToPlay reads champions already stored by the DAO, so it runs after the
 * new free-to-play list is written.
 */
package com.torvoto.logic.sync

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.logic.db.ChampionDao
import com.torvoto.logic.utils.Logger
import com.torvoto.ui.menu.MainMenuActivity
import com.torvoto.utils.PreferenceKeys
import com.torvoto.utils.Preferences
import com.torvoto.utils.localeString
import java.util.Locale

class SyncHelper(private val context: Context){

    companion object {
        /**
         * With a fixed id, each new free-to-play notification replaces the previous one instead of
         * stacking.
         */
        private val NOTIFICATION_ID: Int = 19413

        fun getNotificationId(): Int{
            return NOTIFICATION_ID
        }

    }
    private val preferences: Preferences = TorvoTo.getPreferences()
    private val logger: Logger = TorvoTo.getLogger()
    private val championDao: ChampionDao = TorvoTo.getChampionDao()

    /**
     * All three checks must hold, and a stored time of 0 means no sync has completed yet.
     */
    fun isUpToDate(): Boolean {
        return preferences.getInt(PreferenceKeys.lastDbUpdateTimeKey, 0) != 0 &&
                Locale.getDefault().localeString() == preferences.getString(PreferenceKeys.dbLangKey) &&
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode ==
                preferences.getInt(PreferenceKeys.versionKey, 0)
    }

    /**
     * save sync settings
     */
    fun saveSyncSettings(){
        logger.debug(SyncAdapter.tag, "update database update settings")
        //save update time and stuff
        preferences.setString(PreferenceKeys.dbLangKey, Locale.getDefault().localeString())
        // The time is stored in seconds (5000 ms becomes 5), the same value SyncAdapter later
        // passes to the API as lastUpdate.
        preferences.setInt(PreferenceKeys.lastDbUpdateTimeKey,(System.currentTimeMillis().div(1000)).toInt())
        preferences.setInt(PreferenceKeys.versionKey, context.packageManager.getPackageInfo(context.packageName,0).versionCode)

    }

    /**
     * Notify new free to play
     */
    fun notifyFreeToPlay(){
        logger.debug(SyncAdapter.tag, "Notifying new f2p ids.")

        // This reads the list just written by updateFreeToPlay. The first champion supplies the
        // large icon, scaled to the platform's large notification icon size.
        val list = championDao.getFreeToPlayChampions()
        val names = list.map { it.name }
        val bImage = TorvoTo.getImageLoader().loadChampionIcon(context, list.first().championId, false).resize(context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width), context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)).bitmap()

        val builder = android.support.v4.app.NotificationCompat.Builder(context)
                .a(true)
                .d(android.support.v4.app.NotificationCompat.PRIORITY_HIGH)
                .b(Color.WHITE)
                .a(Notification.CATEGORY_EVENT)
                .a(R.drawable.notification_logo_small)
                .setLargeIcon(bImage)
                .c(context.resources.getColor(R.color.colorAccent))
                .a(context.getString(R.string.notification_ftp_title))
                .b(names.joinToString())

        // On Jelly Bean and later, a BigTextStyle repeats the title and the comma-separated names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            builder.setStyle(android.support.v4.app.NotificationCompat.BigTextStyle().b(names.joinToString()).a(context.getString(R.string.notification_ftp_title)))
        }

        // Tapping the notification opens MainMenuActivity; the request code and flags are both 0.
        val intent = Intent(context, MainMenuActivity::class.java)
        builder.a(PendingIntent.getActivity(context, 0, intent, 0))
        android.support.v4.app.NotificationManagerCompat.from(context).notify(getNotificationId(), builder.a())
    }


}

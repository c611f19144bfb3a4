/*
 * Checks whether the stored static data still matches the device and app, records the values that
 * check compares, and posts notifications about free-to-play champions and sales.
 * isDatabaseUpToDate reads three preference keys that only saveUpdateSettings writes here, so it
 * can only pass once saveUpdateSettings has run after a sync. Both notify methods follow the same
 * path: read champions from the DAO, fetch one champion icon through the bitmap loader, build the
 * text, then pass everything to buildNotification for shared styling before posting under their
 * own ID.
 */
package com.torvoto.network.sync

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.text.format.DateUtils
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.app.preferences.Preferences
import com.torvoto.database.staticdata.ChampionDao
import com.torvoto.database.staticdata.models.Champion
import com.torvoto.database.staticdata.models.Saleable
import com.torvoto.database.staticdata.models.Skin
import com.torvoto.features.menu.MainActivity
import com.torvoto.utils.Logger
import com.torvoto.utils.getLanguageOrDefault
import java.io.IOException
import java.util.Locale
import java.util.Random

class SyncHelper(private val context: Context) {

    companion object {
        /**
         * The two IDs differ, so a new free-to-play notification replaces only the previous
         * free-to-play one, and a sales notification replaces only the previous sales one.
         */
        private val NOTIFICATION_FTP_ID = 19413
        private val NOTIFICATION_SALES_ID = 12311
    }

    private val preferences: Preferences = TorvoTo.getPreferences()

    private val logger: Logger = TorvoTo.getLogger()

    private val championDao: ChampionDao = TorvoTo.getChampionDao()

    /**
     * Returns false as soon as one of three checks fails: no timestamp stored, a different
     * default-locale language than the stored one, or a different installed versionCode; e.g.
     * after an update from versionCode 5 to 6 the stored 5 no longer matches.
     */
    fun isDatabaseUpToDate(): Boolean {
        val prefLastUpdateTime = preferences.getInt("last_db_update_time", 0)
        // 0 is the default when the key is missing; saveUpdateSettings always stores the current
        // time in seconds, which is never 0.
        if (prefLastUpdateTime == 0) {
            return false
        }

        val userLocale = Locale.getDefault()
        val prefLanguage = preferences.getString("dbLang")
        val currentLanguage = userLocale.getLanguageOrDefault()
        if (currentLanguage != prefLanguage) {
            return false
        }

        val packageVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        if (packageVersion != preferences.getInt("version", 0)) {
            return false
        }

        return true
    }

    /**
     * Must be called after a sync for isDatabaseUpToDate to return true; the time is milliseconds
     * divided by 1000, stored as an Int to match the getInt reads.
     */
    fun saveUpdateSettings() {
        logger.debug(SyncAdapter.tag, "update database update settings")
        val userLocale = Locale.getDefault()
        preferences.setString("dbLang", userLocale.getLanguageOrDefault())
        preferences.setInt("last_db_update_time", (System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS).toInt())
        preferences.setInt("version", context.packageManager.getPackageInfo(context.packageName, 0).versionCode)
    }


    fun notifyNewFreeChampions() {
        logger.debug(SyncAdapter.tag, "Notifying new f2p ids.")

        val champions = championDao.getFreeToPlayChampions()
        val championNames = champions.map { it.name }

        // first() throws if the free-to-play list is empty, so this relies on the DAO returning at
        // least one champion.
        // Without a bundled icon the image server is asked; a failed download leaves the notification
        // without a large icon rather than ending the sync.
        val target = try { TorvoTo.getBitmapLoader().getChampionIcon(context, champions.first().championId, false).resizeDimen(android.R.dimen.notification_large_icon_width, android.R.dimen.notification_large_icon_height).get() } catch (e: IOException) { null }
        val title = context.getString(R.string.notification_ftp_title)
        // Both the collapsed and expanded text are the same comma-separated name list, e.g. "Ahri,
        // Brand".
        val descriptionShort = championNames.joinToString()
        val descriptionLong = championNames.joinToString()
        val builder = buildNotification(target, title, descriptionShort, descriptionLong)
        val intent = Intent(context, MainActivity::class.java)
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(NOTIFICATION_FTP_ID, builder.build())
    }

    fun notifySales() {
        logger.debug(SyncAdapter.tag, "Notifying new sales.")
        val champions = championDao.getSaleChampions()

        // Returning early on an empty list also keeps Random.nextInt below from receiving a bound
        // of 0.
        if (champions.size == 0) {
            return
        }

        // Skins are listed only for champions flagged skinSale, and of those only skins whose sale
        // is active.
        val saleChampionSkins = champions.filter { it.skinSale }
        val saleSkins = saleChampionSkins.flatMap { it.skins }.filter { it.isSaleActive() }

        // Champions themselves are listed only when isOnSaleLegacy holds, independent of skinSale.
        val saleChampions = champions.filter { it.isOnSaleLegacy() }

        // The icon may come from a champion listed only for its skins, since it is drawn from
        // every sale champion.
        val randomChampion = champions[Random().nextInt(champions.size)]
        val target = try { TorvoTo.getBitmapLoader().getChampionIcon(context, randomChampion.championId, false).resizeDimen(android.R.dimen.notification_large_icon_width, android.R.dimen.notification_large_icon_height).get() } catch (e: IOException) { null }

        // Champions come first in the text, followed by skins.
        val sales: List<Saleable> = (saleChampions + saleSkins)
        // The collapsed text has names only, joined with ", " below.
        val namesDescriptionShort = sales.map { if (it is Champion) { it.name } else { (it as Skin).name } }
        val namesDescriptionLong = sales.map {
            // Sales mixes Champion and Skin (both Saleable), so anything that is not a Champion is
            // cast to Skin.
            // Each line reads like "Name (975 ➔ 487)".
            val name = if (it is Champion) { it.name } else { (it as Skin).name }
            "$name (${it.price} ➔ ${it.salePrice})"
        }

        val title = context.getString(R.string.notification_sales_title)
        val descriptionShort = namesDescriptionShort.joinToString(", ")
        val descriptionLong = namesDescriptionLong.joinToString("\n")

        val builder = buildNotification(target, title, descriptionShort, descriptionLong)

        val intent = Intent(context, MainActivity::class.java)
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(NOTIFICATION_SALES_ID, builder.build())
    }

    /**
     * Shared by both notifications; target is null when the icon download failed, which leaves the
     * notification without a large icon. Priority 1 is high priority and defaults -1 turns on all
     * default sound, vibration and lights.
     */
    private fun buildNotification(target: Bitmap?, title: String, descriptionShort: CharSequence, descriptionLong: CharSequence): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setPriority(1)
                .setDefaults(-1)
                .setCategory("event")
                .setColor(context.resources.getColor(R.color.colorAccent))
                .setSmallIcon(R.drawable.notification_logo_small)
                .setLargeIcon(target)
                .setContentTitle(title)
                .setContentText(descriptionShort)
        // BigTextStyle is applied only from API 16 on; older devices show just the title and
        // descriptionShort.
        if (Build.VERSION.SDK_INT >= 16) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(descriptionLong).setBigContentTitle(title))
        }
        return builder
    }

}

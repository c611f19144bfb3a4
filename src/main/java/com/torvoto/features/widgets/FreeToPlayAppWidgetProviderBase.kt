/*
 * Renders the free-to-play champion rotation into home-screen widgets, with the layout chosen by
 * each subclass. On each update it reads the free-to-play champions from the champion DAO once,
 * then builds a RemoteViews for them. Building the views pairs each of the fixed image slots, by
 * position, with a champion's icon and a PendingIntent that opens ChampionActivity for that
 * champion. Slots with no matching champion fall back to an unknown icon and a click that opens
 * MainActivity. Subclasses only supply the layout id, so that layout must contain every image view
 * id listed here.
 */
package com.torvoto.features.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Champion
import com.torvoto.features.champions.ChampionActivity
import com.torvoto.features.menu.MainActivity
import com.torvoto.utils.BitmapUtils

open class FreeToPlayAppWidgetProviderBase(private val layoutId: Int) : AppWidgetProvider() {

    /**
     * Fourteen image slots filled in list order, so at most the first 14 free-to-play champions
     * are shown and any further ones are ignored.
     */
    private val imageViewIds = intArrayOf(
            R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
            R.id.imageView5, R.id.imageView6, R.id.imageView7,
            R.id.imageView8, R.id.imageView9, R.id.imageView10,
            R.id.imageView11, R.id.imageView12, R.id.imageView13, R.id.imageView14)
    /**
     * Lazy, so the logger is fetched on first use rather than when the provider is constructed.
     */
    private val logger by lazy { TorvoTo.getLogger() }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        logger.debug("FreeToPlayAppWidgetProvider", "Updating ${appWidgetIds.size} free to play widgets")

        // Fetched once per update pass and reused for every widget id, so all widgets of this
        // provider show the same rotation.
        val freeToPlayChampions = TorvoTo.getChampionDao().getFreeToPlayChampions()

        for (i in appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetIds, createWidgetViews(context, freeToPlayChampions))
        }
    }

    /**
     * The icon ids and click intents are both mapped from the same list in the same order, so slot
     * i always pairs champion i's icon with champion i's intent.
     */
    private fun createWidgetViews(context: Context, freeToPlayChampions: List<Champion>): RemoteViews {
        val pendingIntents = createPendingIntents(context, freeToPlayChampions)
        logger.debug("FreeToPlayAppWidgetProvider", "pending intents: ${pendingIntents.size}")

        val imageIds = freeToPlayChampions.map { BitmapUtils.getChampionIconId(context, it.championId) }
        logger.debug("FreeToPlayAppWidgetProvider", "ImageIds: ${imageIds.size}")
        val views = RemoteViews(context.packageName, layoutId)
        for (i in imageViewIds.indices) {
            logger.debug("FreeToPlayAppWidgetProvider", "Updating imageView number $i")
            val image = imageViewIds[i]
            // A slot past the end of the list gets the unknown icon; with 10 champions, slots 0 to
            // 9 get icons and slots 10 to 13 get championicon_unknown.
            if (imageIds.size - 1 < i) {
                logger.debug("FreeToPlayAppWidgetProvider", "Setting image to unknown")
                views.setImageViewResource(image, R.drawable.championicon_unknown)
            } else {
                logger.debug("FreeToPlayAppWidgetProvider", "Setting image to value")
                views.setImageViewResource(image, imageIds[i])
            }

            // For slots without a champion, the slot index is the request code, so the empty slots
            // get separate PendingIntents to MainActivity.
            val intent = if (pendingIntents.size - 1 < i) {
                val mainIntent = Intent(context, MainActivity::class.java)
                // Flags 0 keeps any matching existing PendingIntent unchanged rather than updating
                // it.
                val pendingMainIntent = PendingIntent.getActivity(context, i, mainIntent, 0)
                pendingMainIntent
            } else {
                pendingIntents[i]
            }
            views.setOnClickPendingIntent(image, intent)
        }
        return views
    }

    /**
     * Returns one PendingIntent per champion, in iteration order, and an empty list for an empty
     * collection.
     */
    fun createPendingIntents(context: Context, champions: Collection<Champion>): List<PendingIntent> {
        return champions.map {
            val intent = Intent(context, ChampionActivity::class.java)
            intent.putExtra("championID", it.championId)
            // The champion id as request code gives each champion its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes the championID extra if one already exists.
            val pendingIntent = PendingIntent.getActivity(context, it.championId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            pendingIntent
        }
    }
}

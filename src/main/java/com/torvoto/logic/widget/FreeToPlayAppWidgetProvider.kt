/*
 * Fills home-screen widgets with icons of the free-to-play champions. onUpdate loads the champion
 * list once from the DAO and builds a RemoteViews with ten image slots. A slot that has a champion
 * shows its icon and opens ChampionActivity with its id. A slot without one shows an unknown icon
 * and opens MainMenuActivity. The class is open, so a second provider reuses the same logic.
 */
package com.torvoto.logic.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.logic.models.statics.Champion
import com.torvoto.logic.utils.Logger
import com.torvoto.ui.champion.ChampionActivity
import com.torvoto.ui.menu.MainMenuActivity
import com.torvoto.utils.BitmapUtils

open class FreeToPlayAppWidgetProvider : AppWidgetProvider() {

    /**
     * Ten fixed slots, so any champions after the tenth are not shown.
     */
    private val imageViewIds: IntArray = intArrayOf(R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10)
    private val logger: Logger = TorvoTo.initLoggerFromPreferences()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        logger.debug("FreeToPlayAppWidgetProvider", "Updating ${appWidgetIds.size} free to play widgets")
        // The free champions are loaded once and shared by every widget in this update.
        val champions = TorvoTo.getChampionDao().getFreeToPlayChampions()


        for (widgetId in appWidgetIds) {
            val remoteViews = buildRemoteViews(context, champions)
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews)
        }
    }

    private fun buildRemoteViews(context: Context, freeChampions: List<Champion>): RemoteViews {
        val pendingIntents = createPendingIntents(context, freeChampions)
        logger.debug("FreeToPlayAppWidgetProvider", "pending intents: ${pendingIntents.size}")

        val imageIds = freeChampions.map { c -> BitmapUtils.getChampionIconResId(context, c.getChampionId()) }
        logger.debug("FreeToPlayAppWidgetProvider", "ImageIds: ${imageIds.size}")
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_freetoplay)
        for (i in imageViewIds.indices) {
            logger.debug("FreeToPlayAppWidgetProvider", "Updating imageView number $i")
            val id = imageViewIds[i]
            // With 7 champions, imageIds has size 7, so slots 0 to 6 get icons and slots 7 to 9
            // get championicon_unknown.
            if (imageIds.size - 1 >= i) {
                logger.debug("FreeToPlayAppWidgetProvider", "Setting image to value")
                remoteViews.setImageViewResource(id, imageIds[i])
            } else {
                logger.debug("FreeToPlayAppWidgetProvider", "Setting image to unknown")
                remoteViews.setImageViewResource(id, R.drawable.championicon_unknown)
            }

            val pendingIntent: PendingIntent

            // Uses the same bound as the icon check. The fallback uses slot index i as its request
            // code, so each empty slot gets its own PendingIntent.
            if (pendingIntents.size - 1 <i) {
                val intent = Intent(context, MainMenuActivity::class.java)
                pendingIntent = PendingIntent.getActivity(context, i, intent, 0)
            } else {
                pendingIntent = pendingIntents[i]
            }

            remoteViews.setOnClickPendingIntent(id, pendingIntent)
        }
        return remoteViews
    }

    fun createPendingIntents(context: Context, champions: Collection<Champion>): List<PendingIntent>
    {
        return champions.map {
            val intent = Intent(context, ChampionActivity::class.java)
            intent.putExtra("championID", it.getChampionId())
            // The champion id as request code keeps one PendingIntent per champion, and
            // FLAG_UPDATE_CURRENT refreshes the championID extra on an existing one.
            PendingIntent.getActivity(context, it.getChampionId(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}

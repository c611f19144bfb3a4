/*
 * Makes both free-to-play widget providers redraw by sending each one an explicit
 * ACTION_APPWIDGET_UPDATE broadcast. The broadcast carries the ids of that provider's placed
 * widgets and arrives in its onUpdate.
 */
package com.torvoto.logic.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

object WidgetUtils {
    fun updateWidgets(ctx: Context) {
        sendUpdateBroadcast(ctx, FreeToPlayAppWidgetProvider::class)
        sendUpdateBroadcast(ctx, FreeToPlayAppWidgetProviderSmall::class)
    }

    private fun sendUpdateBroadcast(context: Context, kc: KClass<out AppWidgetProvider>) {
        val intent = Intent(context, kc.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // The ids are looked up by that class's ComponentName, so each provider receives only its
        // own widgets, and the array may be empty.
        val ids = AppWidgetManager.getInstance(context.applicationContext)
                .getAppWidgetIds(ComponentName(context.applicationContext, kc.java))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.applicationContext.sendBroadcast(intent)
    }
}

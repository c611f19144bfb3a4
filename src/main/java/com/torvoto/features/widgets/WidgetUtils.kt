/*
 * Refreshes placed free-to-play widgets by sending an APPWIDGET_UPDATE broadcast to each listed
 * provider class, carrying that provider's current widget ids.
 */
package com.torvoto.features.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import kotlin.reflect.KClass

object WidgetUtils {

    fun updateAllWidgets(ctx: Context) {
        sendUpdateBroadcast(ctx, FreeToPlayAppWidgetProvider::class)
        sendUpdateBroadcast(ctx, FreeToPlayAppWidgetProviderSmall::class)
        sendUpdateBroadcast(ctx, FreeToPlayAppWidgetProviderVertical::class)
    }

    /**
     * The broadcast targets the provider class explicitly, so only that provider receives it and
     * runs its onUpdate.
     */
    private fun sendUpdateBroadcast(context: Context, kc: KClass<out AppWidgetProvider>) {
        val intent = Intent(context, kc.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // Ids are looked up per provider component, so each broadcast carries only the instances
        // placed for that provider.
        val ids = AppWidgetManager.getInstance(context.applicationContext).getAppWidgetIds(ComponentName(context.applicationContext, kc.java))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.applicationContext.sendBroadcast(intent)
    }
}

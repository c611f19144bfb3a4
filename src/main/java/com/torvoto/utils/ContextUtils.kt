/*
 * Provides Context and Activity extensions for network checks, opening URIs, toasts and screen
 * classification. openUriWithType starts an activity only after isIntentResolvable finds a default
 * handler and returns whether it started one. getDeviceSize reports a tablet only when the screen
 * is both wide and in a large size bucket.
 */
package com.torvoto.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.support.annotation.StringRes
import android.util.DisplayMetrics
import android.widget.Toast

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Returns true as soon as any network is connected or connecting, and false when none are.
    connectivityManager.allNetworkInfo.forEach {
        if (it.isConnectedOrConnecting) {
            return true
        }
    }

    return false
}

fun Context.openUriWithType(data: Uri, type: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(data, type)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    if (isIntentResolvable(intent)) {
        startActivity(intent)
        return true
    }
    return false
}

fun Context.isIntentResolvable(intent: Intent): Boolean {
    val packageManager = packageManager
    // MATCH_DEFAULT_ONLY counts only activities that accept implicit intents in the default
    // category.
    val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return list.size > 0
}

fun Context.showToast(@StringRes stringId: Int, duration: Int) {
    Toast.makeText(this, stringId, duration).show()
}

fun Activity.getDeviceSize(): DeviceSize {
    fun isTablet(): Boolean {
        val metrics = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getMetrics(metrics)

        val screenLayout = resources.configuration.screenLayout
        val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val large = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
        // Both conditions must hold: an 800 px wide large screen gives TABLET, while a 1080 px
        // wide normal-size screen gives PHONE.
        return metrics.widthPixels > 728 && large
    }

    return if (isTablet())
        DeviceSize.TABLET
    else
        DeviceSize.PHONE
}

fun Context.openUri(uri: Uri) {
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}

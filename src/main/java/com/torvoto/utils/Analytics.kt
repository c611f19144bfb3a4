/*
 * Sends Firebase Analytics events only while the "privacy_analytics" preference is true; an unset
 * preference counts as true. Every logging method re-reads that preference on each call and
 * returns early when it is false, so a change applies from the next event onward.
 * updateCollectionState copies the same preference into Firebase's own collection switch and runs
 * after each consent change.
 */
package com.torvoto.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvoto.app.TorvoTo

object Analytics {

    /**
     * Looked up again on every access instead of being held in a field.
     */
    private val firebaseAnalytics
        get() = FirebaseAnalytics.getInstance(TorvoTo.getInstance())

    private fun isAnalyticsDisabled() =
        !TorvoTo.getPreferences().getBoolean("privacy_analytics", true)

    fun updateCollectionState() {
        val collectionEnabled = !isAnalyticsDisabled()
        // Update the Analytics collection state
        firebaseAnalytics.setAnalyticsCollectionEnabled(collectionEnabled)
        // Fetch the instance again after changing the collection state
        FirebaseAnalytics.getInstance(TorvoTo.getInstance())
    }

    fun trackScreen(screenName: String) {
        trackScreen(screenName, HashMap())
    }

    /**
     * Writes into the map the caller passed in, so that map keeps the added screen_name entry
     * after the call.
     */
    fun trackScreen(screenName: String, contentInfo: HashMap<String, Any>) {
        if (isAnalyticsDisabled()) {
            return
        }
        contentInfo["screen_name"] = screenName
        logEvent("view_item", contentInfo)
    }

    fun logEvent(event: String, contentInfo: HashMap<String, Any>) {
        if (isAnalyticsDisabled()) {
            return
        }
        val bundle = Bundle()
        // Every value is sent as its toString text; for example, an Int 3 arrives as the string
        // "3".
        contentInfo.forEach {
            bundle.putString(it.key, it.value.toString())
        }
        firebaseAnalytics.logEvent(event, bundle)
    }

    fun logPurchase() {
        if (isAnalyticsDisabled()) {
            return
        }
        val bundle = Bundle()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle)
    }
}

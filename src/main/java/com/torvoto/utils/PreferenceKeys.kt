/*
 * Holds the fixed key strings for stored settings, so every reader and writer of a setting uses
 * the same key.
 */
package com.torvoto.utils

object PreferenceKeys {
    val analyticsOptOutKey = "analytics_opt_out"
    val lastDbUpdateTimeKey = "last_db_update_time"
    val httpTimeoutKey = "http_timeout"
    val notificationsKey = "notifications"
    val versionKey: String = "version"
    val languageKey: String = "language"
    val dbLangKey: String = "dbLang"
    val regionKey: String = "region"
    val premiumPurchasedKey: String = "premiumPurchased"
}

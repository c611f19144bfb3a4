/*
 * Sends log lines to Crashlytics while the "privacy_crashreport" preference is true, and to Logcat
 * otherwise; an unset preference counts as true. The preference is read again on every call, so a
 * consent change moves later lines to the other sink. initCrashlytics starts Crashlytics through
 * Fabric only when reporting is enabled. The tagless overloads use the application class's simple
 * name as the tag. The companion keys give callers shared tag names for logKeyValue.
 */
package com.torvoto.utils

import android.content.Context
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.torvoto.app.TorvoTo
import io.fabric.sdk.android.Fabric

/**
 * A logging wrapper that logs to Crashlytics when crash reporting is enabled and to Logcat otherwise
 */
class Logger(context: Context) {

    companion object {
        val languageKey = "language"
        val regionKey = "region"
        val dbUpdateKey = "db_update"
        val dbLangKey = "db_lang"
        val appVersionKey = "app_version"
        val premiumKey = "premium"
        private const val activityKey = "activity"
    }

    /**
     * Taken from the application context, so the tag is the same whichever activity or service
     * builds the Logger.
     */
    private val appClassName = context.applicationContext.javaClass.simpleName

    private fun isCrashReportingEnabled() =
        TorvoTo.getPreferences().getBoolean("privacy_crashreport", true)

    fun initCrashlytics() {
        if(isCrashReportingEnabled())
            Fabric.with(TorvoTo.getInstance(), Crashlytics())
    }

    fun log(priority: Int, tag: String, message: String) {
        if(isCrashReportingEnabled())
            Crashlytics.log(priority, tag, message)
        else {
            Log.println(priority, tag, message)
        }
    }

    private fun logWithTag(priority: Int, message: String) {
        log(priority, appClassName, message)
    }

    fun info(tag: String, message: String) {
        log(Log.INFO, tag, message)
    }

    fun debug(tag: String, message: String) {
        log(Log.DEBUG, tag, message)
    }

    fun debug(message: String) {
        logWithTag(Log.DEBUG, message)
    }

    fun warn(message: String) {
        logWithTag(Log.WARN, message)
    }

    fun error(tag: String, message: String) {
        log(Log.ERROR, tag, message)
    }

    fun error(message: String) {
        logWithTag(Log.ERROR, message)
    }

    /**
     * With reporting on, the message is logged as an error line and the throwable is sent as a
     * separate exception report. With reporting off, the stack trace is appended to the message
     * and printed to Logcat.
     */
    fun errorWithException(tag: String, message: String, t: Throwable) {
        if(isCrashReportingEnabled()){
            error(tag, message)
            Crashlytics.logException(t)
        } else {
            error(tag, message + "\n" + Log.getStackTraceString(t))
        }
    }

    /**
     * Logs a "tag: value" line to Crashlytics when crash reporting is enabled
     */
    fun logKeyValue(tag: String, value: Any) {
        // Writes nothing when reporting is off; for example, ("region", "euw") logs "region: euw".
        if(isCrashReportingEnabled()) {
            val message = String.format("%s: %s", tag, value)
            Crashlytics.log(message)
        }
    }
}

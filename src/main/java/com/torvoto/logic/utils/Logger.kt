/*
 * Routes app logging to Crashlytics or to the Android log. Every level method goes through log,
 * which calls Crashlytics.log while crashlyticsEnabled is true and Log.println otherwise. The
 * companion keys name custom Crashlytics attributes, which the setXKey methods write. logError
 * either reports the Throwable to Crashlytics apart from the message or appends its stack trace to
 * the message.
 */
package com.torvoto.logic.utils

import android.content.Context
import android.util.Log
import com.crashlytics.android.Crashlytics

class Logger(context: Context) {

    companion object {
        /**
         ***********************************
         * Crashlytics Attributes          *
         ***********************************
         */
        val languageKey = "language"
        val regionKey = "region"
        val dbUpdateKey = "db_update"
        val dbLangKey = "db_lang"
        val appVersionKey = "app_version"
        val premiumKey = "premium"

        private val activityKey = "activity"
    }

    /**
     * Fixed at true, so every call takes the Crashlytics branch, and reportExceptions follows the
     * same value.
     */
    private val crashlyticsEnabled = true
    private val reportExceptions = crashlyticsEnabled
    /**
     * The simple class name of the application object, used by debugDefaultTag and
     * errorDefaultTag.
     */
    private val defaultTag = context.applicationContext.javaClass.simpleName

    fun log(priority: Int, tag: String, message: String) {
        if (crashlyticsEnabled)
            Crashlytics.log(priority, tag, message)
        else
            Log.println(priority, tag, message)
    }

    private fun logWithDefaultTag(priority: Int, message: String) {
        log(priority, defaultTag, message)
    }

    fun info(tag: String, msg: String) {
        log(Log.INFO, tag, msg)
    }

    fun debug(tag: String, msg: String) {
        log(Log.DEBUG, tag, msg)
    }

    fun debugDefaultTag(msg: String) {
        logWithDefaultTag(Log.DEBUG, msg)
    }

    fun warn(tag: String, msg: String) {
        log(Log.WARN, tag, msg)
    }

    fun error(tag: String, msg: String) {
        log(Log.ERROR, tag, msg)
    }

    fun errorDefaultTag(msg: String) {
        logWithDefaultTag(Log.ERROR, msg)
    }

    fun logError(tag: String, msg: String, t: Throwable) {
        if (reportExceptions) {
            this.error(tag, msg);
            Crashlytics.logException(t);
        } else
            this.error(tag, msg + "\n" + Log.getStackTraceString(t));
    }

    /**
     * Unlike the Boolean and Int setters, this has no debug-log fallback when Crashlytics is off.
     */
    fun setStringKey(tag: String, value: String) {
        if (crashlyticsEnabled)
            Crashlytics.setString(tag, value)
    }

    fun setBooleanKey(tag: String, value: Boolean) {
        if (crashlyticsEnabled)
            Crashlytics.setBool(tag, value)
        else
            debug("TAG", "New Logtag: $tag -> $value")
    }

    fun setIntKey(tag: String, value: Int) {
        if (crashlyticsEnabled)
            Crashlytics.setInt(tag, value)
        else
            debug("TAG", "New Logtag: $tag -> $value")
    }
}

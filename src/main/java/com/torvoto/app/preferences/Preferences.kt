/*
 * Wraps the app's default SharedPreferences to read and write typed values by key. The constructor
 * first merges the defaults declared in the XML prefs resource, so later reads see those values.
 * Each setter writes through its own editor and commits with apply(), which updates memory at once
 * and writes to disk in the background.
 */
package com.torvoto.app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.torvoto.R

class Preferences : IPreferences {
    private val sharedPrefs: SharedPreferences

    private val keySeparator = ";;"

    constructor(context: Context) : super() {
        // With readAgain false, the XML defaults are applied only once, so values the user later
        // changes are not overwritten on each construction.
        PreferenceManager.setDefaultValues(context.applicationContext, R.xml.prefs, false)
        // The application context is used in both calls, so the stored Context is never a
        // short-lived Activity.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    fun setInt(key: String, value: Int) {
        sharedPrefs.edit().putInt(key, value).apply()
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return sharedPrefs.getInt(key, defaultValue)
    }

    fun setLong(key: String, value: Long) {
        sharedPrefs.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return sharedPrefs.getLong(key, defaultValue)
    }

    fun setString(key: String, value: String) {
        sharedPrefs.edit().putString(key, value).apply()
    }

    override fun getString(key: String, default: String): String {
        // The default passed in is non-null, so an absent key returns it, and setString only ever
        // stores non-null strings.
        return sharedPrefs.getString(key, default)!!
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, defaultValue)
    }

    fun setBoolean(key: String, value: Boolean) {
        sharedPrefs.edit().putBoolean(key, value).apply()
    }

    fun setStringSet(key: String, value: Set<String>) {
        sharedPrefs.edit().putStringSet(key, value).apply()
    }

    /**
     * Returns the same nullable type as SharedPreferences, so callers must handle null.
     */
    fun getStringSet(key: String, default: Set<String>): Set<String>? {
        return sharedPrefs.getStringSet(key, default)
    }
}

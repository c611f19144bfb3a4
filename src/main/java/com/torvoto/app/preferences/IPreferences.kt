/*
 * Read-only access to stored settings: each getter returns the given default, or 0, empty or
 * false, when the key is missing.
 */
package com.torvoto.app.preferences

interface IPreferences {
    fun getInt(key: String, defaultValue: Int = 0): Int
    fun getString(key: String, defaultValue: String = ""): String
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
}

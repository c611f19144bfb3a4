package com.torvoto.utils

/**
 * Escape characters for DB.
 */
fun String?.escapeSql(): String {
    // Doubles single quotes, so it's becomes it''s. Null gives an empty string.
    return this?.replace("'", "''") ?: ""
}

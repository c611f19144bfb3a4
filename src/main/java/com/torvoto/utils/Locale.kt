/*
 * Returns the locale's language code, falling back to "en" when empty.
 */
package com.torvoto.utils

import java.util.Locale

fun Locale.getLanguageOrDefault(default: String = "en"): String {
    return if (language.isNullOrEmpty()) default else language
}

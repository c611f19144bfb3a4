/*
 * Holds one news entry from the API, with its date kept as a raw Long.
 */
package com.torvoto.network.api.models

data class NewsItem(
        val title: String,
        val link: String,
        val msg: String,
        val img: String,
        val date: Long
)

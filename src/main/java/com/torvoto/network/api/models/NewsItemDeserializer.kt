/*
 * Converts a JSON object into a NewsItem by reading its five fields by name; Gson calls it through
 * the registration on the API adapter.
 */
package com.torvoto.network.api.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class NewsItemDeserializer : JsonDeserializer<NewsItem> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): NewsItem {
        return parseNewsItem(json, type, context)
    }

    fun parseNewsItem(json: JsonElement, type: Type?, context: JsonDeserializationContext?): NewsItem {
        // A non-object element fails this cast, and a missing key makes get return null so the
        // accessor on it throws.
        val jObj = json as JsonObject
        val title = jObj.get("title").asString
        val link = jObj.get("link").asString
        val msg = jObj.get("msg").asString
        val img = jObj.get("img").asString
        val date = jObj.get("date").asLong

        return NewsItem(title, link, msg, img, date)
    }
}

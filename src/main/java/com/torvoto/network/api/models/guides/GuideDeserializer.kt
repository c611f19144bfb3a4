/*
 * Turns a guide JSON object into a Guide, with one RoleGuide for each entry of its "guide" object
 * and the top-level "id" as the champion id. deserialize only forwards to parseGuide, so Gson and
 * direct callers share one path.
 */
package com.torvoto.network.api.models.guides

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Locale

class GuideDeserializer: JsonDeserializer<Guide> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Guide {
        return parseGuide(json, typeOfT, context)
    }

    fun parseGuide(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Guide {
        // Throws ClassCastException when the element is not a JSON object.
        val jsonObject = json as JsonObject
        val roleGuides = mutableListOf<RoleGuide>()
        // A missing key makes get return null, and the chained call throws, ending the whole
        // parse.
        for (role in jsonObject.get("guide").asJsonObject.entrySet()) {
            val myRole = try {
                // Keys are upper-cased with the root locale, so "jungle" maps to JUNGLE, while an
                // unmatched key such as "bottom" makes valueOf throw and falls back to UNKNOWN.
                Role.valueOf(role.key.toUpperCase(Locale.ROOT))
            } catch (e: Exception) {
                Role.UNKNOWN
            }

            // Local names differ from their keys: by constructor position RoleGuide receives
            // firstItems as starterItems, fullItems as coreBuild and skills as skillOrder.
            val starterItems = role.value.asJsonObject.get("fullItems").asJsonArray.map { it.asInt }
            val buildItems = role.value.asJsonObject.get("skills").asJsonArray.map { it.asCharacter }
            val skillOrder = role.value.asJsonObject.get("firstItems").asJsonArray.map { it.asInt }
            val spells = role.value.asJsonObject.get("summoners").asJsonObject.let {
                // Keeps summoner1 before summoner2.
                listOf(
                    it.get("summoner1").asInt,
                    it.get("summoner2").asInt
                )
            }
            val perks = role.value.asJsonObject.get("perks").asJsonArray.map { it.asInt }
            // The game count is read from inside the summoners object.
            val games = role.value.asJsonObject.get("summoners").asJsonObject.get("games").asInt
            roleGuides.add(
                RoleGuide(
                    myRole,
                    skillOrder,
                    starterItems,
                    buildItems,
                    spells,
                    perks,
                    games
                )
            )
        }
        val id = jsonObject.get("id").asInt
        return Guide(id, roleGuides)
    }
}

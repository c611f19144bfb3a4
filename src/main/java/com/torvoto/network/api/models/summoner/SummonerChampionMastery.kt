/*
 * Turns a JSON array of per-champion mastery objects into entries and sums their levels, both once
 * during construction. Each element must be an object holding every field an entry reads, or
 * construction fails.
 */
package com.torvoto.network.api.models.summoner

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SummonerChampionMastery(json: JsonArray) {
    /**
     * An empty array gives no entries and a totalChampionLevel of 0.
     */
    constructor() : this(JsonArray())
    inner class SummonerChampionMasteryEntry(json: JsonObject) {
        val championId                : Int     = json.get("championId").asInt
        val championLevel             : Int     = json.get("championLevel").asInt
        val championPoints            : Int     = json.get("championPoints").asInt
        val championPointsSinceLastLevel  : Int = json.get("championPointsSinceLastLevel").asInt
        val championPointsUntilNextLevel  : Int = json.get("championPointsUntilNextLevel").asInt
        // Read as a number, with any nonzero value counting as granted.
        val chestGranted              : Boolean = json.get("chestGranted").asInt != 0
        val lastPlayTime              : Long    = json.get("lastPlayTime").asLong
    }

    val entries : Array<SummonerChampionMasteryEntry> = json.map { SummonerChampionMasteryEntry(it.asJsonObject) }.toTypedArray()
    val totalChampionLevel : Int = entries.map { it.championLevel }.sum()
    fun getChampionLevel(championId : Int) : Int {
        // The first entry with the id wins, and an absent id gives 0.
        val entry = entries.filter { it.championId == championId }.firstOrNull()
        return entry?.championLevel ?: 0
    }
}

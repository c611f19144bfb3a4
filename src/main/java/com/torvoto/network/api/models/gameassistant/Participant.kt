package com.torvoto.network.api.models.gameassistant

import com.google.gson.JsonObject
import com.solritix.RunePath

/**
 * The model class which holds information for a participant of a game.
 *
 * @param championId the id of the played champion
 * @param summonerName the players name
 * @param summonerId the id of the player
 * @param profileIconId the players profile icon id
 * @param spell1 the id of the first summoner spell
 * @param spell2 the id of the second summoner spell
 * @param perkStyle the primary rune path of the player - [RunePath]
 * @param perkSubStyle the secondary rune path of the player - [RunePath]
 * @param perks an array of integers where each value represents a rune
 */
data class Participant(
    val championId: Int,
    val summonerName: String,
    val summonerId: String,
    val profileIconId: Int,
    val spell1: Int,
    val spell2: Int,
    val perkStyle: RunePath,
    val perkSubStyle: RunePath,
    val perks: Array<Int>
) {

    /**
     * Overridden because a data class compares Array fields by identity, so perks is compared by
     * content here instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Participant

        if (championId != other.championId) return false
        if (summonerName != other.summonerName) return false
        if (summonerId != other.summonerId) return false
        if (profileIconId != other.profileIconId) return false
        if (spell1 != other.spell1) return false
        if (spell2 != other.spell2) return false
        if (perkStyle != other.perkStyle) return false
        if (perkSubStyle != other.perkSubStyle) return false
        if (!perks.contentEquals(other.perks)) return false

        return true
    }

    /**
     * Must stay consistent with equals: perks uses contentHashCode, so equal participants always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = championId
        result = 31 * result + summonerName.hashCode()
        result = 31 * result + summonerId.hashCode()
        result = 31 * result + profileIconId
        result = 31 * result + spell1
        result = 31 * result + spell2
        result = 31 * result + perkStyle.hashCode()
        result = 31 * result + perkSubStyle.hashCode()
        result = 31 * result + perks.contentHashCode()
        return result
    }

    /**
     * Uses contentToString so perks prints its values rather than the array's identity.
     */
    override fun toString(): String {
        return "Participant(championId=$championId, summonerName=$summonerName, summonerId=$summonerId, " +
                "profileIconId=$profileIconId, spell1=$spell1, spell2=$spell2, perkStyle=$perkStyle, " +
                "perkSubStyle=$perkSubStyle, perks=${perks.contentToString()})"
    }

    companion object {
        /**
         * A missing key makes get() return null and the chained call throws, so every key must be
         * present. Perk style names must match a RunePath constant exactly, or valueOf throws;
         * there is no fallback as in Role.
         */
        fun fromJson(json: JsonObject): Participant {
            return Participant(
                json.get("championId").asInt,
                json.get("summonerName").asString,
                json.get("summonerId").asString,
                json.get("profileIconId").asInt,
                json.get("spell1Id").asInt,
                json.get("spell2Id").asInt,
                RunePath.valueOf(json.get("perks").asJsonObject.get("perkStyle").asString),
                RunePath.valueOf(json.get("perks").asJsonObject.get("perkSubStyle").asString),
                json.get("perks").asJsonObject.get("perkIds").asJsonArray.map { it.asInt }.toTypedArray()
            )
        }

    }

}

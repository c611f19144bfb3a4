/*
 * Holds one ability's data, which Gson fills from JSON keys matching the field names, and builds a
 * video file address from the champion id and hotkey. The hotkey constants drive the number that
 * videoUrl puts in the file name.
 */
package com.torvoto.logic.models.statics

import com.google.gson.annotations.SerializedName

data class Ability(
        @SerializedName("championId")   val championId: Int,
        @SerializedName("hotkey")       val hotkey: Char,
        @SerializedName("name")         val name: String,
        @SerializedName("description")  val description: String?,
        @SerializedName("description2") val description2: String?,
        @SerializedName("cooldown")     val cooldown: String?,
        @SerializedName("cost")         val cost: String?,
        @SerializedName("range")        val range: String?) {

    companion object {
        const val HOTKEY_Q = 'Q'
        const val HOTKEY_W = 'W'
        const val HOTKEY_E = 'E'
        const val HOTKEY_R = 'R'
    }

    /**
     * True only when description2 is non-null and has at least one character, so an empty string
     * counts as absent.
     */
    fun hasDescription2(): Boolean {
        return description2 != null && !description2.isEmpty()
    }

    val videoUrl: String
        get() {
            // Add 0's in front to have exactly 4 digits
            var championIdStr = championId.toString()
            // Id 7 becomes "0007". Ids with four or more digits stay unchanged.
            while (championIdStr.length < 4) {
                championIdStr = "0" + championIdStr
            }

            // Q, W, E and R map to 2 through 5. Any other hotkey keeps 1.
            var hotkeyInt = 1
            when (hotkey) {
                Ability.HOTKEY_Q -> hotkeyInt = 2
                Ability.HOTKEY_W -> hotkeyInt = 3
                Ability.HOTKEY_E -> hotkeyInt = 4
                Ability.HOTKEY_R -> hotkeyInt = 5
            }

            // For example, id 7 with hotkey W ends in "0007_03.mp4".
            return "http://cdn.leagueoflegends.com/champion-abilities/videos/mp4/$championIdStr" + "_0$hotkeyInt.mp4"
        }
}

/*
 * Holds one ability read by Gson from JSON keys named after each property, and builds the address
 * of its video from the champion id and hotkey.
 */
package com.torvoto.database.staticdata.models

import com.google.gson.annotations.SerializedName

data class Ability (
    @SerializedName("championId")
    val championId: Int,

    @SerializedName("hotkey")
    val hotkey: Char,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("description2")
    val description2: String?,

    @SerializedName("cooldown")
    val cooldown: String?,

    @SerializedName("cost")
    val cost: String?,

    @SerializedName("range")
    val range: String?
) {
    companion object

    // The champion id is zero-padded to four digits; the suffix selects the video for the hotkey.
    fun getVideoUrl(): String {
        var idWithZeros = championId.toString()
        // Id 7 becomes 0007, while ids of four or more digits are left unchanged.
        while (idWithZeros.length < 4) idWithZeros = "0$idWithZeros"
        // Q, W, E and R give suffixes 02 to 05, and any other hotkey gives 01, so id 7 with W ends
        // in 0007_03.mp4.
        return "http://cdn.leagueoflegends.com/champion-abilities/videos/mp4/${idWithZeros}_0${when (hotkey) {
            'Q' -> 2
            'W' -> 3
            'E' -> 4
            'R' -> 5
            else -> 1
        }}.mp4"
    }

    /**
     * Both null and an empty string count as no second description.
     */
    fun hasDescription2(): Boolean = !description2.isNullOrEmpty()
}

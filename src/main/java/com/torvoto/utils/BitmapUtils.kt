/*
 * Turns game ids into bundled drawable resource ids, or into remote image URLs, by building a name
 * from a fixed pattern plus the id. Every local lookup goes through getDrawableId, which resolves
 * the built name at runtime. Ability lookups map 'p' or 'P' to "passive" and lowercase any other
 * key. Splash URLs are built from a skin's image file name after the extension and "_Splash_"
 * marker are removed.
 */
package com.torvoto.utils

import android.content.Context
import com.torvoto.R
import com.torvoto.database.staticdata.models.Skin
import com.torvoto.network.api.models.summoner.RankedType
import java.util.Locale

object BitmapUtils {

    //Images URLs
    private const val profileIconUrl = "https://api.app-backend.example/images/profileicons/%1\$s.jpg"
    private const val championIconUrl = "https://api.app-backend.example/images/champions/icons/%1\$s.jpg"
    private const val abilityUrl = "https://api.app-backend.example/images/abilities/ability_%1\$s_%2\$s.jpg"
    private const val itemUrl = "https://api.app-backend.example/images/items/%1\$s.jpg"
    private const val splashUrl = "https://api.app-backend.example/images/champions/splashs/%1\$s.jpg"
    private const val splashHighResUrl = "https://api.app-backend.example/images/champions/splashs/%1\$s_highRes.jpg"

    /**
     * Resources.getIdentifier returns 0 when no drawable has that name, so every lookup here
     * yields 0 for an id with no bundled image.
     */
    private fun getDrawableId(context: Context, identifier: String): Int {
        return context.resources.getIdentifier(identifier, "drawable", context.packageName)
    }

    /**
     * Returns the ID of the champion icon bitmap of the [championId]
     */
    fun getChampionIconId(context: Context, championId: Int): Int {
        return getDrawableId(context, "championicon_$championId")
    }

    fun getChampionIconUrl(championId: Int): String {
        return championIconUrl.format(championId)
    }

    fun getItemIconId(context: Context, itemId: Int): Int {
        return getDrawableId(context, "item_$itemId")
    }

    fun getItemIconUrl(itemId: Int): String {
        return itemUrl.format(itemId)
    }

    fun getSpellIconId(context: Context, spellIdIdentifier: Int): Int {
        return getDrawableId(context, "spellicon_$spellIdIdentifier")
    }

    /**
     * For example, championId 266 with 'Q' gives "ability_266_q", and with 'P' gives
     * "ability_266_passive".
     */
    fun getAbilityIconId(context: Context, championId: Int, abilityIdIdentifier: Char): Int {
        val processedAbilityIdIdentifier = when(abilityIdIdentifier) {
            'p', 'P' -> "passive"
            else -> abilityIdIdentifier.toString().toLowerCase(Locale.US)
        }

        return getDrawableId(context, "ability_${championId}_$processedAbilityIdIdentifier")
    }

    fun getAbilityIconUrl(championId: Int, abilityIdIdentifier: Char): String {
        val processedAbilityIdIdentifier = when(abilityIdIdentifier) {
            'p', 'P' -> "passive"
            else -> abilityIdIdentifier.toString().toLowerCase(Locale.US)
        }

        // Uses positional %1$s and %2$s, so the champion id is always placed first and the ability
        // key second.
        return abilityUrl.format(championId, processedAbilityIdIdentifier)
    }

    /**
     * Returns the ID of the summoner icon bitmap of the [profileIconId]
     */
    fun getSummonerIconId(context: Context, profileIconId: Int): Int {
        return getDrawableId(context, "summonericon_profileicon$profileIconId")
    }

    fun getProfileIconUrl(profileIconId: Int): String {
        return profileIconUrl.format(profileIconId)
    }

    /**
     * Returns the ID of the summoner rank medal icon bitmap which can be obtained using the given parameters
     */
    fun getMedalIconId(context: Context, tier: RankedType.Tier?, division: RankedType.Division?): Int {
        // A null or UNRANKED tier or division falls back to the unranked medal without a name
        // lookup.
        if (tier == null || tier == RankedType.Tier.UNRANKED || division == null || division == RankedType.Division.UNRANKED){
            return R.drawable.medal_unranked
        }

        // Only the tier sets the name, so GOLD gives "medal_gold" whatever the division is.
        val tierString = tier.toString().toLowerCase(Locale.US)
        return getDrawableId(context, "medal_$tierString")
    }

    fun getRuneIconId(context: Context, runeIconIdentifier: String): Int {
        return getDrawableId(context, "rune$runeIconIdentifier")
    }

    fun getRuneDrawableId(context: Context, runeIconIdentifier: String): Int {
        return getDrawableId(context, runeIconIdentifier)
    }

    fun getSplashUrl(skin: Skin, highRes: Boolean): String {
        val url = if(highRes) splashHighResUrl else splashUrl

        // For example, "Ahri_Splash_0.jpg" becomes "Ahri_0" and is then placed into the plain or
        // high-resolution pattern.
        val processedImageFileName = skin.imageFileName
            .replace(".png", "")
            .replace(".jpg", "")
            .replace("_Splash_", "_")

        return url.format(processedImageFileName)
    }
}

package com.solritix

/**
 * Enum used for information about each rune of the Runes Reforged system
 *
 * @param runeId id of the rune in the game, e.g. 8005
 * @param path the path the rune belongs to
 */
enum class RuneReforged(val runeId: Int, val path: RunePath) {
    // Precision
    PRESS_THE_ATTACK(8005, RunePath.PRECISION),
    LETHAL_TEMPO(8008, RunePath.PRECISION),
    FLEET_FOOTWORK(8021, RunePath.PRECISION),
    CONQUEROR(8010, RunePath.PRECISION),
    OVERHEAL(9101, RunePath.PRECISION),
    TRIUMPH(9111, RunePath.PRECISION),
    PRESENCE_OF_MIND(8009, RunePath.PRECISION),
    LEGEND_ALACRITY(9104, RunePath.PRECISION),
    LEGEND_TENACITY(9105, RunePath.PRECISION),
    LEGEND_BLOODLINE(9103, RunePath.PRECISION),
    COUP_DE_GRACE(8014, RunePath.PRECISION),
    CUT_DOWN(8017, RunePath.PRECISION),
    LAST_STAND(8299, RunePath.PRECISION),

    // Domination
    ELECTROCUTE(8112, RunePath.DOMINATION),
    PREDATOR(8124, RunePath.DOMINATION),
    DARK_HARVEST(8128, RunePath.DOMINATION),
    HAIL_OF_BLADES(9923, RunePath.DOMINATION),
    CHEAP_SHOT(8126, RunePath.DOMINATION),
    TASTE_OF_BLOOD(8139, RunePath.DOMINATION),
    SUDDEN_IMPACT(8143, RunePath.DOMINATION),
    ZOMBIE_WARD(8136, RunePath.DOMINATION),
    GHOST_PORO(8120, RunePath.DOMINATION),
    EYEBALL_COLLECTION(8138, RunePath.DOMINATION),
    RAVENOUS_HUNTER(8135, RunePath.DOMINATION),
    INGENIOUS_HUNTER(8134, RunePath.DOMINATION),
    RELENTLESS_HUNTER(8105, RunePath.DOMINATION),
    ULTIMATE_HUNTER(8106, RunePath.DOMINATION),

    // Sorcery
    SUMMON_AERY(8214, RunePath.SORCERY),
    ARCANE_COMET(8229, RunePath.SORCERY),
    PHASE_RUSH(8230, RunePath.SORCERY),
    NULLIFYING_ORB(8224, RunePath.SORCERY),
    MANAFLOW_BAND(8226, RunePath.SORCERY),
    NIMBUS_CLOAK(8275, RunePath.SORCERY),
    TRANSCENDENCE(8210, RunePath.SORCERY),
    CELERITY(8234, RunePath.SORCERY),
    ABSOLUTE_FOCUS(8233, RunePath.SORCERY),
    SCORCH(8237, RunePath.SORCERY),
    WATERWALKING(8232, RunePath.SORCERY),
    GATHERING_STORM(8236, RunePath.SORCERY),

    // Resolve
    GRASP_OF_THE_UNDYING(8437, RunePath.RESOLVE),
    AFTERSHOCK(8439, RunePath.RESOLVE),
    GUARDIAN(8465, RunePath.RESOLVE),
    DEMOLISH(8446, RunePath.RESOLVE),
    FONT_OF_LIFE(8463, RunePath.RESOLVE),
    SHIELD_BASH(8401, RunePath.RESOLVE),
    CONDITIONING(8429, RunePath.RESOLVE),
    SECOND_WIND(8444, RunePath.RESOLVE),
    BONE_PLATING(8473, RunePath.RESOLVE),
    OVERGROWTH(8451, RunePath.RESOLVE),
    REVITALIZE(8453, RunePath.RESOLVE),
    UNFLINCHING(8242, RunePath.RESOLVE),

    // Inspiration
    GLACIAL_AUGMENT(8351, RunePath.INSPIRATION),
    UNSEALED_SPELLBOOK(8360, RunePath.INSPIRATION),
    PROTOTYPE_OMNISTONE(8358, RunePath.INSPIRATION),
    HEXTECH_FLASHTRAPTION(8306, RunePath.INSPIRATION),
    MAGICAL_FOOTWEAR(8304, RunePath.INSPIRATION),
    PERFECT_TIMING(8313, RunePath.INSPIRATION),
    FUTURES_MARKET(8321, RunePath.INSPIRATION),
    MINION_DEMATERIALIZER(8316, RunePath.INSPIRATION),
    BISCUIT_DELIVERY(8345, RunePath.INSPIRATION),
    COSMIC_INSIGHT(8347, RunePath.INSPIRATION),
    APPROACH_VELOCITY(8410, RunePath.INSPIRATION),
    TIME_WARP_TONIC(8352, RunePath.INSPIRATION),

    /**
     * Returned by [forId] for ids that are no rune, e.g. path ids or stat shards.
     */
    UNKNOWN(0, RunePath.UNKNOWN);

    /**
     * Returns id of rune, e.g. 8005
     */
    val id: Int
        get() = runeId

    /**
     * Name of the string resource holding the rune's name, e.g. runes_reforged_8005
     */
    val assetName: String
        get() = "runes_reforged_$runeId"

    /**
     * Name of the string resource holding the rune's description, e.g. runes_reforged_desc_8005
     */
    val descriptionKey: String
        get() = "runes_reforged_desc_$runeId"

    /**
     * Name of the drawable of the rune, e.g. runes_reforged_8005
     */
    val iconName: String
        get() = "runes_reforged_$runeId"
}

/**
 * Finds the rune with the given game id; unknown ids give [RuneReforged.UNKNOWN]
 */
fun forId(id: Int): RuneReforged {
    return RuneReforged.values().firstOrNull { it.runeId == id } ?: RuneReforged.UNKNOWN
}

// Ids of each path in slot order: keystones first, then the rows from top to bottom.
val precisionIds: Set<Int> = setOf(8005, 8008, 8021, 8010, 9101, 9111, 8009, 9104, 9105, 9103, 8014, 8017, 8299)
val dominationIds: Set<Int> = setOf(8112, 8124, 8128, 9923, 8126, 8139, 8143, 8136, 8120, 8138, 8135, 8134, 8105, 8106)
val sorceryIds: Set<Int> = setOf(8214, 8229, 8230, 8224, 8226, 8275, 8210, 8234, 8233, 8237, 8232, 8236)
val resolveIds: Set<Int> = setOf(8437, 8439, 8465, 8446, 8463, 8401, 8429, 8444, 8473, 8451, 8453, 8242)
val inspirationIds: Set<Int> = setOf(8351, 8360, 8358, 8306, 8304, 8313, 8321, 8316, 8345, 8347, 8410, 8352)

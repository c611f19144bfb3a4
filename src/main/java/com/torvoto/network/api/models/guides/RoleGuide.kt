/*
 * One role's build: item, spell and rune ids, skill letters, game count.
 */
package com.torvoto.network.api.models.guides

data class RoleGuide(
    val role: Role,
    val starterItems: List<Int>,
    val coreBuild: List<Int>,
    val skillOrder: List<Char>,
    val spells: List<Int>,
    val runes: List<Int>,
    val games: Int
)

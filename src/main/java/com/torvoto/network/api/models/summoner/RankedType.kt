/*
 * Declares two nested enums, each starting at UNRANKED, whose declaration order is the order their
 * values compare by.
 */
package com.torvoto.network.api.models.summoner

class RankedType {
    enum class Tier {
        UNRANKED,
        IRON,
        BRONZE,
        SILVER,
        GOLD,
        PLATINUM,
        DIAMOND,
        MASTER,
        GRANDMASTER,
        CHALLENGER
    }
    enum class Division {
        UNRANKED, V, IV, III, II, I }
}

/*
 * Groups the Tier and Division enums, whose declaration order, lowest first, is the order League
 * compares by.
 */
package com.torvoto.logic.models.summoner;

public class RankedType {
    public static enum Tier {
        UNRANKED,
        BRONZE,
        SILVER,
        GOLD,
        PLATINUM,
        DIAMOND,
        MASTER,
        CHALLENGER
    }

    public static enum Division {
        UNRANKED,
        V,
        IV,
        III,
        II,
        I
    }

}

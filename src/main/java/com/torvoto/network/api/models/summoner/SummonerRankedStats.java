/*
 * Parses ranked statistics from a JSON object with a "season" number and a "stats" object keyed by
 * season strings, turning each season's named counters into StatType values through a static name
 * table. The block under season "0" becomes the totals that every getter reads, while the other
 * seasons are kept per season. Getters return 0 for absent stats, and equality and hashing use the
 * season and both maps.
 */
package com.torvoto.network.api.models.summoner;

import android.annotation.SuppressLint;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class SummonerRankedStats
{

    /**
     * Declaration order is part of the mapping: the static block pairs the i-th constant with the
     * i-th JSON key, so inserting or reordering a constant needs the same change in the key array.
     */
    public enum StatType {
        GAMES_PLAYED,
        GAMES_WON,
        PENTA_KILLS,
        QUADRA_KILLS,
        TRIPLE_KILLS,
        DOUBLE_KILLS,
        KILLING_SPREES,
        LARGEST_KILLING_SPREE,
        KILLS,
        DEATHS,
        ASSISTS,
        MOST_KILLS_PER_SESSION,
        MOST_DEATHS_PER_SESSION,
        GOLD_EARNED,
        MINIONS_KILLED,
        NEUTRAL_MINIONS_KILLED,
        DAMAGE_DEALT,
        PHYS_DAMAGE_DEALT,
        MAGIC_DAMAGE_DEALT,
        HEALING_DONE,
        DAMAGE_TAKEN,
        LARGEST_CRIT,
        TURRET_KILLS,
    }

    /** Map of all keys of interest and their corresponding enumerators. */
    private static Map<String, StatType> statKeys;
    static {
        statKeys = new HashMap<>();
        final String[] statKeyValues = {
            "totalSessionsPlayed",
            "totalSessionsWon",
            "totalPentaKills",
            "totalQuadraKills",
            "totalTripleKills",
            "totalDoubleKills",
            "killingSpree",
            "maxLargestKillingSpree",
            "totalChampionKills",
            "totalDeathsPerSession",
            "totalAssists",
            "mostChampionKillsPerSession",
            "maxNumDeaths",
            "totalGoldEarned",
            "totalMinionKills",
            "totalNeutralMinionsKilled",
            "totalDamageDealt",
            "totalPhysicalDamageDealt",
            "totalMagicDamageDealt",
            "totalHeal",
            "totalDamageTaken",
            "maxLargestCriticalStrike",
            "totalTurretsKilled",
        };

        // Pairs by index, e.g. index 8 pairs "totalChampionKills" with KILLS; both lists hold 23
        // entries, and a longer key array would throw ArrayIndexOutOfBoundsException during class
        // initialization.
        StatType[] statKeyEnums = StatType.values();
        for (int i = 0; i < statKeyValues.length; ++i) {
            statKeys.put(statKeyValues[i], statKeyEnums[i]);
        }
    }


    /**
     * Stays 0 when built with the no-argument constructor.
     */
    protected int season;


    /**
     * Keyed by the season number parsed from the JSON keys; season 0 is never stored here.
     */
    private HashMap<Integer, Map<StatType, Integer>> statsBySeason;
    /** Stats stored under key 0, used for all totals. */
    private Map<StatType, Integer> totalStats;


    public SummonerRankedStats() {
        statsBySeason = new HashMap<>();
        totalStats = new HashMap<>();
    }


    @SuppressLint("UseSparseArrays")
    public SummonerRankedStats(JsonObject json) {
        this.season = json.get("season").getAsInt();
        JsonObject seasonStatsJson = json.getAsJsonObject("stats");
        statsBySeason = new HashMap<>();
        totalStats = new HashMap<>();
        for (Map.Entry<String, JsonElement> seasonEntry : seasonStatsJson.entrySet()) {
            // Integer.parseInt throws NumberFormatException if a key under "stats" is not a
            // decimal integer.
            int season = Integer.parseInt(seasonEntry.getKey());
            Map<StatType, Integer> statsMap = new HashMap<>();
            for (Map.Entry<String, JsonElement> statEntry : seasonEntry.getValue().getAsJsonObject().entrySet()) {
                // A JSON key missing from statKeys yields a null StatType, which HashMap accepts,
                // so all unrecognized keys share one null entry and the last value wins.
                statsMap.put(statKeys.get(statEntry.getKey()), statEntry.getValue().getAsInt());
            }

            // If several keys parse to 0, such as "0" and "00", the later one in iteration order
            // replaces the totals.
            if (season == 0) {
                totalStats = statsMap;
            } else {
                statsBySeason.put(season, statsMap);
            }
        }
    }


    public boolean hasStats() {
        // True only when a season 0 block was present and held at least one stat.
        return totalStats.size() != 0;
    }


    public int getStat(StatType stat) {
        if (totalStats.containsKey(stat)) {
            return totalStats.get(stat);
        } else {
            return 0;
        }
    }


    /**
     * Example: KILLS 45 over GAMES_PLAYED 9 gives 5.0; with no games recorded it returns 0 instead
     * of dividing by zero.
     */
    public double getStatPerGame(StatType stat) {
        int gamesPlayed = getStat(StatType.GAMES_PLAYED);
        if (gamesPlayed == 0) {
            return 0;
        } else {
            return (double) getStat(stat) / gamesPlayed;
        }
    }


    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal objects hash alike.
        return  season * 37 +
                statsBySeason.hashCode() +
                totalStats.hashCode();
    }


    @Override
    public boolean equals(Object other) {
        if (other instanceof SummonerRankedStats) {
            // Equality compares the season and both stat maps.
            SummonerRankedStats o = (SummonerRankedStats) other;
            return season == o.season &&
                    statsBySeason.equals(o.statsBySeason) &&
                    totalStats.equals(o.totalStats);
        } else {
            return false;
        }
    }

    public boolean hasPlayedGames() {
        return getStat(StatType.GAMES_PLAYED) > 0;
    }
}

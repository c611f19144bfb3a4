/*
 * Wraps one ranked league read from JSON: its queue, name, tier and at most one LeagueEntry.
 * Leagues are ordered by rank, with compareTo delegating to compareRanking. That method compares
 * tier first, then whether an entry exists, then division, then league points. getDivision reports
 * UNRANKED when there is no entry.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonObject;

public class League implements Comparable {
    String queue;
    String name;
    RankedType.Tier tier;
    LeagueEntry entry;

    @Override
    public int compareTo(Object another) {
        return compareRanking((League) another);
    }

    public League(JsonObject jsonObject) {
        queue = jsonObject.get("queue").getAsString();
        name = jsonObject.get("name").getAsString();

        // An unknown tier name makes valueOf throw IllegalArgumentException out of the
        // constructor.
        tier = RankedType.Tier.valueOf(jsonObject.get("tier").getAsString());

        // only the first entry is kept
        if (jsonObject.has("entries") && jsonObject.getAsJsonArray("entries").size() > 0)
        entry = new LeagueEntry(jsonObject.getAsJsonArray("entries").get(0).getAsJsonObject());
    }

    public LeagueEntry getEntry() {
        return entry;
    }

    public int compareRanking(League other) {
        // Tiers and divisions compare by enum declaration order, so the result can exceed 1; e.g.
        // GOLD II against GOLD IV gives 4 - 2 = 2. If both entries are missing the result is 0.
        int standing = 0;
        if (tier.compareTo(other.tier) != 0)
            standing = tier.compareTo(other.tier);
        else {
            if (entry != null || other.getEntry() != null) {
                // At equal tier, a league with an entry outranks one without.
                if (entry == null && other.getEntry() != null)
                    standing = -1;
                else if (entry != null && other.getEntry() == null)
                    standing = 1;
                else {
                    if (getDivision().compareTo(other.getDivision()) != 0)
                        standing = getDivision().compareTo(other.getDivision());
                    else {
                        int lp = getEntry().leaguePoints;
                        int olp = other.getEntry().leaguePoints;
                        if (lp != olp)
                            standing = lp > olp ? 1 : -1;
                    }
                }
            }
        }

        return standing;
    }

    public RankedType.Tier getTier() { return tier; }

    public RankedType.Division getDivision() {
        LeagueEntry entry = getEntry();
        return entry==null ? RankedType.Division.UNRANKED : entry.division;
    }
}

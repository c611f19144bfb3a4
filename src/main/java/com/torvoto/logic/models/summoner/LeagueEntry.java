/*
 * Holds one player's standing in a league, parsed from a Gson JsonObject, with an optional
 * MiniSeries built from the nested miniSeries object. compareTo delegates to compareStanding. That
 * method ranks a player in a series above one without, then compares by series result, then by
 * league points, and finally by wins. League reads division and leaguePoints from this entry
 * directly for its own ordering.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class LeagueEntry implements Comparable{
    String summonerName;
    String summonerId;
    boolean hotStreak;
    boolean freshBlood;
    RankedType.Division division;
    boolean veteran;
    boolean inactive;
    int wins;
    int leaguePoints;
    MiniSeries miniSeries;


    @Override
    public int compareTo(Object another) {
        return compareStanding((LeagueEntry) another);
    }

    public LeagueEntry(JsonObject jsonObject) {
        // The name, ID and division are required; the flags default to false, and wins and
        // leaguePoints default to 0 when absent. An unknown division name makes valueOf throw.
        summonerName = jsonObject.get("playerOrTeamName").getAsString();
        summonerId = jsonObject.get("playerOrTeamId").getAsString();
        hotStreak = jsonObject.has("isHotStreak") && jsonObject.get("isHotStreak").getAsBoolean();
        freshBlood = jsonObject.has("isFreshBlood") && jsonObject.get("isFreshBlood").getAsBoolean();
        division = RankedType.Division.valueOf(jsonObject.get("division").getAsString());
        veteran = jsonObject.has("isVeteran") && jsonObject.get("isVeteran").getAsBoolean();
        inactive = jsonObject.has("isInactive") && jsonObject.get("isInactive").getAsBoolean();
        wins = jsonObject.has("wins") ? jsonObject.get("wins").getAsInt() : 0;
        leaguePoints = jsonObject.has("leaguePoints") ? jsonObject.get("leaguePoints").getAsInt() : 0;

        // A miniSeries that is absent, JSON null or not an object leaves miniSeries null, so
        // hasMiniSeries returns false.
        if (jsonObject.has("miniSeries") && jsonObject.get("miniSeries").isJsonObject()) {
            JsonObject miniObject = jsonObject.getAsJsonObject("miniSeries");

            // 1 = win, -1 = loss, 0 = not played
            int [] progress = new int[miniObject.get("progress").getAsString().length()];
            // Each character fills one slot, e.g. "WLN" gives {1, -1, 0}; any character besides W
            // and L falls to the default.
            for (int i=0;i<miniObject.get("progress").getAsString().length();i++) {
                switch (miniObject.get("progress").getAsString().charAt(i)) {
                    case 'W': {
                        progress[i] = 1;
                        break;
                    }
                    case 'L': {
                        progress[i] = -1;
                        break;
                    }
                    default: {
                        progress[i] = 0;
                    }
                }
            }
            int miniWins = miniObject.has("wins") ? miniObject.get("wins").getAsInt() : 0;
            int miniLosses = miniObject.has("losses") ? miniObject.get("losses").getAsInt() : 0;

            // target is required, while wins and losses default to 0.
            miniSeries = new MiniSeries(miniObject.get("target").getAsInt(), miniWins, miniLosses, progress);
        }
    }

    public boolean hasMiniSeries() {
        return miniSeries != null;
    }

    public MiniSeries getMiniSeries() {
        return miniSeries;
    }

    public int getLeaguePoints() {
        return leaguePoints;
    }

    public int compareStanding(LeagueEntry other) {
        // Two players who are both in a series compare by MiniSeries.compareStanding first. Ties,
        // and pairs where neither is in a series, fall back to league points and then wins, giving
        // 0 only when both match.
        int standing = 1;

        if(hasMiniSeries() && !other.hasMiniSeries()) {
            return 1;
        }
        else if (!hasMiniSeries() && other.hasMiniSeries()) {
            return -1;
        }
        else if (!hasMiniSeries() || (hasMiniSeries() && other.hasMiniSeries())) {

            if (hasMiniSeries() && other.hasMiniSeries() && getMiniSeries().compareStanding(other.getMiniSeries()) != 0)
                return getMiniSeries().compareStanding(other.getMiniSeries());

            if (getLeaguePoints() > other.getLeaguePoints())
                standing = 1;
            else if (getLeaguePoints() < other.getLeaguePoints())
                standing = -1;
            else if (getWins() > other.getWins())
                standing = 1;
            else if (getWins() < other.getWins())
                standing = -1;
            else
                standing = 0;
        }

        return standing;
    }

    public int getWins() {
        return wins;
    }

    public String getSummonerName() {
        return summonerName;
    }
}

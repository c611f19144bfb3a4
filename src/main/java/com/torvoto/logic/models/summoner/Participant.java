/*
 * Reads one player in a game from a Gson JsonObject: champion, pick turn, summoner name and ID,
 * profile icon and premade group. Game builds its team lists from these.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonObject;

public class Participant {
    protected int championId;
    protected int pickTurn;
    protected long summonerId;
    protected String summonerName;
    protected int profileIconId;
    protected int premadeId;

    public Participant(JsonObject jsonObject) {
        // Every field except premadeId is required, since a missing key makes get return null and
        // the accessor call then throws.
        championId = jsonObject.get("championId").getAsInt();
        pickTurn = jsonObject.get("pickTurn").getAsInt();
        summonerName = jsonObject.get("summonerName").getAsString();
        // The value is read as a long to match the field, so an ID above
        // Integer.MAX_VALUE fits.
        summonerId = jsonObject.get("summonerId").getAsLong();
        profileIconId = jsonObject.get("profileIconId").getAsInt();

        // An absent premadeId is stored as 0.
        if (jsonObject.has("premadeId"))
            premadeId = jsonObject.get("premadeId").getAsInt();
        else
            premadeId = 0;
    }

    public long getSummonerId() {
        return summonerId;
    }

    public int getChampionId() {
        return championId;
    }

    public int getProfileIconId() {
        return profileIconId;
    }

    public String getSummonerName() {
        return summonerName;
    }

}

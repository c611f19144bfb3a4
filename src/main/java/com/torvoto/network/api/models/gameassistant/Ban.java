/*
 * Reads a ban's pick turn, champion id and team id from JSON; a missing key makes get return null
 * and then throws.
 */
package com.torvoto.network.api.models.gameassistant;

import com.google.gson.JsonObject;

public class Ban {

    protected int pickTurn;
    protected int championId;
    protected int teamId;

    public int getChampionId() {
        return championId;
    }

    public Ban(JsonObject json)
    {
        pickTurn = json.get("pickTurn").getAsInt();
        championId = json.get("championId").getAsInt();
        teamId = json.get("teamId").getAsInt();
    }
}

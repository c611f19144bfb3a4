/*
 * Builds one game from a Gson JsonObject: the queue name, the map ID, two teams of Participant and
 * a list of Ban. Each array element is parsed by that type's own constructor. The getters return
 * the internal lists themselves, so callers share them and any change a caller makes is seen here
 * too.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Game {
    public enum GameQueue {
        CUSTOM,
        RANKED_5x5,
        NORMAL_3x3,
        RANKED_3x3,
        NORMAL_BLIND,
        NORMAL_DRAFT,
        ARAM,
        BOT,
        UNKNOWN
    }

    protected GameQueue queue;
    protected int mapId;
    protected List<Participant> team1;
    protected List<Participant> team2;
    protected List<Ban> bans;

    public GameQueue getQueue() {
        return queue;
    }

    public int getMapId() {
        return mapId;
    }

    public List<Participant> getTeam1() {
        return team1;
    }

    public List<Participant> getTeam2() {
        return team2;
    }

    public List<Ban> getBans() {
        return bans;
    }

    public Game(JsonObject jsonObject) {
        try {
            // Only IllegalArgumentException is caught, so an unrecognised queue name becomes
            // UNKNOWN instead of failing the whole game.
            queue = GameQueue.valueOf(jsonObject.get("queue").getAsString());
        }
        catch (IllegalArgumentException e) {
            queue = GameQueue.UNKNOWN;
        }

        mapId = jsonObject.get("mapId").getAsInt();

        team1 = new ArrayList<Participant>();
        // The team1, team2 and bans arrays must all be present: getAsJsonArray returns null for a
        // missing key, and size() would then throw.
        JsonArray team1Jarr = jsonObject.getAsJsonArray("team1");
        for (int i=0;i<team1Jarr.size();i++) {
            team1.add(new Participant(team1Jarr.get(i).getAsJsonObject()));
        }

        team2 = new ArrayList<Participant>();
        JsonArray team2Jarr = jsonObject.getAsJsonArray("team2");
        for (int i=0;i<team2Jarr.size();i++) {
            team2.add(new Participant(team2Jarr.get(i).getAsJsonObject()));
        }

        bans = new ArrayList<Ban>();
        // This local shadows the field, so the list is reached as this.bans.
        JsonArray bans = jsonObject.getAsJsonArray("bans");
        for (int i=0;i<bans.size();i++) {
            this.bans.add(new Ban(bans.get(i).getAsJsonObject()));
        }

        ensureTeamsInitialized();
    }

    /**
     * Replaces either null team list with an empty one and leaves non-null lists untouched.
     */
    public void ensureTeamsInitialized() {
        if (team1 == null) team1 = new ArrayList<Participant>();
        if (team2 == null) team2 = new ArrayList<Participant>();
    }

}

/*
 * Builds a game snapshot from JSON, holding the queue, the map id, two participant lists and the
 * bans, and finds a participant by summoner id. The constructor fills every list from the JSON
 * arrays, so a missing key or a wrong type throws. In InProgressGameCallback that exception
 * becomes an onError call, and no Game reaches onGame.
 */
package com.torvoto.network.api.models.gameassistant;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Game {

    public enum GameQueue{

        CUSTOM,
        RANKED_5x5,
        NORMAL_3x3,
        RANKED_3x3,
        NORMAL_BLIND,
        NORMAL_DRAFT,
        ARAM,

        BOT,
        UNKNOWN;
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

    public Game(JsonObject json)
    {
        try {
            // A queue string that matches no constant becomes UNKNOWN. A missing queue key throws
            // a NullPointerException instead, because that exception is not caught here.
            queue = GameQueue.valueOf(json.get("queue").getAsString());
        }catch(final IllegalArgumentException iae){
            queue = GameQueue.UNKNOWN;
        }
        mapId = json.get("mapId").getAsInt();

        team1 = new ArrayList<>();
        JsonArray participants = json.getAsJsonArray("team1");
        for (int i = 0; i < participants.size(); i++)
        {
            team1.add(Participant.Companion.fromJson(participants.get(i).getAsJsonObject()));
        }
        team2 = new ArrayList<>();
        participants = json.getAsJsonArray("team2");
        for (int i = 0; i < participants.size(); i++)
        {
            team2.add(Participant.Companion.fromJson(participants.get(i).getAsJsonObject()));
        }

        bans = new ArrayList<>();
        JsonArray bansJson = json.getAsJsonArray("bans");
        for(int i = 0; i < bansJson.size(); i++){
            bans.add(new Ban(bansJson.get(i).getAsJsonObject()));
        }

        // Both lists are already non-null at this point; initializeTeams only replaces a null list
        // with an empty one.
        initializeTeams();


    }

    public void initializeTeams(){
        if(team1 == null){
            team1 = new ArrayList<>();
        }
        if(team2 == null){
            team2 = new ArrayList<>();
        }
    }

    /**
     * Searches team1 and then team2 and returns the first participant with an equal summoner id,
     * or null when neither team has one.
     */
    public Participant findParticipant(String summonerId){
        for(Participant p : getTeam1()){ if(p.getSummonerId().equals(summonerId)){ return p; }}
        for(Participant p : getTeam2()){ if(p.getSummonerId().equals(summonerId)){ return p; }}
        return null;
    }

}

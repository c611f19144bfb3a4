/*
 * Parses one match-history game from a JSON object: map, creation time, mode, spells, IP earned,
 * the other players split by team, and a map of numeric stats. Players whose teamId equals the
 * game's teamId go to allyPlayers and the rest to enemyPlayers; getPlayer searches allies first,
 * then enemies. Stat keys become MatchHistoryStatType constants by name, and getStat and
 * getTimePlayed report 0 for any stat the game did not carry.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummonerMatchHistoryGame {
	protected int mapId;
	protected Date createDate;
	protected String gameType;
	protected String subType;
	protected String gameMode;
	protected int spell1;
	protected int spell2;
	
	/**
	 * Final, so it is set exactly once in the constructor.
	 */
	private final int ipEarned;
	
	protected Map<MatchHistoryStatType, Integer> stats;
	protected List<TeamPlayer> allyPlayers;
	protected List<TeamPlayer> enemyPlayers;
	
	/**
	 * Returns the first player with that summoner id, or null when neither team list holds it.
	 */
	public TeamPlayer getPlayer(long summId) {
		for(TeamPlayer p : allyPlayers) {
			if(p.getSummonerId() == summId) return p;
		}
		
		for(TeamPlayer p : enemyPlayers) {
			if(p.getSummonerId() == summId) return p;
		}
		
		return null;
	}
	
	/**
	 * A missing stat reads as 0, so callers cannot tell an absent stat from a recorded zero.
	 */
	public int getStat(MatchHistoryStatType statType) {
		return stats.containsKey(statType) ? stats.get(statType): 0;
	}
	
	public int getMapId() {
		return mapId;
	}
	
	public Date getCreateDate() {
		return createDate;
	}
	
	public String getGameMode() {
		return gameMode;
	}
	
	public String getSubType() {
		return subType;
	}
	
	public int getSpell1() {
		return spell1;
	}
	
	public int getSpell2() {
		return spell2;
	}
	
	public List<TeamPlayer> getAllyPlayers() {
		return allyPlayers;
	}
	
	public List<TeamPlayer> getEnemyPlayers() {
		return enemyPlayers;
	}
	
	public int getTimePlayed() {
		return stats.containsKey(MatchHistoryStatType.timePlayed) ? stats.get(MatchHistoryStatType.timePlayed): 0;
	}
	
	public Map<MatchHistoryStatType, Integer> getStats() {
		return stats;
	}
	
	private void ensureCollections() {
		if(allyPlayers == null) allyPlayers = new ArrayList<TeamPlayer>();
		if(enemyPlayers == null) enemyPlayers = new ArrayList<TeamPlayer>();
		if(stats == null) stats = new HashMap<MatchHistoryStatType, Integer>();
	}
	
	/**
	 * The constructor stores win as 1 or 0, so a game with no win stat counts as a loss.
	 */
	public boolean isWin() {
		return getStat(MatchHistoryStatType.win) == 1;
	}
	
	public SummonerMatchHistoryGame(JsonObject gameObject) {		
		this.mapId = gameObject.get("mapId").getAsInt();
		// The long is handed to Date, which takes it as milliseconds since the epoch.
		this.createDate = new Date(gameObject.get("createDate").getAsLong());
		this.gameType = gameObject.get("gameType").getAsString();
		this.gameMode = gameObject.get("gameMode").getAsString();
		this.subType = gameObject.get("subType").getAsString();
		this.spell1 = gameObject.get("spell1").getAsInt();
		this.spell2 = gameObject.get("spell2").getAsInt();
		this.ipEarned = gameObject.get("ipEarned").getAsInt();
		
		int teamId = gameObject.get("teamId").getAsInt();
		
		allyPlayers = new ArrayList<TeamPlayer>();
		enemyPlayers = new ArrayList<TeamPlayer>();
		// Each fellow player is placed by comparing its own teamId with the game's teamId read
		// just above.
		for(int i=0;i<gameObject.get("fellowPlayers").getAsJsonArray().size();i++) {
			JsonObject fellowPlayerObj = gameObject.get("fellowPlayers").getAsJsonArray().get(i).getAsJsonObject();
			TeamPlayer p = new TeamPlayer(fellowPlayerObj);
			if(fellowPlayerObj.get("teamId").getAsInt() == teamId) {
				allyPlayers.add(p);
			} else {
				enemyPlayers.add(p);
			}
		}
		
		stats = new HashMap<MatchHistoryStatType, Integer>();
		
		// valueOf throws IllegalArgumentException for any key without a constant of the same name,
		// which the catch below handles; values are read with getAsInt.
		for(Map.Entry<String, JsonElement> stat : gameObject.get("stats").getAsJsonObject().entrySet()) {
			try {
				stats.put(MatchHistoryStatType.valueOf(stat.getKey()), stat.getValue().getAsInt());
			} catch(IllegalArgumentException e) {
				// Keys with no enum constant are dropped, except win, which arrives as a boolean
				// and is stored as 1 or 0, and the enemy-jungle count, whose constant name differs.
				if(stat.getKey().equals("win")) stats.put(MatchHistoryStatType.win, stat.getValue().getAsBoolean() ? 1 : 0);
				else if(stat.getKey().equals("neutralMinionsKilledEnemyJungle")) stats.put(MatchHistoryStatType.getNeutralMinionsKilledEnemyJungle, stat.getValue().getAsInt());
			}
		}
		
		ensureCollections();
	}
	
	public int getIpEarned() {
		return this.ipEarned;
	}
	
	/**
	 * Constant names double as JSON stat keys for the valueOf lookup in the constructor.
	 */
	public enum MatchHistoryStatType {
		assists,
		barracksKilled,
		championsKilled,
		combatPlayerScore,
		goldEarned,
		item0,
		item1,
		item2,
		item3,
		item4,
		item5,
		item6,
		timePlayed,
		largestCriticalStrike,
		largestKillingSpree,
		largestMultiKill,
		level,
		win,
		magicDamageDealtPlayer,
		magicDamageDealtToChampions,
		magicDamageTaken,
		minionsKilled,
		neutralMinionsKilled,
		nodeCapture,
		nodeCaptureAssist,
		nodeNeutralize,
		nodeNeutralizeAssist,
		numDeaths,
		objectivePlayerScore,
		physicalDamageDealtPlayer,
		physicalDamageDealtToChampions,
		physicalDamageTaken,
		sightWardsBoughtInGame,
		teamObjective,
		totalDamageDealt,
		totalDamageDealtToChampions, // Champion damage
		totalDamageTaken,
		totalHeal,
		totalPlayerScore,
		totalScoreRank,
		totalTimeSpentDead,
		trueDamageDealtPlayer,
		turretsKilled,
		victoryPointTotal,
		visionWardsBoughtInGame,
		wardPlaced,
		trueDamageTaken,
		totalTimeCrowdControlDealt,
		trueDamageDealtToChampions,
		wardKilled,
		getNeutralMinionsKilledEnemyJungle,
		neutralMinionsKilledYourJungle
	}
	
	

}

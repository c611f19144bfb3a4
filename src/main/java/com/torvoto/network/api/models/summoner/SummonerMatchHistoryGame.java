/*
 * Parses one match-history game: header fields, lane, fellow players split by teamId into own team
 * and opponents, and a stat map keyed by MatchHistoryStatType. Stats absent from the map read as 0
 * through getStat and getTimePlayed. The win stat is stored as 1 or 0, and isWin reads it back.
 */
package com.torvoto.network.api.models.summoner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvoto.app.TorvoTo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SummonerMatchHistoryGame
{
	protected int mapId;
	protected Date createDate;
	protected String gameType;
	protected String gameMode;
	protected String subType;

	protected int spell1, spell2;
	protected MatchLane lane;
	
	/**
	 * UNKNOWN covers both a missing lane and one that names no constant.
	 */
	public enum MatchLane {JUNGLE, TOP, MID, BOTTOM, SUPPORT, UNKNOWN}; 
	

	protected List<TeamPlayer> teamPlayers;
	protected List<TeamPlayer> opposingPlayers;

	/**
	 * Holds only stats whose JSON key matched a constant or one of the two special keys handled in
	 * the constructor.
	 */
	protected Map<MatchHistoryStatType, Integer> stats;

	/**
	 * Matches the argument against each player's summoner id, checking own team before opponents.
	 * Returns null when nobody matches.
	 */
	public TeamPlayer getPlayerBySummonerName(String sumId)
	{
		for (TeamPlayer t : teamPlayers)
		{
			if (t.getSummonerId().equals(sumId))
				return t;
		}

		for (TeamPlayer t : opposingPlayers)
		{
			if (t.getSummonerId().equals(sumId))
				return t;
		}
		return null;
	}

	public int getStat(MatchHistoryStatType statType)
	{
		if (stats.containsKey(statType))
			return stats.get(statType);

		return 0;
	}

	public int getMapId()
	{
		return mapId;
	}

	public Date getCreateDate()
	{
		return createDate;
	}

	public String getGameMode()
	{
		return gameMode;
	}

	public String getSubType()
	{
		return subType;
	}

	public int getSpell1()
	{
		return spell1;
	}

	public int getSpell2()
	{
		return spell2;
	}

	public List<TeamPlayer> getTeamPlayers()
	{
		return teamPlayers;
	}

	public List<TeamPlayer> getOpposingPlayers()
	{
		return opposingPlayers;
	}

	/**
	 * Same result as getStat(timePlayed): 0 when the stat is absent.
	 */
	public int getTimePlayed()
	{
		if (stats.containsKey(MatchHistoryStatType.timePlayed))
			return stats.get(MatchHistoryStatType.timePlayed);
		return 0;
	}

	public Map<MatchHistoryStatType, Integer> getAllStats()
	{
		return stats;
	}

	/**
	 * Replaces any of the three collections that is still null with an empty one, so the getters
	 * never return null.
	 */
	private void initCollections()
	{
		if (teamPlayers == null)
			teamPlayers = new ArrayList<TeamPlayer>();

		if (opposingPlayers == null)
			opposingPlayers = new ArrayList<TeamPlayer>();

		if (stats == null)
			stats = new HashMap<MatchHistoryStatType, Integer>();
	}

	/**
	 * A missing win stat reads as 0, so the game counts as a loss.
	 */
	public boolean isWin()
	{
		return (getStat(MatchHistoryStatType.win) == 1);
	}

	public SummonerMatchHistoryGame(JsonObject match)
	{
		mapId = match.get("mapId").getAsInt();
		createDate = new Date(match.get("createDate").getAsLong());
		gameType = match.get("gameType").getAsString();
		gameMode = match.get("gameMode").getAsString();
		subType = match.get("subType").getAsString();
		spell1 = match.get("spell1").getAsInt();
		spell2 = match.get("spell2").getAsInt();
		
		if (match.has("lane"))
		{
			try
			{
				// Uppercases with Locale.ROOT so the result does not depend on the device locale.
				// Example: "mid" becomes MID, while "bot" becomes BOT, which is not a constant, so
				// the lane is UNKNOWN and a warning is logged.
				lane = MatchLane.valueOf(match.get("lane").getAsString().toUpperCase(Locale.ROOT));
			}
			catch (IllegalArgumentException e)
			{
				TorvoTo.Companion.getLogger().warn("Failed to parse lane name! " + match.get("lane").getAsString());
				lane = MatchLane.UNKNOWN;
			}
		}
		else
			lane = MatchLane.UNKNOWN;

		// The player's own team id; fellow players with the same id go to teamPlayers and all
		// others to opposingPlayers.
		int teamId = match.get("teamId").getAsInt();

		teamPlayers = new ArrayList<TeamPlayer>();
		opposingPlayers = new ArrayList<TeamPlayer>();

		for (int i = 0; i < match.get("fellowPlayers").getAsJsonArray().size(); i++)
		{
			JsonObject fellowPlayer = match.get("fellowPlayers").getAsJsonArray().get(i).getAsJsonObject();

			TeamPlayer p = new TeamPlayer(fellowPlayer);
			if (fellowPlayer.get("teamId").getAsInt() == teamId)
				teamPlayers.add(p);
			else
				opposingPlayers.add(p);
		}

		stats = new HashMap<MatchHistoryStatType, Integer>();
		// valueOf throws IllegalArgumentException for unknown keys. NumberFormatException from
		// getAsInt on a non-numeric value is a subclass of it, so both cases land in the catch.
		// Keys there other than the two handled are dropped.
		for (Map.Entry<String, JsonElement> j : match.get("stats").getAsJsonObject().entrySet())
		{
			try
			{
				MatchHistoryStatType stat = MatchHistoryStatType.valueOf(j.getKey());
				stats.put(stat, j.getValue().getAsInt());
			}
			catch (java.lang.IllegalArgumentException e)
			{
				// "win" arrives as a boolean, so getAsInt fails for it
				if (j.getKey().equals("win"))
					stats.put(MatchHistoryStatType.win, (j.getValue().getAsBoolean()) ? 1 : 0);
				else if (j.getKey().equals("neutralMinionsKilledEnemyJungle"))
					stats.put(MatchHistoryStatType.getNeutralMinionsKilledEnemyJungle, j.getValue().getAsInt());
			}
		}

		initCollections();
	}

	/**
	 * Constant names must equal the JSON stat keys exactly, because the constructor maps keys with
	 * valueOf.
	 */
	public static enum MatchHistoryStatType
	{
		assists, barracksKilled, championsKilled, combatPlayerScore, goldEarned, item0, item1, item2, item3, item4, item5, item6,
		timePlayed, largestCriticalStrike, largestKillingSpree, largestMultiKill, level, win, magicDamageDealtPlayer,
		magicDamageDealtToChampions, magicDamageTaken, minionsKilled, neutralMinionsKilled, nodeCapture, nodeCaptureAssist,
		nodeNeutralize, nodeNeutralizeAssist, numDeaths, objectivePlayerScore, physicalDamageDealtPlayer,
		physicalDamageDealtToChampions, physicalDamageTaken, sightWardsBoughtInGame, teamObjective, totalDamageDealt,
		totalDamageDealtToChampions, totalDamageTaken, totalHeal, totalPlayerScore, totalScoreRank, totalTimeSpentDead,
		trueDamageDealtPlayer, turretsKilled, victoryPointTotal, visionWardsBoughtInGame, wardPlaced, trueDamageTaken,
		totalTimeCrowdControlDealt, trueDamageDealtToChampions, wardKilled, getNeutralMinionsKilledEnemyJungle,
		neutralMinionsKilledYourJungle, role,
	};
}

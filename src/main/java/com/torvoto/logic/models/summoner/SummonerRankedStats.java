/*
 * Holds one season's ranked statistics, per champion id plus an overall entry, parsed from a JSON
 * object whose stats object is keyed by champion id strings. Each champion's JSON stat names are
 * translated to StatType through the static statTypesByKey table, and champion id 0 becomes
 * totalStats rather than a per-champion entry. Getters return 0 for a missing champion or stat,
 * and the average methods divide a stat by games played, returning 0 when none were played.
 */
package com.torvoto.logic.models.summoner;

import android.annotation.SuppressLint;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummonerRankedStats {

	protected int season;
	private HashMap<Integer, Map<StatType, Integer>> statsByChampion;
	private Map<StatType, Integer> totalStats;

	public SummonerRankedStats() {
		statsByChampion = new HashMap<Integer, Map<StatType, Integer>>();
		totalStats = new HashMap<StatType, Integer>();
	}

	@SuppressLint("UseSparseArrays")
	public SummonerRankedStats(JsonObject stats) {
		season = stats.get("season").getAsInt();

		JsonObject statsObject = stats.getAsJsonObject("stats");

		statsByChampion = new HashMap<Integer, Map<StatType, Integer>>();
		totalStats = new HashMap<StatType, Integer>();

		for (Map.Entry<String, JsonElement> entry : statsObject.entrySet()) {
			// Keys are parsed as ints, so a non-numeric key throws NumberFormatException.
			int champId = Integer.parseInt(entry.getKey());
			Map<StatType, Integer> champStats = new HashMap<StatType, Integer>();

			for (Map.Entry<String, JsonElement> statEntry : entry.getValue()
					.getAsJsonObject().entrySet()) {
				// A JSON key absent from statTypesByKey maps to a null StatType, so all such stats
				// land under one null key and the last one read wins.
				champStats.put(statTypesByKey.get(statEntry.getKey()),
						statEntry.getValue().getAsInt());
			}

			// Without an entry for id 0, totalStats stays empty and hasTotalStats() is false.
			if (champId == 0) { // champion id 0 holds the overall stats
				totalStats = champStats;
			} else {
				statsByChampion.put(champId, champStats);
			}
		}
	}

	public Map<Integer, Map<StatType, Integer>> getStatsByChampion() {
		return statsByChampion;
	}

	public boolean hasTotalStats() {
		return totalStats.size() != 0;
	}

	public int getTotal(StatType statType) {
		if (totalStats.containsKey(statType))
			return totalStats.get(statType);

		return 0;
	}

	/**
	 * Divides the overall total by overall games played; e.g. 120 kills over 40 games gives 3.0.
	 */
	public double getAverage(StatType statType) {
		int total = getTotal(SummonerRankedStats.StatType.GAMES_PLAYED);
		return total == 0 ? 0 : (double) getTotal(statType) / total;
	}

	/**
	 * Same division for one champion; an unknown champion has 0 games and yields 0.
	 */
	public double getChampionAverage(int champId, StatType statType) {
		int total = getChampionStat(champId, SummonerRankedStats.StatType.GAMES_PLAYED);
		return total == 0 ? 0 : (double) getChampionStat(champId, statType) / total;
	}

	public int getChampionStat(int champId, StatType statType) {
		if (statsByChampion.containsKey(champId)) {
			if (statsByChampion.get(champId).containsKey(statType)) {
				return statsByChampion.get(champId).get(statType);
			}
		}

		return 0;
	}

	/**
	 * Returns the stored map for a known champion, or a new empty map otherwise, so writes to that
	 * empty map are not kept.
	 */
	public Map<StatType, Integer> getChampionStats(int champId) {
		if (statsByChampion.containsKey(champId)) {
			return statsByChampion.get(champId);
		}

		return new HashMap<StatType, Integer>();
	}

	public int getSeason() {
		return season;
	}

	@Override
	public int hashCode() {
		// Combines the same three parts that equals compares, so equal objects hash alike.
		return season * 37 + statsByChampion.hashCode() + totalStats.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		// Equal when season, per-champion stats and totals all match.
		if (other instanceof SummonerRankedStats) {
			SummonerRankedStats o = (SummonerRankedStats) other;
			return season == o.season && statsByChampion.equals(o.statsByChampion)
					&& totalStats.equals(o.totalStats);
		} else {
			return false;
		}
	}

	/**
	 * Translates JSON stat names into StatType; filled once by the static block below when the
	 * class loads, before any constructor can use it.
	 */
	private static Map<String, StatType> statTypesByKey = new HashMap<String, SummonerRankedStats.StatType>();	
	static {
		statTypesByKey.put("totalSessionsPlayed", StatType.GAMES_PLAYED);
		statTypesByKey.put("totalSessionsWon", StatType.GAMES_WON);
		
		statTypesByKey.put("totalPentaKills", StatType.PENTA_KILLS);
		statTypesByKey.put("totalQuadraKills", StatType.QUADRA_KILLS);
		statTypesByKey.put("totalTripleKills", StatType.TRIPLE_KILLS);
		statTypesByKey.put("totalDoubleKills", StatType.DOUBLE_KILLS);			
		statTypesByKey.put("killingSpree", StatType.KILLING_SPREES);
		statTypesByKey.put("maxLargestKillingSpree", StatType.LARGEST_KILLING_SPREE);
		
		statTypesByKey.put("totalChampionKills", StatType.KILLS);
		statTypesByKey.put("totalDeathsPerSession", StatType.DEATHS);
		statTypesByKey.put("totalAssists", StatType.ASSISTS);
		statTypesByKey.put("mostChampionKillsPerSession",	StatType.MOST_KILLS_PER_SESSION);
		statTypesByKey.put("maxNumDeaths", StatType.MOST_DEATHS_PER_SESSION);
		statTypesByKey.put("totalGoldEarned", StatType.GOLD_EARNED);
		statTypesByKey.put("totalMinionKills", StatType.MINIONS_KILLED);
		statTypesByKey.put("totalNeutralMinionsKilled", StatType.NEUTRAL_MINIONS_KILLED);
		
		statTypesByKey.put("totalDamageDealt", StatType.DAMAGE_DEALT);
		statTypesByKey.put("totalPhysicalDamageDealt", StatType.PHYS_DAMAGE_DEALT);
		statTypesByKey.put("totalMagicDamageDealt",	StatType.MAGIC_DAMAGE_DEALT);
		statTypesByKey.put("totalHeal", StatType.HEALING_DONE);
		statTypesByKey.put("totalDamageTaken", StatType.DAMAGE_TAKEN);
		statTypesByKey.put("maxLargestCriticalStrike", StatType.LARGEST_CRIT);
		statTypesByKey.put("totalTurretsKilled", StatType.TURRET_KILLS);
	}

	public enum StatType {
		GAMES_PLAYED, GAMES_WON, PENTA_KILLS, QUADRA_KILLS,
		TRIPLE_KILLS, DOUBLE_KILLS, KILLING_SPREES, LARGEST_KILLING_SPREE,

		KILLS, DEATHS, ASSISTS, MOST_KILLS_PER_SESSION, MOST_DEATHS_PER_SESSION, 
		GOLD_EARNED, MINIONS_KILLED, NEUTRAL_MINIONS_KILLED,

		DAMAGE_DEALT, PHYS_DAMAGE_DEALT, MAGIC_DAMAGE_DEALT,
		HEALING_DONE, DAMAGE_TAKEN, LARGEST_CRIT, TURRET_KILLS
	}

	/**
	 * Places each id before the first already placed id with strictly fewer games, or appends it;
	 * e.g. games 4, 10, 6 give [10, 6, 4]. Once there is more than one champion, each champion map
	 * must hold GAMES_PLAYED, since unboxing a missing value throws NullPointerException.
	 */
	public Integer[] getChampionIdsSortedByGames() {
		List<Integer> sortedIds = new ArrayList<Integer>();
		Integer[] champIds = getStatsByChampion().keySet().toArray(new Integer[] {});

		for (Integer id : champIds) {
			if (sortedIds.size() == 0) {
				sortedIds.add(id);
			} else {
				int gamesPlayed = getStatsByChampion().get(id).get(SummonerRankedStats.StatType.GAMES_PLAYED);

				for (int i = 0; i < sortedIds.size(); i++) {
					int secondGamesPlayed = getStatsByChampion().get(sortedIds.get(i)).get(SummonerRankedStats.StatType.GAMES_PLAYED);
					if (gamesPlayed > secondGamesPlayed) {
						sortedIds.add(i, id);
						break;
					}
				}

				// Tells whether the inner loop inserted the id; if not, it has the fewest games so
				// far and goes last.
				if (sortedIds.contains(id) == false) {
					sortedIds.add(id);
				}
			}
		}

		return sortedIds.toArray(new Integer[sortedIds.size()]);
	}

	/**
	 * Reads only the overall entry from champion id 0; without it this is false even when
	 * champions have games.
	 */
	public boolean hasGamesPlayed() {
		return getTotal(StatType.GAMES_PLAYED) > 0;
	}

	public boolean hasPlayedChampion(int champId) {
		return getChampionStat(champId, StatType.GAMES_PLAYED) > 0;
	}
}

/*
 * Wraps the leagues a summoner belongs to, parsed as one League per JSON array element, and picks
 * the best-ranked league for a queue name. The three static strings are queue names callers can
 * pass to getLeagueByQueue; the no-argument constructor gives an empty set.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonArray;

import java.util.ArrayList;

public class SummonerLeagues {

	League[] leagues;
	
	public static String rankedTeam3x3Queue = "RANKED_TEAM_3x3";
	public static String rankedSolo5x5Queue = "RANKED_SOLO_5x5";
	public static String rankedTeam5x5Queue = "RANKED_TEAM_5x5";

	public SummonerLeagues() {
		leagues = new League[0];
	}
	
	public SummonerLeagues(JsonArray leaguesArray) {
		ArrayList<League> leaguesList = new ArrayList<League>();
		
		for(int i=0;i<leaguesArray.size();i++) {
			leaguesList.add(new League(leaguesArray.get(i).getAsJsonObject()));
		}
		
		leagues = leaguesList.toArray(new League[leaguesList.size()]);
	}
	
	/**
	 * Scans every league and considers only those whose queue matches and that have an entry,
	 * keeping whichever compares higher by compareRanking; on a tie the earlier one stays. Returns
	 * null when none qualify, as always happens for the empty instance.
	 */
	public League getLeagueByQueue(String queue) {
		League l = null;
		
		for(League testLeague : leagues) {
			if(testLeague.queue.equals(queue) && testLeague.getEntry() != null) {
				if(l == null || testLeague.compareRanking(l) > 0) {
					l = testLeague;
				}
			}
		}
		
		return l;
	}
}

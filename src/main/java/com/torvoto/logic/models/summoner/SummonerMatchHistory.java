/*
 * Holds one summoner's games, parsed from a JSON array and ordered newest first by
 * sortGamesByDate, and tallies which champions that summoner played most. The summoner id given to
 * the constructor is what getTopChampionIds looks up in each game's player lists. The id-only
 * constructor starts with an empty list.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SummonerMatchHistory {
	
	protected List<SummonerMatchHistoryGame> games;
	
	public List<SummonerMatchHistoryGame> getGames() {
		return games;
	}
	
	public SummonerMatchHistory(long summonerId) {
		this.summonerId = summonerId;
		this.games = new ArrayList<SummonerMatchHistoryGame>();
	}
	
	public SummonerMatchHistory(JsonArray gamesArray, long summonerId) {
		this.summonerId = summonerId;
		this.games = new ArrayList<SummonerMatchHistoryGame>();
		
		for(int i=0;i<gamesArray.size();i++) {
			games.add(new SummonerMatchHistoryGame(gamesArray.get(i).getAsJsonObject()));
		}
		
		sortGamesByDate();
	}
	
	/**
	 * Builds a new list by inserting each game before the first already placed game it is strictly
	 * newer than, or appending it if there is none; games with equal times keep their input order.
	 * E.g. times 5, 9, 7 give [5], then [9, 5], then [9, 7, 5]. The field is then replaced by the
	 * new list.
	 */
	public void sortGamesByDate() {
		// insertion sort, newest game first
		if(games == null) {
			// A null list is replaced by an empty one instead of being sorted.
			ensureGames();
		} else {
			List<SummonerMatchHistoryGame> sortedMatches = new ArrayList<SummonerMatchHistoryGame>();
			
			for(int i=0;i<games.size();i++) {
				if(i == 0) {
					sortedMatches.add(games.get(i));
				} else {
					for(int j=0;j<sortedMatches.size();j++) {
						if(games.get(i).getCreateDate().getTime() > sortedMatches.get(j).getCreateDate().getTime()) {
							sortedMatches.add(j, games.get(i));
							break;
						}
					}
					
					// Tells whether the inner loop inserted the game; if not, it is the oldest so
					// far and goes at the end.
					if(sortedMatches.contains(games.get(i)) == false) {   
						sortedMatches.add(games.get(i));
					}
				}
			}
			
			this.games = sortedMatches;
		}
	}
		
		
	long summonerId;
	public long getSummonerId() {
		return summonerId;
	}
	
	/*
	 * get 4 most played champions
	 */
	public Integer[] getTopChampionIds() {
		// Counts, per champion id, the games in which this summoner played it, sorts ids by count
		// descending and returns up to four; e.g. counts {17: 3, 40: 5, 12: 1} give [40, 17, 12].
		// Ties come out in the hash map's iteration order.
		Map<Integer, Integer> champions = new HashMap<Integer,Integer>();
		for(int i=0;i<getGames().size();i++) {
			// getPlayer returns null if the summoner is not in a game; such a game is skipped.
			TeamPlayer player = getGames().get(i).getPlayer(summonerId);
			if(player == null) continue;
			int champId = player.getChampionId();
			if(!champions.containsKey(champId)) {
				champions.put(champId, 1);
			} else {
				champions.put(champId, champions.get(champId) + 1);
			}
		}
		
		champions = sortByCount(champions);
		
		Integer[] topChampions = null;
		// Caps the result at four entries; with fewer distinct champions the array is that size,
		// and it is empty when no game includes the summoner.
		if(champions.size() >= 4) {
			topChampions = new Integer[4];
		} else {
			topChampions = new Integer[champions.size()];
		}
		Integer[] champKeys = champions.keySet().toArray(new Integer[]{});
		for(int i=0;i<topChampions.length;i++) {
			topChampions[i] = champKeys[i];
		}
		return topChampions;
	}
	
	/**
	 * Sorts entries by count and copies them into a LinkedHashMap so that its key set iterates in
	 * that order; a plain HashMap would lose the ordering getTopChampionIds reads.
	 */
	private static Map<Integer,Integer> sortByCount(Map<Integer, Integer> unsortMap) {
	       List<Map.Entry<Integer, Integer>> list =
	            new LinkedList<Map.Entry<Integer, Integer>>(unsortMap.entrySet());
	 
	        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
	            @Override
	            public int compare(Map.Entry<Integer, Integer> o1,
	                    Map.Entry<Integer, Integer> o2) {
	                // Comparing o2 against o1 reverses the natural order, giving highest counts
	                // first.
	                return o2.getValue().compareTo(o1.getValue());
	            }
	        });
	 
	        Map<Integer,Integer> sortedMap = new LinkedHashMap<Integer,Integer>();
	        for (Map.Entry<Integer, Integer> entry : list) {
	            sortedMap.put(entry.getKey(), entry.getValue());
	        }
	 
	        return sortedMap;
	 }
	
	private void ensureGames() {
		if(games == null) games = new ArrayList<SummonerMatchHistoryGame>();
	}
}

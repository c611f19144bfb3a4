/*
 * Reads one player of a game from JSON, with name, champion id and summoner id; match-history
 * lookups compare the summoner id.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonObject;

/* A player of a game with summoner id and picked champion */
public class TeamPlayer {
	protected String name;
	protected int championId;
	protected long summonerId;
		
	public TeamPlayer(JsonObject player) {
		// A missing or JSON-null name becomes the placeholder "<No Name>", so getName never
		// returns null.
		if(player.has("name") && !player.get("name").isJsonNull()) {
			this.name = player.get("name").getAsString();
		} else {
			this.name = "<No Name>";
		}
		
		// These two fields have no fallback.
		this.championId = player.get("championId").getAsInt();
		this.summonerId = player.get("summonerId").getAsLong();
	}
	
	public String getName() {
		return name;
	}
	
	public int getChampionId() {
		return championId;
	}
	
	public long getSummonerId() {
		return summonerId;
	}
}

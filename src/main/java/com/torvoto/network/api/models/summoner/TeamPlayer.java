/*
 * Reads one game participant's name, champion id and summoner id from a JSON object and exposes
 * them through getters.
 */
package com.torvoto.network.api.models.summoner;

import com.google.gson.JsonObject;

public class TeamPlayer
{
	protected String name;
	protected int championId;
	protected String summonerId;

	public TeamPlayer(JsonObject gameParticipantsJson)
	{
		// A missing or JSON-null name becomes "<No Name>", while championId and summonerId are
		// required and throw if absent.
		if (gameParticipantsJson.has("name") && !gameParticipantsJson.get("name").isJsonNull()) {
			this.name = gameParticipantsJson.get("name").getAsString();
		} else {
			this.name = "<No Name>";
		}
		
		this.championId = gameParticipantsJson.get("championId").getAsInt();
		this.summonerId = gameParticipantsJson.get("summonerId").getAsString();
	}

	public String getName() {
		return this.name;
	}

	public int getChampionId() {
		return this.championId;
	}

	public String getSummonerId() {
		return this.summonerId;
	}

}

/*
 * Parses one player or team league entry, defaulting absent flags and counters to false or 0. When
 * the JSON holds a series object, it also builds a MiniSeries. Entries are ranked by series state
 * first, then league points, then wins, and compareTo delegates to compareEntries.
 */
package com.torvoto.network.api.models.summoner;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class LeagueEntry implements Comparable
{
	String playerName;
	String playerId;
	boolean hotStreak;
	boolean freshBlood;
	RankedType.Division division;

	boolean veteran, inactive;
	int wins, losses;
	int leaguePoints;

	MiniSeries miniSeries;

	public boolean hasMiniSeries()
	{
		return miniSeries != null;
	}

	public MiniSeries getMiniSeries()
	{
		return miniSeries;
	}

	public int getLeaguePoints()
	{
		return leaguePoints;
	}

	public int getWins()
	{
		return wins;
	}

	/**
	 * An entry in a series outranks one that is not, whatever their points. Between two entries in
	 * series, compareSeries decides unless it ties. Example: with no series on either side and 50
	 * LP each, wins of 10 against 12 return -1.
	 */
	public int compareEntries(LeagueEntry entry)
	{
		if (hasMiniSeries() && !entry.hasMiniSeries())
			return 1;
		if (!hasMiniSeries() && entry.hasMiniSeries())
			return -1;
		if (hasMiniSeries() && entry.hasMiniSeries())
		{
			int comp = getMiniSeries().compareSeries(entry.getMiniSeries());
			if (comp != 0)
				return comp;
		}

		if (getLeaguePoints() > entry.getLeaguePoints())
			return 1;
		else if (getLeaguePoints() < entry.getLeaguePoints())
			return -1;

		if (getWins() > entry.getWins())
			return 1;

		if (getWins() < entry.getWins())
			return -1;

		return 0;
	}

	@Override
	public int compareTo(Object another)
	{
		return compareEntries((LeagueEntry) another);
	}

	public LeagueEntry(JsonObject json)
	{
		playerName = json.get("playerOrTeamName").getAsString();
		playerId = json.get("playerOrTeamId").getAsString();
		hotStreak = json.has("isHotStreak") && json.get("isHotStreak").getAsBoolean();
		freshBlood = json.has("isFreshBlood") && json.get("isFreshBlood").getAsBoolean();
		try
		{
			// An unknown division string maps to UNRANKED rather than throwing.
			division = RankedType.Division.valueOf(json.get("division").getAsString());
		}
		catch (IllegalArgumentException e)
		{
			division = RankedType.Division.UNRANKED;
		}
		veteran = json.has("isVeteran") && json.get("isVeteran").getAsBoolean();
		inactive = json.has("isInactive") && json.get("isInactive").getAsBoolean();
		wins = json.has("wins") ? json.get("wins").getAsInt() : 0;
		losses = json.has("losses") ? json.get("losses").getAsInt() : 0;
		leaguePoints = json.has("leaguePoints") ? json.get("leaguePoints").getAsInt() : 0;

		// A miniSeries value that is a primitive or JSON null is treated as no series, so
		// getAsJsonObject only runs on other element kinds.
		if (json.has("miniSeries") && json.get("miniSeries").getClass() != JsonPrimitive.class
				&& !json.get("miniSeries").isJsonNull())
		{
			JsonObject jSeries = json.getAsJsonObject("miniSeries");

			// 1 = win, 0 = tbd, -1 = loss.
			int[] series = new int[jSeries.get("progress").getAsString().length()];
			for (int i = 0; i < jSeries.get("progress").getAsString().length(); i++)
			{
				char state = jSeries.get("progress").getAsString().charAt(i);
				switch (state)
				{
					case 'L':
						series[i] = -1;
						break;
					case 'W':
						series[i] = 1;
						break;
					default:
						series[i] = 0;
						break;
				}
			}

			// Series wins and losses default to 0 when absent, but "target" is read without a
			// presence check.
			int seriesWins = (jSeries.has("wins")) ? jSeries.get("wins").getAsInt() : 0;
			int seriesLosses = (jSeries.has("losses")) ? jSeries.get("losses").getAsInt() : 0;

			miniSeries = new MiniSeries(jSeries.get("target").getAsInt(), seriesWins, seriesLosses, series);
		}
	}
}

/*
 * Parses a JSON array into League objects. A league whose parse throws IllegalArgumentException is
 * logged and left out. It then selects a league per queue or overall using League.compareStanding.
 * The queue constants are the strings compared with each League's queueType.
 */
package com.torvoto.network.api.models.summoner;

import com.google.gson.JsonArray;
import com.torvoto.app.TorvoTo;

import java.util.ArrayList;
import java.util.List;

public class SummonerLeagues
{
	@Deprecated
	public static String rankedTeam3x3 = "RANKED_TEAM_3x3";
	public static String rankedSolo5x5 = "RANKED_SOLO_5x5";
	@Deprecated
	public static String rankedTeam5x5 = "RANKED_TEAM_5x5";

	public static String rankedFlexSr = "RANKED_FLEX_SR";
	public static String rankedFlexTt = "RANKED_FLEX_TT";

	private League[] leagues;

	/**
	 * Starts with an empty array, so both lookups return null.
	 */
	public SummonerLeagues()
	{
		this.leagues = new League[0];
	}

	public SummonerLeagues(JsonArray json)
	{
		List<League> leagues = new ArrayList<League>();
		for (int i = 0; i < json.size(); i++)
		{
			try
			{
				leagues.add(new League(json.get(i).getAsJsonObject()));
			}
			catch (IllegalArgumentException e)
			{
				TorvoTo.Companion.getLogger().errorWithException(SummonerLeagues.class.getSimpleName(), "Failed to parse Summoner League!", e);
			}
		}
		this.leagues = leagues.toArray(new League[leagues.size()]);
	}

	/**
	 * Considers only leagues in the queue that have an entry. The strict "> 0" keeps the earlier
	 * league on a tie. Returns null when none qualify.
	 */
	public League getLeagueByQueue(String queue)
	{
		League selectedLeague = null;
		for (League l : leagues)
		{
			if (l.queueType.equals(queue))
			{
				if ((selectedLeague == null || l.compareStanding(selectedLeague) > 0) && l.getEntry() != null)
				{
					selectedLeague = l;
				}
			}
		}
		return selectedLeague;
	}

	/**
	 * Unlike getLeagueByQueue, this includes leagues without an entry. Ties keep the first league,
	 * and an empty array gives null.
	 */
	public League getBestLeague()
	{
		League selectedLeague = null;
		for (League l : leagues)
		{
			if (selectedLeague == null || l.compareStanding(selectedLeague) > 0)
			{
				selectedLeague = l;
			}
		}
		return selectedLeague;
	}
}

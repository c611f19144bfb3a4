/*
 * Parses one league JSON object into its queue, name, tier and at most one entry, and ranks
 * leagues against each other. The order is tier, then whether an entry exists, then division, then
 * league points. SummonerLeagues uses compareStanding to pick a league per queue and the best
 * league overall.
 */
package com.torvoto.network.api.models.summoner;

import com.google.gson.JsonObject;

public class League implements Comparable
{
	String queueType;
	String leagueName;
	RankedType.Tier tier;
	LeagueEntry entry;

	public LeagueEntry getEntry()
	{
		return entry;
	}

	/**
	 * Compares tiers and then divisions by enum declaration order. Within one tier, a league
	 * without an entry ranks below one with an entry. Example: equal tier and division with 40 LP
	 * against 75 LP returns -1.
	 */
	public int compareStanding(League league)
	{
		if (tier.compareTo(league.tier) != 0)
		{
			return tier.compareTo(league.tier);
		}
		else
		{
			if (entry == null && league.getEntry() == null)
				return 0;

			if (entry == null && league.getEntry() != null)
				return -1;

			if (entry != null && league.getEntry() == null)
				return 1;

			if (getDivision().compareTo(league.getDivision()) != 0)
			{
				return getDivision().compareTo(league.getDivision());
			}
			else
			{
				int lp1 = getEntry().leaguePoints;
				int lp2 = league.getEntry().leaguePoints;

				if (lp1 == lp2)
					return 0;
				else if (lp1 > lp2)
					return 1;
				else
					return -1;
			}
		}
	}

	@Override
	public int compareTo(Object another)
	{
		return compareStanding((League) another);
	}

	public RankedType.Tier getTier()
	{
		return tier;
	}

	/**
	 * Falls back to UNRANKED when there is no entry, so compareStanding can compare divisions even
	 * when one side lacks an entry.
	 */
	public RankedType.Division getDivision()
	{
		LeagueEntry entry = getEntry();

		if (entry == null)
			return RankedType.Division.UNRANKED;

		return entry.division;
	}

	public League(JsonObject json)
	{
		queueType = json.get("queue").getAsString();
		leagueName = json.get("name").getAsString();

		try
		{
			// A tier string that names no Tier constant becomes UNRANKED instead of failing the
			// whole parse.
			tier = RankedType.Tier.valueOf(json.get("tier").getAsString());
		}
		catch (IllegalArgumentException e)
		{
			tier = RankedType.Tier.UNRANKED;
		}

		// Only the first element of "entries" is kept; when the array is absent or empty, entry
		// stays null.
		if (json.has("entries") && json.getAsJsonArray("entries").size() > 0)
		{
			entry = new LeagueEntry(json.getAsJsonArray("entries").get(0).getAsJsonObject());
		}
	}
}

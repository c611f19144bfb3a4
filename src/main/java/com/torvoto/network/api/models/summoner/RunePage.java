/*
 * Parses a rune page and resolves slots 1 to 30 into a list, where the same rune may appear
 * several times. It derives arrays of distinct runes per color and the page's summed stats.
 * getStats goes through the distinct runes from getAllRunes and multiplies each rune's stats by
 * countRune. Each rune's stats are therefore counted once per occurrence.
 */
package com.torvoto.network.api.models.summoner;

import android.util.Pair;

import com.google.gson.JsonObject;
import com.solritix.Rune;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunePage
{
	private int id;
	private String name;
	private boolean current;
	private List<Rune> runes;

	public int getId()
	{
		return this.id;
	}

	public String getName()
	{
		return this.name;
	}

	public boolean isCurrent()
	{
		return this.current;
	}

	public RunePage(JsonObject data)
	{
		this.id = data.get("id").getAsInt();
		this.name = data.get("name").getAsString();
		this.current = data.get("current").getAsBoolean();

		this.runes = new ArrayList<Rune>();
		if (!data.get("runes").isJsonNull())
		{
			JsonObject runeData = data.getAsJsonObject("runes");
			// Reads slot keys "1" through "30". Any slot whose read or lookup throws is skipped
			// silently, so the list can hold fewer than 30 runes.
			for (int i = 1; i < 31; i++)
			{
				try
				{
					runes.add(Rune.findById(runeData.get(Integer.toString(i)).getAsInt()));
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * Concatenation order is black, red, yellow, blue, which differs from the getter order above.
	 */
	public Rune[] getAllRunes()
	{
		Rune[] black = this.getBlackRunes();
		Rune[] blue = this.getBlueRunes();
		Rune[] red = this.getRedRunes();
		Rune[] yellow = this.getYellowRunes();

		ArrayList<Rune> runes = new ArrayList<Rune>();
		runes.addAll(Arrays.asList(black));
		runes.addAll(Arrays.asList(red));
		runes.addAll(Arrays.asList(yellow));
		runes.addAll(Arrays.asList(blue));

		return runes.toArray(new Rune[runes.size()]);
	}

	public Rune[] getBlackRunes()
	{
		return this.getRunesOfType(Rune.RuneType.BLACK);
	}

	public Rune[] getBlueRunes()
	{
		return this.getRunesOfType(Rune.RuneType.BLUE);
	}

	public Rune[] getRedRunes()
	{
		return this.getRunesOfType(Rune.RuneType.RED);
	}

	public Rune[] getYellowRunes()
	{
		return this.getRunesOfType(Rune.RuneType.YELLOW);
	}

	/**
	 * Uses contains, so each rune appears at most once per type even when it fills several slots.
	 */
	private Rune[] getRunesOfType(Rune.RuneType type)
	{
		ArrayList<Rune> runes = new ArrayList<Rune>();
		for (Rune r : this.runes)
			if ((r.getType() == type) && (!runes.contains(r)))
				runes.add(r);

		return runes.toArray(new Rune[runes.size()]);
	}

	/**
	 * Matches by id rather than by equals, counting every slot holding that rune.
	 */
	public int countRune(Rune rune)
	{
		int count = 0;
		for (Rune r : runes)
		{
			if (rune.getId() == r.getId())
				count++;
		}
		return count;
	}

	/**
	 * Example: a rune placed in 9 slots with a stat of 0.95 adds 8.55 to that stat. LinkedHashMap
	 * keeps stats in first-seen order.
	 */
	public Map<Rune.StatType, Float> getStats()
	{
		Rune[] allRunes = this.getAllRunes();

		Map<Rune.StatType, Float> stats = new LinkedHashMap<Rune.StatType, Float>();
		for (Rune r : allRunes)
		{
			for (Pair<Rune.StatType, Float> stat : r.getStats())
			{
				float value = stat.second * this.countRune(r);

				if (stats.containsKey(stat.first))
				{
					float old = stats.get(stat.first);
					stats.put(stat.first, old + value);
				}
				else
					stats.put(stat.first, value);
			}
		}
		return stats;
	}

	/**
	 * Returns the stats of the rune page, each rounded up to two decimals.
	 * 
	 * @return map of stat type to its summed value
	 */
	public Map<Rune.StatType, Float> getRoundedStats()
	{
		Map<Rune.StatType, Float> stats = this.getStats();

		for (Rune.StatType type : stats.keySet())
		{
			float value = stats.get(type);
			// Rounds up at two decimals. Example: 8.551 becomes 855.1, then 856, then 8.56.
			// Putting to keys that already exist does not change the map's structure, so updating
			// while iterating keySet is allowed.
			value = (float) Math.ceil(value * 100) / 100;
			stats.put(type, value);
		}
		return stats;
	}
}

/*
 * Parses a mastery page into its id, name, current flag and a map from talent id to rank. Those
 * ranks are summed per Mastery or per tree. SummonerMasteryBook may mark a page current through
 * setCurrent.
 */
package com.torvoto.network.api.models.summoner;

import android.annotation.SuppressLint;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solritix.Mastery;

import java.util.HashMap;
import java.util.Map;

public class MasteryPage
{
	private int id;
	private String name;
	private boolean current;

	private Map<Integer, Integer> talents;

	@SuppressLint("UseSparseArrays")
	public MasteryPage(JsonObject data)
	{
		this.id = data.get("id").getAsInt();
		// A missing or JSON-null name becomes an empty string.
		if (data.has("name") && !data.get("name").isJsonNull())
			this.name = data.get("name").getAsString();
		else
			this.name = "";
		this.current = data.get("current").getAsBoolean();

		this.talents = new HashMap<Integer, Integer>();
		// A JSON-null talents value leaves the map empty, so every point query returns 0.
		if (!data.get("talents").isJsonNull())
		{
			JsonArray talentData = data.getAsJsonArray("talents");
			for (int i = 0; i < talentData.size(); i++)
			{
				int rank = talentData.get(i).getAsJsonObject().get("rank").getAsInt();
				// If a talent id repeats, the later rank overwrites the earlier one.
				talents.put(talentData.get(i).getAsJsonObject().get("id").getAsInt(), rank);
			}
		}
	}

	public int getPointsIn(Mastery mastery)
	{
		if (talents.containsKey(mastery.getId()))
			return talents.get(mastery.getId());
		return 0;
	}

	/**
	 * Walks every Mastery constant and adds the ranks of those in the given tree. Talent ids that
	 * match no Mastery are never counted.
	 */
	public int getPointsInTree(Mastery.Tree tree)
	{
		int pts = 0;
		for (Mastery m : Mastery.values())
			if (m.getTree() == tree)
				pts += getPointsIn(m);
		return pts;
	}

	/**
	 * Array order is ferocity, resolve, cunning.
	 */
	public int[] getTreePoints()
	{
		return new int[]
		{ getPointsInTree(Mastery.Tree.FEROCITY), getPointsInTree(Mastery.Tree.RESOLVE), getPointsInTree(Mastery.Tree.CUNNING) };
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean isCurrent()
	{
		return current;
	}

	public void setCurrent(boolean current)
	{
		this.current = current;
	}
}

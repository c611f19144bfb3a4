/*
 * Parses a list of mastery pages and keeps it in array order. A non-empty book always ends up with
 * at least one current page, so getPrimaryPage returns null only for an empty book.
 */
package com.torvoto.network.api.models.summoner;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class SummonerMasteryBook
{
	private List<MasteryPage> pages;

	public SummonerMasteryBook(JsonArray data)
	{
		this.pages = new ArrayList<MasteryPage>();
		for (int i = 0; i < data.size(); i++)
			pages.add(new MasteryPage(data.get(i).getAsJsonObject()));
		ensureOnePrimaryPage();
	}

	public List<MasteryPage> getPages()
	{
		return pages;
	}

	public MasteryPage getPrimaryPage()
	{
		for (MasteryPage p : pages)
			if (p.isCurrent())
				return p;
		return null;
	}

	public MasteryPage getPageById(int id)
	{
		for (MasteryPage p : pages)
			if (p.getId() == id)
				return p;
		return null;
	}

	/**
	 * If no page is current, the first one is marked current. If several are current, they stay as
	 * they are and getPrimaryPage returns the first.
	 */
	private void ensureOnePrimaryPage()
	{
		boolean primary = false;
		for (MasteryPage p : pages)
			if (p.isCurrent())
				primary = true;

		if (!primary && pages.size() > 0)
			pages.get(0).setCurrent(true);
	}
}

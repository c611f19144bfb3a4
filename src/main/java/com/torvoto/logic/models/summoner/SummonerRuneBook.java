/*
 * Parses rune pages from a JSON array into a list and finds a page by its current flag or by its
 * id.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class SummonerRuneBook {

	private List<RunePage> pages;

	public SummonerRuneBook(JsonArray pages) {
		this.pages = new ArrayList<RunePage>();

		for (int i = 0; i < pages.size(); i++) {
			this.pages.add(new RunePage(pages.get(i).getAsJsonObject()));
		}
	}

	public RunePage getCurrentPage() {
		for (RunePage page : pages) {
			if (page.isCurrent())
				return page;
		}

		// With no page flagged current the first page is returned; with no pages at all, get(0)
		// throws IndexOutOfBoundsException.
		return pages.get(0);
	}

	public List<RunePage> getPages() {
		return pages;
	}

	/**
	 * Returns the first page with that id, or null when none matches.
	 */
	public RunePage getPageById(int pageId) {
		for (RunePage page : pages) {
			if (page.getId() == pageId)
				return page;
		}

		return null;
	}

}

package com.torvoto.network.api.models.summoner;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a summoner's rune pages in the order they appear in the JSON array.
 */
public class SummonerRuneBook
{
    private List<RunePage> pages = new ArrayList<>();


    public SummonerRuneBook(JsonArray json) {
        for (int i = 0; i < json.size(); i++) {
            pages.add(new RunePage(json.get(i).getAsJsonObject()));
        }
    }


    /**
     * @return The current active rune page. Returns the first page if none is active.
     */
    public RunePage getCurrentPage() {
        for (RunePage page : pages) {
            if (page.isCurrent()) {
                return page;
            }
        }

        // Falls back to the first page; with an empty book this throws IndexOutOfBoundsException,
        // so callers should check getPages() first.
        return pages.get(0);
    }


    public List<RunePage> getPages() {
        // Returns the live list, so changes made by callers alter this book.
        return pages;
    }


    /**
     * Gets a page by ID.
     * @param id Page ID.
     * @return The RunePage that equals the ID passed in. Null if not found.
     */
    public RunePage getPageById(int id) {
        for (RunePage page : pages) {
            if (page.getId() == id) {
                return page;
            }
        }
        return null;
    }
}

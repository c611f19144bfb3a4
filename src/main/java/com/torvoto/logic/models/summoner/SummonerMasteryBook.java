/*
 * Parses mastery pages from a JSON array and makes sure, right after parsing, that at least one
 * page is flagged current whenever any pages exist. Lookups by current flag or by id walk the list
 * in order and return the first match, or null.
 */
package com.torvoto.logic.models.summoner;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class SummonerMasteryBook {
  
    private List<MasteryPage> pages = new ArrayList<MasteryPage>();
    
    public SummonerMasteryBook(JsonArray masteryPages) {
        
        for (int i = 0; i < masteryPages.size(); i++) {
            pages.add(new MasteryPage(masteryPages.get(i).getAsJsonObject()));
        }
        
        ensureCurrentPage();
    }
    
    public List<MasteryPage> getPages() {
        return pages;
    }
    
    public MasteryPage getCurrentPage() {
        for (MasteryPage page : pages) {
            if (page.isCurrent()) return page;
        }
        return null;
    }
    
    public MasteryPage getPageById(int pageId) {
        for (MasteryPage page : pages) {
            if (page.getId() == pageId) return page;
        }
        return null;
    }
    
    /**
     * If the data flags several pages current they all stay so, and getCurrentPage returns the
     * first; an empty array leaves no page, so getCurrentPage returns null.
     */
    private void ensureCurrentPage() {
        boolean foundCurrent = false;
        for (MasteryPage page : pages) {
            // Stays true once any page has been seen as current; the loop never stops early.
            foundCurrent = page.isCurrent() || foundCurrent;
        }
        // If no page is marked as current, the first page is used.
        if (!foundCurrent && pages.size() > 0) pages.get(0).setCurrent(true); 
    }
}

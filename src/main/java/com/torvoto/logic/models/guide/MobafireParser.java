/*
 * Turns guide-list HTML into MobafireGuideListEntry objects with jsoup. parseGuideList parses the
 * page through selectBuildElements and hands each build element to parseGuideEntry, which reads
 * the title, author, date, links, item IDs, rating, score and views. The start and core item IDs
 * pass through remapId and the static legacyIdMap. If a required field fails, a
 * GuideParseException aborts the whole list, while optional numbers fall back to 0. toSlug is a
 * separate helper that builds URL components from names.
 */
package com.torvoto.logic.models.guide;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MobafireParser {
    /**
     * Filled once by the static block below and only read afterwards, by remapId.
     */
    private static Map<Integer,Integer> legacyIdMap = new HashMap<Integer,Integer>();
    static {
        // Maps legacy mobafire item IDs to current item IDs; unknown IDs map to 0.
        legacyIdMap.put(1, 3);
        legacyIdMap.put(2, 6);
        legacyIdMap.put(3, 7);
        legacyIdMap.put(5, 11);
        legacyIdMap.put(6, 12);
        legacyIdMap.put(7, 1);
        legacyIdMap.put(9, 13);
        legacyIdMap.put(11, 14);
        legacyIdMap.put(13, 2);
        legacyIdMap.put(14, 4);
        legacyIdMap.put(15, 17);
        legacyIdMap.put(17, 21);
        legacyIdMap.put(18, 32);
    }

    /**
     * Transforms any champname into a mobafire url slug, i.e. from a name to a url component.
     * @param name the name of an entity. For the moment this is only meant for champion names
     */
    public static String toSlug(String name) {
        // Dots and apostrophes are dropped, spaces become hyphens, and Locale.US keeps the
        // lowercasing independent of the device locale; e.g. "X. Y'z" becomes "X Y'z", then
        // "X-Y'z", then "x-yz".
        return name.replaceAll("\\.", "").replaceAll(" ","-").replaceAll("'", "").toLowerCase(Locale.US);
    }

    public static List<MobafireGuideListEntry> parseGuideList(String content) throws GuideParseException {
        List<MobafireGuideListEntry> guides = new ArrayList<MobafireGuideListEntry>();

        Elements buildElements = MobafireParser.selectBuildElements(content);

        for (Element buildElement : buildElements) {
            // One failing entry throws out of this loop, so no partial list is ever returned.
            guides.add(parseGuideEntry(buildElement));
        }

        return guides;
    }

    private static Elements selectBuildElements(String content) {
        Document doc = Jsoup.a(content);
        return doc.b("complete-build");
    }

    private static MobafireGuideListEntry parseGuideEntry(Element buildElement) throws GuideParseException {
        try {
            String title = buildElement.b("build-title").b();
            String author = buildElement.b("build-update").d().a("a").b();
            String lastUpdated = buildElement.b("build-update").d().r();
            
            // Keeps only the text after the last "last comment ", then "updated ", then "published
            // " marker; e.g. "published January 02, 2015 updated January 05, 2015" ends as
            // "January 05, 2015", and a missing marker leaves the string unchanged.
            String [] tmp = lastUpdated.split("last comment ");
            lastUpdated = tmp[tmp.length-1];
            tmp = lastUpdated.split("updated ");
            lastUpdated = tmp[tmp.length-1];
            tmp = lastUpdated.split("published ");
            lastUpdated = tmp[tmp.length-1];


            Date dt;
            // The checks are case-insensitive and resolve against the current clock, with 86400000
            // ms being one day back; any other text must match the month-day-year pattern, or the
            // ParseException fails the entry.
            if (lastUpdated.toLowerCase().contains("yesterday")) {
                dt = new Date(new Date().getTime()-86400000);
            }
            else if (lastUpdated.toLowerCase().contains("today")) {
                dt = new Date();
            }
            else {
                // like: January 02, 2015
                dt = new SimpleDateFormat("MMMM dd, yyyy", Locale.US).parse(lastUpdated);
            }
            
            // Title, author and both links have no local catch, so a missing part fails the entry
            // through the outer catch.
            String imageUrl = "http://www.mobafire.com" + buildElement.b("pic").d().a("img").d().d("src");
            String url = "http://www.mobafire.com" + buildElement.b("desc").d().a("a").d().d("href");

            Elements iconsAndTalents = buildElement.b("build-items");
            // The start and core items stay 0 when the link is missing or its last
            // hyphen-separated segment is not a number; otherwise the parsed number goes through
            // remapId.
            int startItem = 0;
            try {
                String [] split = iconsAndTalents.d().a("a").d().d("href").split("-");
                startItem = remapId(Integer.parseInt(split[split.length-1]));
            }
            catch (Exception ex) { }
            int coreItem = 0;
            try {
                String [] split = iconsAndTalents.d().a("a").a(1).d("href").split("-");
                coreItem = remapId(Integer.parseInt(split[split.length-1]));
            }
            catch (Exception ex) { }

            List<Integer> fullBuild = new ArrayList<Integer>();
            try {
                // Links containing "spell" are skipped, and the rest keep their raw numeric suffix
                // without remapId; a parse failure ends the loop but keeps the IDs gathered so
                // far.
                Elements itemlink = iconsAndTalents.e().a("a");
                for (int i=0;i<itemlink.size();i++) {
                    String href = itemlink.a(i).d("href");
                    if (!href.contains("spell")) {
                        String [] split = href.split("-");
                        fullBuild.add(Integer.parseInt(split[split.length-1]));
                    }
                }
            }
            catch (Exception ex) {
            }

            int rating=0;
            int views=0;
            int updownvote=0;
            try {
                // The rating is the first space-separated token of the rank text, or 0 if that
                // token is absent or not numeric.
                rating = Integer.parseInt(buildElement.b("rank").b().split(" ")[0]);
            }
            catch (Exception ex) {
            }
            try {
                // Takes the sixth space-separated word (index 5) and parses it with a US
                // NumberFormat, so a grouped value such as "1,234" yields 1234; any failure leaves
                // 0.
                updownvote = NumberFormat.getNumberInstance(Locale.US).
                        parse(buildElement.b("score-icobox").d().b("g").d()
                        .a("span").d().d("title").split(" ")[5]).intValue();
            }
            catch (Exception ex) {
            }
            try {
                // Plain parseInt, so the text must be bare digits; anything else, including a
                // grouping comma, leaves views at 0.
                views = Integer.parseInt(buildElement.b("score-icobox").d().a("a").b());
            }
            catch (Exception ex) {
            }

            return new MobafireGuideListEntry(title, author, dt, imageUrl, url, startItem, coreItem, fullBuild, rating, updownvote, views);

        } catch (Exception e) {
                // Wraps every failure, including a date ParseException, and keeps the original
                // cause.
                throw new GuideParseException("Failed parsing guide list entry", e);
        }
    }

    private static int remapId(int itemId) {
        if (legacyIdMap.containsKey(itemId)) return legacyIdMap.get(itemId);
        return 0;
    }

    /**
     * A checked exception, so callers of parseGuideList must handle a page that cannot be parsed.
     */
    public static class GuideParseException extends Exception {
        public GuideParseException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }
}

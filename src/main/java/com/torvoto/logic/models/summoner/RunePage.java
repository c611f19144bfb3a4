/*
 * Parses one rune page from a Gson JsonObject, turning up to 30 numbered slots into a list of Rune
 * that may repeat the same rune. The type getters pick the distinct runes of one colour, and
 * countOf counts copies by ID. getTotalStats combines these to sum each stat over all copies, and
 * getRoundedStats rounds those sums up to two decimals.
 */
package com.torvoto.logic.models.summoner;

import android.util.Pair;

import com.google.gson.JsonObject;
import com.solritix.Rune;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunePage {
    private int id;
    private String name;
    private boolean current;
    private List<Rune>	runes;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public boolean isCurrent() {
        return this.current;
    }

    public RunePage(JsonObject jsonObject) {
        this.id = jsonObject.get("id").getAsInt();
        this.name = jsonObject.get("name").getAsString();
        this.current = jsonObject.get("current").getAsBoolean();

        runes = new ArrayList<Rune>();

        // The runes key must be present; JSON null leaves the list empty.
        if (!jsonObject.get("runes").isJsonNull()) {
            JsonObject runeArray = jsonObject.getAsJsonObject("runes");

            // rune slots are keyed "1" to "30"; missing or unknown slots are skipped
            for (int i=1;i<31;i++) {
                try {
                    runes.add(Rune.getById(runeArray.get(Integer.toString(i)).getAsInt()));
                } catch (Exception ex) {
                }
            }
        }
    }

    public Rune[] getAllRunes() {
        Rune [] blacks = getBlackRunes();
        Rune [] blues = getBlueRunes();
        Rune [] reds = getRedRunes();
        Rune [] yellows = getYellowRunes();

        List<Rune> allRunes = new ArrayList<Rune>();
        // The result order is black, red, yellow, blue regardless of the order fetched above, and
        // it fixes the key order of getTotalStats.
        allRunes.addAll(Arrays.asList(blacks));
        allRunes.addAll(Arrays.asList(reds));
        allRunes.addAll(Arrays.asList(yellows));
        allRunes.addAll(Arrays.asList(blues));
        return allRunes.toArray(new Rune[allRunes.size()]);
    }

    public Rune[] getBlackRunes() {
        return getRunesOfType(Rune.RuneType.BLACK);
    }

    public Rune[] getBlueRunes() {
        return getRunesOfType(Rune.RuneType.BLUE);
    }

    public Rune[] getRedRunes() {
        return getRunesOfType(Rune.RuneType.RED);
    }

    public Rune[] getYellowRunes() {
        return getRunesOfType(Rune.RuneType.YELLOW);
    }

    private Rune[] getRunesOfType(Rune.RuneType type) {
        List<Rune> all = new ArrayList<Rune>();

        for (Rune rune : runes) {
            if (rune.getRuneType() == type) {
                // contains relies on Rune equality, so each distinct rune appears once here while
                // its copies stay in runes for countOf.
                if (!all.contains(rune)) {
                    all.add(rune);
                }
            }
        }

        return all.toArray(new Rune[all.size()]);
    }

    public int countOf(Rune eq) {
        int i=0;
        for (Rune rune : runes) {
            // Matches by ID rather than by equality.
            if (eq.getId() == rune.getId()) {
                i++;
            }
        }
        return i;
    }

    public Map<Rune.StatType,Float> getTotalStats() {
        Rune [] allRunes = getAllRunes();
        Map<Rune.StatType,Float> stats = new LinkedHashMap<Rune.StatType, Float>();
        for (Rune eq : allRunes) {
            for (Pair<Rune.StatType,Number> runeStatPair : eq.getStats()) {
                // Each distinct rune's stat is multiplied by its copy count, e.g. a rune listed 9
                // times with 0.95 adds about 8.55; the value must be a Float or the cast throws
                // ClassCastException.
                Float f = (Float)runeStatPair.second * countOf(eq);
                if (stats.containsKey(runeStatPair.first)) {
                    stats.put(runeStatPair.first, stats.get(runeStatPair.first)+f);
                } else {
                    stats.put(runeStatPair.first, f);
                }
            }
        }
        return stats;
    }

    public Map<Rune.StatType,Float> getRoundedStats() {
        Map<Rune.StatType,Float> stats = getTotalStats();
        // put on an existing key only replaces its value, so iterating keySet at the same time is
        // allowed.
        for (Rune.StatType type : stats.keySet()) {
            // Rounds up rather than to nearest: 8.551 becomes 855.1, then ceil gives 856, then
            // 8.56.
            float d = (float)Math.ceil(stats.get(type)*100f)/100f;
            stats.put(type, d);
        }
        return stats;
    }
}

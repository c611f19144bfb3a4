/*
 * Parses one mastery page from a Gson JsonObject into its ID, name, current flag and a map from
 * talent ID to rank. It then answers point totals: getMasteryRank looks up one Mastery, and
 * getTreePoints sums the ranks over every Mastery value in a tree. getAllTreePoints returns those
 * sums for three trees.
 */
package com.torvoto.logic.models.summoner;

import android.annotation.SuppressLint;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solritix.Mastery;

import java.util.HashMap;
import java.util.Map;

public class MasteryPage {
    private int	 			id;
    private String 			name;
    private boolean			current;
    private Map<Integer, Integer>	talents;

    @SuppressLint("UseSparseArrays")
    public MasteryPage(JsonObject jsonObject) {
        this.id = jsonObject.get("id").getAsInt();

        // A missing or JSON-null name is stored as the empty string.
        if (jsonObject.has("name") && !jsonObject.get("name").isJsonNull())
            this.name = jsonObject.get("name").getAsString();
        else this.name = "";

        this.current = jsonObject.get("current").getAsBoolean();

        talents = new HashMap<Integer,Integer>();
        // The talents key must be present, though it may be JSON null, which leaves the map empty;
        // a repeated talent ID keeps the last rank.
        if (!jsonObject.get("talents").isJsonNull()) {
            JsonArray talentArray = jsonObject.getAsJsonArray("talents");
            for (int i = 0; i < talentArray.size(); i++) {
                int rank = talentArray.get(i).getAsJsonObject().get("rank").getAsInt();
                talents.put(talentArray.get(i).getAsJsonObject().get("id").getAsInt(), rank);
            }
        }
    }

    /**
     * Talents absent from the page count as rank 0, so they add nothing to a tree sum.
     */
    public int getMasteryRank(Mastery talent) {
        if (talents.containsKey(talent.getId())) {
            return talents.get(talent.getId());
        }
        else return 0;
    }

    public int getTreePoints(Mastery.Tree tree) {
        int masteryPoints=0;
        for (Mastery talent : Mastery.values()) {
            if (talent.getTree() == tree) {
                masteryPoints += getMasteryRank(talent);
            }
        }
        return masteryPoints;
    }

    public int[] getAllTreePoints() {
        // The order is fixed: index 0 is FEROCITY, 1 is RESOLVE, 2 is CUNNING.
        return new int[] {
                getTreePoints(Mastery.Tree.FEROCITY),
                getTreePoints(Mastery.Tree.RESOLVE),
                getTreePoints(Mastery.Tree.CUNNING) };
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public boolean isCurrent() {
        return this.current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}

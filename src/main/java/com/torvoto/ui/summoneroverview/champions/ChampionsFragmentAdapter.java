/*
 * Feeds per-champion ranked stats into the ExpandableRecyclerAdapter library. Each champion
 * becomes a StatsParentListItem, shown by a ChampionListItem card, and its single child is that
 * same item, shown by a ChampionListItemExtended table. The short overridden hooks forward to the
 * typed create and bind methods. Both bind methods read the same stats map, so a card and its
 * expanded table show the same champion. Sorting reorders the parent list returned by a() in place
 * and then calls f and e for every index.
 */
package com.torvoto.ui.summoneroverview.champions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.models.summoner.SummonerRankedStats.StatType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.GAMES_PLAYED;

public class ChampionsFragmentAdapter extends ExpandableRecyclerAdapter {

    @Override
    public ParentViewHolder a(ViewGroup parentViewGroup) {
        return createParentViewHolder(parentViewGroup);
    }

    @Override
    public void a(ChildViewHolder childViewHolder, int i, Object childObject) {
        bindChildViewHolder((StatsChildViewHolder) childViewHolder, i, childObject);
    }

    @Override
    public void a(ParentViewHolder parentViewHolder, int i, ParentListItem parentListItem) {
        bindParentViewHolder((StatsParentViewHolder) parentViewHolder, i, parentListItem);
    }

    @Override
    public ChildViewHolder b(ViewGroup childViewGroup) {
        return createChildViewHolder(childViewGroup);
    }

    public ChampionsFragmentAdapter (SummonerRankedStats stats) {

        // The initial order comes from getChampionIdsSortedByGames, with one parent per returned
        // id.
        super(buildItems(stats));
    }

    private static List<ParentListItem> buildItems(SummonerRankedStats stats) {

        Integer[] ids = stats.getChampionIdsSortedByGames();
        List<ParentListItem> parentItems = new ArrayList<>(ids.length);

        for (Integer id : ids) {
            // Stores the map returned for the id as is; the card and the table later read it from
            // this item.
            ParentListItem parent = new StatsParentListItem(id, stats.getChampionStats(id));
            parentItems.add(parent);
        }

        return parentItems;
    }

    public StatsParentViewHolder createParentViewHolder(ViewGroup parentViewGroup) {
        ChampionListItem itemView = new ChampionListItem(parentViewGroup.getContext());
        // MATCH_PARENT width and WRAP_CONTENT height make each card span the list and take its own
        // height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        itemView.setLayoutParams(params);
        return new StatsParentViewHolder(itemView);
    }

    public StatsChildViewHolder createChildViewHolder(ViewGroup childViewGroup) {
        ChampionListItemExtended itemView = new ChampionListItemExtended(childViewGroup.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        itemView.setLayoutParams(params);
        return new StatsChildViewHolder(itemView);
    }

    public void bindParentViewHolder(StatsParentViewHolder parentViewHolder, int i, ParentListItem parentListItem) {
        StatsParentListItem parent = (StatsParentListItem) parentListItem;

        ChampionListItem itemView = (ChampionListItem) parentViewHolder.itemView;
        itemView.setChampionStats(parent.championId, parent.stats);
    }


    public void bindChildViewHolder(StatsChildViewHolder childViewHolder, int i, Object childObject) {

        // The child object is the parent item itself, because StatsParentListItem puts itself in
        // its child list.
        StatsParentListItem parent = (StatsParentListItem) childObject;
        ChampionListItemExtended itemView = (ChampionListItemExtended) childViewHolder.itemView;
        itemView.setRankedStatistic(parent.stats);
    }

    public void sortBy (Comparator<ParentListItem> comparator) {

        List<? extends ParentListItem> parents = a();
        // Sorts that list in place, so the order the adapter holds has already changed before the
        // per-index calls below.
        Collections.sort(parents, comparator);

        for (int i=0; i<parents.size(); ++i) {
            f(i);
            e(i);
        }
    }

    public void sortByName (final Context ctx) {

        sortBy(new Comparator<ParentListItem>() {

            @Override
            public int compare(ParentListItem parent1, ParentListItem parent2) {
                StatsParentListItem p1 = (StatsParentListItem) parent1;
                StatsParentListItem p2 = (StatsParentListItem) parent2;

                // Names come from string resources named "champion" plus the id, so id 17 looks up
                // "champion17"; getIdentifier returns 0 when there is no such resource.
                int champName1 = ctx.getResources()
                        .getIdentifier("champion" + p1.championId, "string", ctx.getPackageName());
                int champName2 = ctx.getResources()
                        .getIdentifier("champion" + p2.championId, "string", ctx.getPackageName());

                // A missing name counts as an empty string, so those champions sort before all
                // named ones; the comparison ignores case.
                String name1 = champName1 != 0 ? ctx.getString(champName1) : "";
                String name2 = champName2 != 0 ? ctx.getString(champName2) : "";

                return name1.compareToIgnoreCase(name2);
            }
        });
    }

    public void sortByGames () {
        sortBy(new Comparator<ParentListItem>() {
            @Override
            public int compare(ParentListItem p1, ParentListItem p2) {

                StatsParentListItem parent1 = (StatsParentListItem) p1;
                StatsParentListItem parent2 = (StatsParentListItem) p2;
                Integer numGames1 = parent1.stats.get(GAMES_PLAYED);
                Integer numGames2 = parent2.stats.get(GAMES_PLAYED);

                // The arguments are reversed to give descending order: a champion with 12 games
                // sorts before one with 5.
                return numGames2.compareTo(numGames1);
            }
        });
    }



    /**
     * A linear scan over the parent list in its current order.
     */
    public int indexOfChampion (int championId) {
        for (int i=0; i< a().size(); i++) {
            StatsParentListItem parent = (StatsParentListItem) a().get(i);
            if (parent.championId == championId) {
                return i;
            }
        }
        // A champion that is not found falls back to 0, the same result as a match at the first
        // position.
        return 0;
    }

    class StatsParentViewHolder extends ParentViewHolder {

        public StatsParentViewHolder(View itemView) {
            super(itemView);
        }

    }

    class StatsChildViewHolder extends ChildViewHolder {

        public StatsChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a champion id and the stats map it was given, keeping a reference to that map rather
     * than a copy.
     */
    public static class StatsParentListItem implements ParentListItem {

        int championId;
        Map<StatType, Integer> stats;

        public StatsParentListItem(int championId, Map<StatType, Integer> stats) {
            this.championId = championId;
            this.stats = stats;
        }


        @Override
        public List<StatsParentListItem> a() {
            // Each call returns a new single-element list holding this item, which is what
            // bindChildViewHolder casts back.
            List<StatsParentListItem> childList = new ArrayList<>();
            childList.add(this);
            return childList;
        }

        @Override
        public boolean b() {
            return false;
        }
    }
}

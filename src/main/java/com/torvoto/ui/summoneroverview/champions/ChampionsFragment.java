/*
 * Fragment that shows per-champion ranked stats in an expandable list. As an Otto subscriber,
 * setChampions switches between a pending-download view, an empty-list text and the list,
 * depending on the stats it receives. The adapter exists only after stats with at least one
 * champion have arrived, so the sort menu entries and scrollToChampion do nothing before then.
 */
package com.torvoto.ui.summoneroverview.champions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.views.rvutils.RecyclerListView;
import com.squareup.otto.Subscribe;

public class ChampionsFragment extends Fragment {

    private ChampionsFragmentAdapter adapter;

    @Override
    public void a(Bundle savedInstanceState) {
        f(true);
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.summoner_champions_frag, container, false);
    }

    @Override
    public void d(@Nullable Bundle savedInstanceState) {
        super.d(savedInstanceState);

        DisplayMetrics media = new DisplayMetrics();
        p().getWindowManager().getDefaultDisplay().getMetrics(media);
    }

    /**
     * Does nothing until the view returned by D(), the list view and the adapter all exist.
     */
    public void scrollToChampion (int championId) {
        if (D() != null) {
            RecyclerListView listview = (RecyclerListView) D().findViewById(R.id.fragment_champions_listview);
            if (listview != null && adapter != null) {
                // indexOfChampion returns 0 for an unknown id, so such a call scrolls to the first
                // item.
                int position = adapter.indexOfChampion(championId);
                listview.scrollToItem(position);
                adapter.c(position);
            }
        }
    }

    @Subscribe
    public void setChampions (SummonerRankedStats stats) {

        View progressInfo   = D().findViewById(R.id.fragment_champions_pending_download);
        RecyclerListView listview    = (RecyclerListView) D().findViewById(R.id.fragment_champions_listview);
        View emptyList      =  D().findViewById(R.id.fragment_champions_tvEmptyList);

        // A null value means the stats are not yet downloaded: only the progress view is shown,
        // and the hidden list keeps any earlier adapter.
        if (stats == null) {
            progressInfo.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            emptyList.setVisibility(View.GONE);

        } else if (stats.getStatsByChampion().isEmpty()){

            progressInfo.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);

        } else {
            progressInfo.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.GONE);

            // Each non-empty delivery builds a fresh adapter, which drops any sort chosen from the
            // menu and restores the games-sorted order from buildItems.
            adapter = new ChampionsFragmentAdapter(stats);
            listview.setAdapter(adapter);
        }
    }



    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.summoner_overview_champions_menu, menu);
        super.a(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {

        // Both sort items report the event as handled even when no adapter exists yet; any other
        // id goes to super.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.summoner_overview_champion_menu_sort_by_name:
                if (adapter != null) {
                    adapter.sortByName(o());
                }
                break;

            case R.id.summoner_overview_champion_menu_sort_by_games:
                if (adapter != null) {
                    adapter.sortByGames();
                }
                break;

            default:
                result = super.a(item);
        }

        return result;
    }

    @Override
    public void E() {
        super.E();
        BusProvider.getBus().b(this);
    }

    @Override
    public void F() {
        super.F();
        BusProvider.getBus().c(this);
    }


}

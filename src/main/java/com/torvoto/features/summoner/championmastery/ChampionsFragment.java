package com.torvoto.features.summoner.championmastery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.features.shared.views.RecyclerListView;
import com.torvoto.network.api.models.summoner.SummonerChampionMastery;
import com.torvoto.utils.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * Shows a summoner's champion masteries as a list and lets the options menu re-sort it; the list
 * data arrives as events on the bus rather than through arguments.
 */
public class ChampionsFragment extends Fragment {

    private ChampionsFragmentAdapter adapter;

    @Override
    public void b(Bundle savedInstanceState) {
        f(true);
        super.b(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.summoner_champions_frag, container, false);
    }

    public void scrollToChampion(int championId) {
        if (H() == null) return;

        RecyclerListView listView = (RecyclerListView) H().findViewById(R.id.fragment_champions_listview);
        if (listView == null) return;

        if (adapter != null) {
            listView.c(adapter.findPositionByChampionId(championId));
        }
    }

    @Subscribe
    public void setChampionMasteries(SummonerChampionMastery mastery) {
        // Runs only while registered on the bus, so the view looked up by H() is expected to exist
        // here; nothing in this method checks it for null.
        View pendingDownload = H().findViewById(R.id.fragment_champions_pending_download);
        RecyclerListView listView = (RecyclerListView) H().findViewById(R.id.fragment_champions_listview);
        View empty = H().findViewById(R.id.fragment_champions_tvEmptyList);

        // A null mastery means the download has not finished, so only the pending indicator shows.
        if (mastery == null) {
            pendingDownload.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
        } else if (mastery.getEntries().length == 0) {
            pendingDownload.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            pendingDownload.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);

            // Each new mastery replaces the adapter, so a sort picked earlier applies only to the
            // list it was picked on.
            adapter = new ChampionsFragmentAdapter(mastery);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.summoner_overview_champions_menu, menu);
        super.a(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.summoner_overview_champion_menu_sort_by_level:
                // Sort items still count as handled before data arrives, so the tap does not fall
                // through to the superclass.
                if (adapter != null) adapter.sortByLevel();
                return true;
            case R.id.summoner_overview_champion_menu_sort_by_last_played:
                if (adapter != null) adapter.sortByLastPlayed();
                return true;
            case R.id.summoner_overview_champion_menu_sort_by_name:
                if (adapter != null) adapter.sortByName(q());
                return true;
            default:
                return super.a(item);
        }
    }

    @Override
    public void I() {
        super.I();
        // The registration here is paired with the matching call in J(), so events are taken only
        // between these two callbacks.
        BusProvider.getBus().b(this);
    }

    @Override
    public void J() {
        super.J();
        BusProvider.getBus().c(this);
    }

}

/*
 * Shows a summoner's champion masteries, which arrive as events on the app's Otto bus while the
 * fragment is resumed. Each posted SummonerChampionMastery switches the layout between a pending
 * view, an empty-list message and the list, and a non-empty result gets a new adapter. The options
 * menu sorts through that adapter, and scrollToChampion asks it for a row. Both do nothing until a
 * non-empty result has arrived at least once.
 */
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

public class ChampionsFragment extends Fragment {

    private ChampionsFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this flag the framework would not call onCreateOptionsMenu, so the sort items
        // would never appear.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.summoner_champions_frag, container, false);
    }

    public void scrollToChampion(int championId) {
        // Returns silently when called before the view exists or after it is destroyed.
        if (getView() == null) return;

        RecyclerListView listView = (RecyclerListView) getView().findViewById(R.id.fragment_champions_listview);
        if (listView == null) return;

        if (adapter != null) {
            // The adapter maps the champion id to a list row, so the scroll follows whatever sort
            // order the adapter currently has.
            listView.scrollToPosition(adapter.findPositionByChampionId(championId));
        }
    }

    @Subscribe
    public void setChampionMasteries(SummonerChampionMastery mastery) {
        // Runs only while registered on the bus, so the view looked up by getView() is expected to exist
        // here; nothing in this method checks it for null.
        View pendingDownload = getView().findViewById(R.id.fragment_champions_pending_download);
        RecyclerListView listView = (RecyclerListView) getView().findViewById(R.id.fragment_champions_listview);
        View empty = getView().findViewById(R.id.fragment_champions_tvEmptyList);

        // Exactly one of the three views is visible in each branch; a null event is shown as still
        // pending rather than as an empty list.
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

            // Replaces any earlier adapter; an adapter from an earlier result is kept when a later
            // event is null or empty.
            adapter = new ChampionsFragmentAdapter(mastery);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.summoner_overview_champions_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each sort item returns true even when no adapter exists yet, so the click is
            // consumed and nothing happens.
            case R.id.summoner_overview_champion_menu_sort_by_level:
                if (adapter != null) adapter.sortByLevel();
                return true;
            case R.id.summoner_overview_champion_menu_sort_by_last_played:
                if (adapter != null) adapter.sortByLastPlayed();
                return true;
            case R.id.summoner_overview_champion_menu_sort_by_name:
                if (adapter != null) adapter.sortByName(getContext());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registration here is paired with the matching call in onPause(), so events are taken only
        // between these two callbacks.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops events from arriving after the fragment stops being resumed.
        BusProvider.getBus().unregister(this);
    }

}

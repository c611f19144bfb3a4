/*
 * Shows a champion's lore, rating bars, prices and play rates, all taken from one Champion
 * delivered over the Otto bus. onCreateView binds the four cards, and setChampion hands the same
 * Champion to each of them. The fragment is on the bus only from onResume to onPause, so
 * setChampion runs only after the views have been bound.
 */
package com.torvoto.features.champions.overview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.utils.BusProvider;
import com.squareup.otto.Subscribe;

public class ChampionOverviewFragment extends Fragment {

    LoreView loreView;
    StatsCard statsCard;
    ChampionMainInfo mainInfo;
    ChampionPlayStats playStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.champion_overview_frag, container, false);

        loreView = (LoreView) view.findViewById(R.id.loreView);
        statsCard = (StatsCard) view.findViewById(R.id.statsView);
        mainInfo = (ChampionMainInfo) view.findViewById(R.id.mainInfoView);
        playStats = (ChampionPlayStats) view.findViewById(R.id.playStatsView);

        return view;
    }

    @Subscribe
    public void setChampion(Champion champion) {
        loreView.setText(champion.getLore());
        statsCard.setChampion(champion);
        mainInfo.setChampion(champion);
        // Without percent stats the play-stats card is hidden instead of showing empty rates, and
        // nothing in this method makes it visible again.
        if(champion.hasPercentStats()) {
            playStats.setChampion(champion);
        } else {
            playStats.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause keeps setChampion from running while the fragment is
        // pausing.
        BusProvider.getBus().unregister(this);

        super.onPause();
    }
}

/*
 * Overview tab that fills the lore, stats, price/release and play-stat cards from the Champion
 * delivered on the event bus. onCreateView must have run before a delivery, because setChampion
 * writes straight into the view fields. E registers with the bus after the superclass call, and F
 * unregisters before it.
 */
package com.torvoto.ui.champion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.UiUtils;
import com.squareup.otto.Subscribe;

public class ChampionOverviewFragment extends Fragment {
    LoreView loreView;
    StatsCard statsCard;
    ChampionMainInfo mainInfo;
    ChampionPlayStats playStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.champion_overview_frag, container, false);

        ViewCompat.d(view, true);
        this.loreView = (LoreView) view.findViewById(R.id.loreView);
        this.statsCard = (StatsCard) view.findViewById(R.id.statsView);
        this.mainInfo = (ChampionMainInfo) view.findViewById(R.id.mainInfoView);
        this.playStats = (ChampionPlayStats) view.findViewById(R.id.playStatsView);

        // Extra padding for the ad banner is added only when the app is not ad-free.
        if (!TorvoTo.companion.isAdFree()) {
            UiUtils.addAdBannerPadding(view);
        }

        return view;
    }

    @Subscribe public void setChampion(Champion champ) {
        this.loreView.setText(champ.getLore());

        this.statsCard.setChampion(champ);
        this.mainInfo.setChampion(champ);

        // Champions without play stats get the whole card set to GONE, which also frees its layout
        // space. This method never sets it back to visible.
        if (champ.hasPlayStats()) {
            this.playStats.setChampion(champ);
        } else {
            this.playStats.setVisibility(View.GONE);
        }
    }

    @Override
    public void E() {
        super.E();
        BusProvider.getBus().register(this);
    }

    @Override
    public void F() {
        BusProvider.getBus().unregister(this);
        super.F();
    }
}

/*
 * Card that shows one summoner's icon, name and a combined region-and-level line. The constructor
 * inflates the layout into the card and binds the three child views once; setSummoner fills them
 * from a Summoner and can be called again to replace the shown data.
 */
package com.torvoto.ui.summoneroverview.overview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.Summoner;
import com.torvoto.ui.UiUtils;

public class SummonerMainInfoView extends CardView {

    ImageView summonerIcon;
    TextView summonerName;
    TextView regionAndLevel;

    public SummonerMainInfoView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);

        LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_main_info, this, true);

        summonerIcon = (ImageView) findViewById(R.id.ivOverviewSummonerIcon);
        summonerName = (TextView) findViewById(R.id.tvOverviewSummonerName);
        regionAndLevel = (TextView) findViewById(R.id.ivOverviewRegionAndLevel);
    }

    public void setSummoner(Summoner summoner) {

        summonerName.setText(summoner.getName());

        // The region's string form is turned into display text by UiUtils, then placed together
        // with the level into a localized format string.
        String regionName = UiUtils.getRegionName(getContext(), summoner.getRegion().toString());

        regionAndLevel.setText(String.format(getResources().getString(R.string.summoner_overview_region_and_level), regionName, summoner.getLevel()));

        TorvoTo.Companion.applyLocale()
                .loadProfileIcon(getContext(), summoner.getIcon())
                .into(summonerIcon);
    }
}

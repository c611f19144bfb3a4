/*
 * Shows a summoner's name, a formatted region-and-level line and a profile icon inside a card
 * styled by the greenCardViewStyle theme attribute. The constructor inflates and looks up the
 * child views, so setSummoner can be called any time after construction, and again to rebind.
 */
package com.torvoto.features.summoner.overview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.network.api.models.summoner.Summoner;
import com.torvoto.utils.UiUtils;

public class SummonerMainInfoView extends CardView {
	ImageView iconView;
	TextView nameView;
	TextView regionAndLevelView;

	public SummonerMainInfoView(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.greenCardViewStyle);
		// attachToRoot is true, so the inflated children become children of this card and the
		// findViewById calls below search them.
		LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_main_info, this, true);
		iconView = (ImageView) findViewById(R.id.ivOverviewSummonerIcon);
		nameView = (TextView) findViewById(R.id.tvOverviewSummonerName);
		regionAndLevelView = (TextView) findViewById(R.id.ivOverviewRegionAndLevel);
	}

	public void setSummoner(Summoner summoner) {
		nameView.setText(summoner.getName());
		String region = UiUtils.getRegionName(getContext(), summoner.getRegion().toString());
		regionAndLevelView.setText(String.format(getResources().getString(R.string.summoner_overview_region_and_level), region, String
				.valueOf(summoner.getLevel())));
		TorvoTo.Companion.getBitmapLoader().getProfileIcon(getContext(), summoner.getIcon()).into(iconView);
	}

}

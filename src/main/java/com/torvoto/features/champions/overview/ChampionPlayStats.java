/*
 * A card showing a champion's win, ban and pick rates as percentages. The constructor inflates the
 * layout through initViews, and setChampion formats the three rates with a shared formatter,
 * bolding the win rate when it is above one half.
 */
package com.torvoto.features.champions.overview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.database.staticdata.models.Champion;

import java.text.NumberFormat;

public class ChampionPlayStats extends CardView {

    TextView winRateText;
    TextView banRateText;
    TextView pickRateText;

    public ChampionPlayStats(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.champion_play_stats, this, true);
        winRateText = (TextView) findViewById(R.id.champion_overview_frag_tvWinRate);
        banRateText = (TextView) findViewById(R.id.champion_overview_frag_tvBanRate);
        pickRateText = (TextView) findViewById(R.id.champion_overview_frag_tvPickRate);
    }

    public void setChampion(Champion champion) {
        // getPercentInstance multiplies by 100 and follows the default locale; with at most two
        // fraction digits, 0.51234 shows as "51.23%" in an English locale.
        NumberFormat formatter = NumberFormat.getPercentInstance();
        formatter.setMaximumFractionDigits(2);

        winRateText.setText(formatter.format(champion.getWinPercent()));
        // Only a win fraction strictly above 0.5 is bolded, so exactly 50% stays in the normal
        // weight.
        if (champion.getWinPercent() > 0.5) {
            winRateText.setTypeface(null, Typeface.BOLD);
        }


        banRateText.setText(formatter.format(champion.getBanPercent()));
        pickRateText.setText(formatter.format(champion.getPlayPercent()));
    }
}

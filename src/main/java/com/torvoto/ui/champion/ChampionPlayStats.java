/*
 * Card that shows a champion's win, ban and pick rates as locale percentages with up to two
 * decimals, and bolds the win rate when it is above one half.
 */
package com.torvoto.ui.champion;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;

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
        this.winRateText = (TextView) findViewById(R.id.champion_overview_frag_tvWinRate);
        this.banRateText = ( (TextView) findViewById(R.id.champion_overview_frag_tvBanRate) );
        this.pickRateText = ( (TextView) findViewById(R.id.champion_overview_frag_tvPickRate) );
    }

    public void setChampion(Champion paramChampion) {
        // Rates are fractions that the percent formatter multiplies by 100, so a win rate of
        // 0.52347 shows as 52.35%.
        NumberFormat formatter = NumberFormat.getPercentInstance();
        formatter.setMaximumFractionDigits(2);

        winRateText.setText(formatter.format( paramChampion.getWinRate() ));

        // Only rates strictly above 0.5 turn bold, so exactly 0.5 stays normal. This method never
        // resets the typeface.
        if (paramChampion.getWinRate() > 0.5D) {
            winRateText.setTypeface(null, Typeface.BOLD);
        }

        banRateText.setText(formatter.format( paramChampion.getBanRate() ));
        pickRateText.setText(formatter.format( paramChampion.getPickRate() ));
    }
}

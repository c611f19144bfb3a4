/*
 * Summary card for one champion's ranked stats: setChampionStats looks up the champion and turns a
 * map of stat totals into per-game averages and a wins line. Clicks on the card flip an indicator
 * and are then passed to one outside listener. The card registers itself as its own click listener
 * in the constructor, so the setOnClickListener override keeps that registration apart from the
 * listener callers supply.
 */
package com.torvoto.ui.summoneroverview.champions;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.ui.views.ChampionButton;

import java.util.Map;

import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.ASSISTS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.DEATHS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.GAMES_PLAYED;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.GAMES_WON;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.GOLD_EARNED;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.KILLS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.MINIONS_KILLED;

public class ChampionListItem extends CardView implements View.OnClickListener {

    /**
     * Package-private view references, set by findViewById right after the layout is inflated in
     * the constructor.
     */
    ChampionButton championButton;
    TextView kdaText;
    TextView goldText;
    TextView minionsText;
    TextView gamesText;
    private ViewSwitcher expandableIndicator;

    /**
     * Only one outside listener is kept: a later setOnClickListener call with a listener that is
     * not a card replaces it, and null clears it.
     */
    private View.OnClickListener externalClickListener;

    public ChampionListItem (Context context) {
        // Passes null attributes, so the theme's greenCardViewStyle attribute alone supplies the
        // default card style.
        this(context, null);
    }

    public ChampionListItem (Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        // Inflating with attachToRoot true makes the layout's views children of this card, which
        // the findViewById calls below rely on.
        LayoutInflater.from(getContext())
                .inflate(R.layout.summoner_champions_frag_list_item, this, true);

        championButton  = (ChampionButton) findViewById(R.id.ivChampion);
        kdaText         = (TextView) findViewById(R.id.tvKDA);
        minionsText     = (TextView) findViewById(R.id.tvMinions);
        goldText        = (TextView) findViewById(R.id.tvGold);
        gamesText       = (TextView) findViewById(R.id.tvGames);

        expandableIndicator = (ViewSwitcher) findViewById(R.id.expandableIndicator);
        // This call goes through the override below; because this is a ChampionListItem, it
        // reaches super and makes onClick the view's real handler.
        setOnClickListener(this);
    }

    public void setChampionStats (int championId, Map<SummonerRankedStats.StatType, Integer> stats) {
        Champion c = TorvoTo.instance.getStaticData().getChampion(championId);
        championButton.setChampion(c);

        // A missing GAMES_PLAYED defaults to 1, so the divisions below return the raw totals
        // instead of dividing by zero.
        int totalGames  = stats.containsKey(GAMES_PLAYED) ? stats.get(GAMES_PLAYED) : 1;
        int totalKills  = stats.containsKey(KILLS) ? stats.get(KILLS) : 0;
        int totalDeaths = stats.containsKey(DEATHS) ? stats.get(DEATHS) : 0;
        int totalAssist = stats.containsKey(ASSISTS) ? stats.get(ASSISTS) : 0;
        // Integer division truncates each average: 23 kills over 4 games shows 5, and 7 deaths
        // over 4 games shows 1.
        kdaText.setText(
                totalKills/totalGames + "/" + totalDeaths/totalGames + "/" + totalAssist/totalGames);
        // Gold per game in hundreds, e.g. 51000 gold over 4 games gives 127.5.
        double goldPerGame = stats.containsKey(GOLD_EARNED) ?  stats.get(GOLD_EARNED) / (totalGames * 100.0) : 0.0;
        // Rounds up to whole hundreds and shows thousands, so 127.5 becomes 12.8 and the text reads "12.8k".
        goldPerGame     = Math.ceil(goldPerGame)/10.0;
        goldText.setText(goldPerGame + "k");

        int totalMinions= stats.containsKey(MINIONS_KILLED) ? stats.get(MINIONS_KILLED) : 0;
        int totalWins   = stats.containsKey(GAMES_WON) ? stats.get(GAMES_WON) : 0;
        // Minions per game, truncated like the KDA figures: 610 minions over 4 games shows 152.
        minionsText.setText(Integer.toString(totalMinions/totalGames));
        // Wins and games are passed as format arguments to the summoner_champions_wins string.
        gamesText.setText(getResources().getString(
                R.string.summoner_champions_wins, totalWins, totalGames));
    }

    // The item itself is registered as the real click listener; any other listener is forwarded to
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only a ChampionListItem, which here is this card registering itself from its
        // constructor, is set on the view itself.
        if (listener instanceof ChampionListItem) {
            super.setOnClickListener(listener);
        } else {
            externalClickListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        // The indicator changes on every click before the outside listener runs, even when no
        // outside listener is set.
        expandableIndicator.showNext();
        if (externalClickListener != null) {
            externalClickListener.onClick(v);
        }
    }
}

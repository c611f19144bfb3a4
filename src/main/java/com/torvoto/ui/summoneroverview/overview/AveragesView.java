/*
 * Shows four per-game averages for a summoner on a card: KDA, takedowns, minions and win rate. The
 * data comes either as ranked season totals through setAverages or as a list of games through
 * setAveragesFromHistory. Both reduce their input to totals plus a game count and pass them to the
 * same four private setters. They then call showValues to fade the values in. Each setter divides
 * by the game count, and writes a dash instead when there were no games.
 */
package com.torvoto.ui.summoneroverview.overview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.SummonerMatchHistory;
import com.torvoto.logic.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.ui.UiUtils;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;

public class AveragesView extends CardView {
    /**
     * Looked up once in the constructor from the inflated layout; the four setters and showValues
     * write to them.
     */
    TextView kdaView, takedownsView, minionsView, winrateView;

    public AveragesView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        // Inflating with attachToRoot true makes this card the parent, so the findViewById calls
        // below search its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_averages, this, true);

        kdaView = (TextView) findViewById(R.id.tvAveragesKDA);
        takedownsView = (TextView) findViewById(R.id.tvAveragesTakedowns);
        minionsView = (TextView) findViewById(R.id.tvAveragesMinions);
        winrateView = (TextView) findViewById(R.id.tvAveragesWinrate);
    }

    public void setAverages(SummonerRankedStats stats) {
        // Ranked stats are already season totals, so the game count is the only divisor and no
        // per-game loop is needed.
        int numGames = stats.getStat(SummonerRankedStats.StatType.GAMES_PLAYED);

        setWinrate(stats.getStat(SummonerRankedStats.StatType.GAMES_WON), numGames);

        int kills = stats.getStat(SummonerRankedStats.StatType.KILLS);
        int deaths = stats.getStat(SummonerRankedStats.StatType.DEATHS);
        int assists = stats.getStat(SummonerRankedStats.StatType.ASSISTS);

        // Takedowns add turret kills to kills and assists, so the figure is larger than kills plus
        // assists alone.
        setTakedowns(kills, assists, stats.getStat(SummonerRankedStats.StatType.TURRET_KILLS), numGames);
        // Lane minions and neutral minions are summed into one farm figure before averaging.
        setMinions(stats.getStat(SummonerRankedStats.StatType.MINIONS_KILLED)
                + stats.getStat(SummonerRankedStats.StatType.NEUTRAL_MINIONS_KILLED),
                numGames);
        setKda(kills, deaths, assists, numGames);

        showValues();
    }

    public void setAveragesFromHistory(SummonerMatchHistory history) {
        // Calculate averages from match history
        int numGames = 0;
        // Each game adds one to the count and its stats to the totals. An empty history leaves the
        // count at zero, so every setter below writes a dash.
        int totalKills = 0, totalDeaths = 0, totalAssists = 0;
        int totalBuildingKills = 0;
        int totalMinions = 0;
        int wins = 0;

        for (SummonerMatchHistoryGame game : history.getGames()) {
            numGames++;
            if (game.isWin()) {
                wins++;
            }

            int kills = game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.championsKilled);
            int deaths = game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.numDeaths);
            int assists = game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.assists);

            // Turret kills count as building kills, as in the ranked path.
            int buildingKills = game.getStat(
                    SummonerMatchHistoryGame.MatchHistoryStatType.turretsKilled);

            int minions = game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.minionsKilled);
            int neutralMinions = game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.neutralMinionsKilled);

            totalKills += kills;
            totalBuildingKills += buildingKills;
            totalDeaths += deaths;
            totalAssists += assists;
            // Farm per game includes neutral minions, matching the ranked path.
            totalMinions += minions + neutralMinions;
        }

        setWinrate(wins, numGames);
        setTakedowns(totalKills, totalAssists, totalBuildingKills, numGames);
        setMinions(totalMinions, numGames);
        setKda(totalKills, totalDeaths, totalAssists, numGames);

        showValues();
    }

    private void showValues() {
        // The fade is started on the averages row before the visibility changes below, so those
        // changes are animated instead of applied at once.
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.averagesTableRow), new Fade());
        kdaView.setVisibility(View.VISIBLE);
        takedownsView.setVisibility(View.VISIBLE);
        minionsView.setVisibility(View.VISIBLE);
        winrateView.setVisibility(View.VISIBLE);
    }

    private void setWinrate(int numWins, int numGames) {
        if (numGames > 0) {
            // Math.round on the float percent rounds to the nearest whole number: 7 wins in 12
            // games gives 58.33, shown as "58%".
            winrateView.setText(Math.round(((float) numWins / (float) numGames) * 100.0F) + "%");
        } else {
            winrateView.setText("-");
        }
    }

    private void setTakedowns(int kills, int assists, int buildingKills, int numGames) {
        if (numGames > 0) {
            // Example: 40 kills, 60 assists and 10 turrets over 10 games give 11.0 takedowns per
            // game; the value goes through UiUtils.round with zero places and is cast to int.
            int takedowns = (int) UiUtils.round((double) (kills + assists + buildingKills) / (double) numGames, 0);
            takedownsView.setText(Integer.toString(takedowns));
        } else {
            takedownsView.setText("-");
        }
    }

    private void setMinions(int minions, int numGames) {
        if (numGames > 0) {
            // Example: 1500 minions over 8 games give 187.5 before the zero-place UiUtils.round
            // and the cast to int.
            minionsView.setText(Integer.toString((int) UiUtils.round(((double) minions / (double) numGames), 0)));
        } else {
            minionsView.setText("-");
        }
    }

    private void setKda(int kills, int deaths, int assists, int numGames) {
        // KDA calculation
        if (numGames > 0) {
            // Kills, deaths and assists are each averaged and rounded on their own. The text is
            // therefore per-game counts such as "6/3/9", not a ratio of kills plus assists over
            // deaths.
            int killAverage = (int) UiUtils.round(((double) kills / (double) numGames), 0);
            int deathAverage = (int) UiUtils.round(((double) deaths / (double) numGames), 0);
            int assistAverage = (int) UiUtils.round(((double) assists / (double) numGames), 0);
            String kdaRatio = String.format("%1$s/%2$s/%3$s",
                    killAverage, deathAverage, assistAverage);
            kdaView.setText(kdaRatio);
        } else {
            kdaView.setText("-");
        }
    }
}

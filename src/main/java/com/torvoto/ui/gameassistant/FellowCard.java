/*
 * Renders one player of a live game as a card: champion icon, summoner name with champion game
 * count, average KDA and creep score, and solo-queue rank with league points. The constructor
 * inflates the layout through the overridable inflateLayout and then looks up every child view, so
 * a subclass may swap the layout only if it keeps the same view ids. bind is the entry point. It
 * records showTotals first, because showStats reads that field to choose between account-wide
 * averages and averages on the current champion. Missing stats or leagues hide their rows with
 * INVISIBLE, which keeps the row's space so card heights stay equal.
 */
package com.torvoto.ui.gameassistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.League;
import com.torvoto.logic.models.summoner.Participant;
import com.torvoto.logic.models.summoner.SummonerLeagues;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.ui.UiUtils;

public class FellowCard extends CardView {
    /**
     * Read by showStats; bind overwrites it on every call, so this default only matters before the
     * first bind.
     */
    boolean showTotals = true;
    private ImageView iconView;
    private TextView nameView;
    private TextView kdaView;
    private TextView creepsView;
    private ImageView rankIcon;
    private TextView rankView;
    private TextView pointsView;

    public FellowCard(Context context) {
        // inflateLayout is virtual and runs here, inside the superclass constructor chain, so an
        // override must not rely on fields of its own subclass, which are not yet initialized at
        // that point.
        super(context, null, R.attr.greenCardViewStyle);
        inflateLayout();
        findViews();
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.game_assistant_activity_list_fellow_small, this, true);
    }

    private void findViews() {
        iconView = (ImageView) findViewById(R.id.gameassistant_fellow_icon);
        nameView = (TextView) findViewById(R.id.gameassistant_fellow_name);
        kdaView = (TextView) findViewById(R.id.gameassistant_fellow_kda);
        creepsView = (TextView) findViewById(R.id.tvCreeps);
        rankView = (TextView) findViewById(R.id.tvRank);
        rankIcon = (ImageView) findViewById(R.id.ivRank);
        pointsView = (TextView) findViewById(R.id.tvLP);
        // Keyboard or D-pad focus stays on the card itself instead of moving into its image and
        // text views.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void bind(Participant player, @Nullable SummonerRankedStats stats, @Nullable SummonerLeagues leagues, boolean showTotals) {
        this.showTotals = showTotals;
        String name = player.getSummonerName();
        TorvoTo.Companion.applyLocale().getChampionIcon(getContext(), player.getChampionId()).into(iconView);
        if (stats == null) {
            hideKda();
        } else {
            showStats(stats, player.getChampionId());
            // The count in brackets is the player's games on this champion whatever showTotals
            // says; for example, a player named Foo with 12 games shows as "Foo (12)".
            name += " (" + stats.getChampionStat(player.getChampionId(), SummonerRankedStats.StatType.GAMES_PLAYED) + ")";
        }

        nameView.setText(name);

        if (leagues == null) {
            hideRank();
        } else {
            // Only the solo 5x5 queue is shown; if that lookup yields null, showRank hides the
            // rank row.
            showRank(leagues.getLeagueByQueue(SummonerLeagues.rankedSolo5x5Queue));
        }
    }

    protected void hideRank() {
        rankView.setVisibility(INVISIBLE);
        rankIcon.setVisibility(INVISIBLE);
        pointsView.setVisibility(INVISIBLE);
    }

    @SuppressLint("SetTextI18n")
    protected void showRank(@Nullable League league) {
        if (league != null) {
            rankIcon.setVisibility(VISIBLE);
            TorvoTo.Companion.applyLocale().getTierIcon(getContext(), league.getTier(), league.getDivision()).into(rankIcon);
            rankView.setVisibility(VISIBLE);
            rankView.setText(UiUtils.getTierName(getContext(), league.getTier()) + " " + league.getDivision().toString());
            pointsView.setVisibility(VISIBLE);
            pointsView.setText(String.format(getContext().getString(R.string.game_assistant_league_points), league.getEntry().getLeaguePoints()));
        } else {
            hideRank();
        }
    }

    protected void hideKda() {
        kdaView.setVisibility(INVISIBLE);
        creepsView.setVisibility(INVISIBLE);
    }

    protected void showStats(SummonerRankedStats stats, int championId) {
        if (showTotals) {
            showTotalStats(stats);
        } else {
            showParticipantStats(stats, championId);
        }
    }

    protected void showTotalStats(SummonerRankedStats stats) {
        if (!stats.hasGamesPlayed()) {
            showUnranked();
        } else {
            kdaView.setVisibility(VISIBLE);
            creepsView.setVisibility(VISIBLE);
            int creeps = 0;
            int kda[] = new int[3];
            // Both minion averages are added before the cast, so 150.6 + 20.7 = 171.3 shows as
            // 171; the per-champion path truncates each term first and would show 150 + 20 = 170.
            creeps = (int) (stats.getAverage(SummonerRankedStats.StatType.MINIONS_KILLED) + stats.getAverage(SummonerRankedStats.StatType.NEUTRAL_MINIONS_KILLED));
            // Casting truncates toward zero, so an average of 5.9 kills shows as 5; the three
            // values are joined as kills/deaths/assists, for example 5/3/8.
            kda[0] = (int) stats.getAverage(SummonerRankedStats.StatType.KILLS);
            kda[1] = (int) stats.getAverage(SummonerRankedStats.StatType.DEATHS);
            kda[2] = (int) stats.getAverage(SummonerRankedStats.StatType.ASSISTS);

            creepsView.setText(Integer.toString(creeps));
            kdaView.setText(String.format("%1$s/%2$s/%3$s", kda[0], kda[1], kda[2]));
        }
    }

    protected void showParticipantStats(SummonerRankedStats stats, int championId) {
        // A player who has stats but no games on the current champion is shown as unranked rather
        // than with zeros.
        if (!stats.hasPlayedChampion(championId)) {
            showUnranked();
        } else {
            kdaView.setVisibility(VISIBLE);
            creepsView.setVisibility(VISIBLE);
            int creeps = 0;
            int kda[] = new int[3];
            creeps = (int) stats.getChampionAverage(championId, SummonerRankedStats.StatType.MINIONS_KILLED) + (int) stats.getChampionAverage(championId, SummonerRankedStats.StatType.NEUTRAL_MINIONS_KILLED);
            kda[0] = (int) stats.getChampionAverage(championId, SummonerRankedStats.StatType.KILLS);
            kda[1] = (int) stats.getChampionAverage(championId, SummonerRankedStats.StatType.DEATHS);
            kda[2] = (int) stats.getChampionAverage(championId, SummonerRankedStats.StatType.ASSISTS);

            creepsView.setText(Integer.toString(creeps));
            kdaView.setText(String.format("%1$s/%2$s/%3$s", kda[0], kda[1], kda[2]));
        }
    }

    /**
     * Reuses the KDA text view for the unranked label and hides only the creep count; the rank row
     * is left to showRank.
     */
    private void showUnranked() {
        creepsView.setVisibility(INVISIBLE);

        kdaView.setVisibility(VISIBLE);
        kdaView.setText(getResources().getString(R.string.summoner_overview_ratings_unranked));
    }

}

/*
 * Fragment that shows a summoner's ranked season totals, received as a SummonerRankedStats through
 * the Otto @Subscribe method setRankedStats. onCreateView inflates the layout and binds every text
 * view into fields, and setRankedStats relies on those fields, so it must not run before the view
 * exists. A null stats object means the download is still pending; otherwise the fragment shows
 * either a scrollable table filled by populateStats or a no-stats message. E and F pass the
 * fragment to the shared bus's b and c methods after their superclass calls.
 */
package com.torvoto.ui.summoneroverview.stats;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.UiUtils;
import com.squareup.otto.Subscribe;

public class StatisticsFragment extends Fragment {

    CardView statisticCard;
    View pendingDownloadView;

    TextView kills;
    TextView assists;
    TextView deaths;

    TextView mostKillsPerSession;
    TextView mostDeaths;

    TextView goldEarned;
    TextView minionsKilled;
    TextView neutralMinionsKilled;

    TextView damageDealt;
    TextView physicalDamageDealt;
    TextView magicDamageDealt;
    TextView healingDone;
    TextView damageTaken;
    TextView largestCriticalStrike;

    TextView noStatsFound;
    TableLayout statsTable;

    TextView title;
    NestedScrollView scrollView;
    TextView gamesPlayed;
    TextView gamesWon;

    TextView pentaKills;
    TextView quadraKills;
    TextView tripleKills;
    TextView doubleKills;
    TextView killingSprees;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(
                R.layout.summoner_statistics_frag, container, false);

        noStatsFound = (TextView) view.findViewById(R.id.tvNoStatsFound);
        statsTable = (TableLayout) view.findViewById(R.id.tableLayout);
        pendingDownloadView = view.findViewById(R.id.statistics_pending_download);

        largestCriticalStrike = (TextView) view.findViewById(R.id.tvLargestCriticalStrike);
        damageTaken = (TextView) view.findViewById(R.id.tvDamageTaken);
        healingDone = (TextView) view.findViewById(R.id.tvHealingDone);
        magicDamageDealt = (TextView) view.findViewById(R.id.tvMagicDamageDealt);
        physicalDamageDealt = (TextView) view.findViewById(R.id.tvPhysicalDamageDealt);
        damageDealt = (TextView) view.findViewById(R.id.tvDamageDealt);

        neutralMinionsKilled = (TextView) view.findViewById(R.id.tvNeutralMinionsKilled);
        minionsKilled = (TextView) view.findViewById(R.id.tvMinionsKilled);
        goldEarned = (TextView) view.findViewById(R.id.tvGoldEarned);

        mostDeaths = (TextView) view.findViewById(R.id.tvMostDeaths);
        mostKillsPerSession = (TextView) view.findViewById(R.id.tvMostKillsPerSession);

        deaths = (TextView) view.findViewById(R.id.tvDeaths);
        kills = (TextView) view.findViewById(R.id.tvKills);
        assists = (TextView) view.findViewById(R.id.tvAssists);

        killingSprees = (TextView) view.findViewById(R.id.tvKillingSprees);
        doubleKills = (TextView) view.findViewById(R.id.tvDoubleKills);
        tripleKills = (TextView) view.findViewById(R.id.tvTripleKills);
        quadraKills = (TextView) view.findViewById(R.id.tvQuadraKills);
        pentaKills = (TextView) view.findViewById(R.id.tvPentaKills);
        gamesWon = (TextView) view.findViewById(R.id.tvGamesWon);
        gamesPlayed = (TextView) view.findViewById(R.id.tvGamesPlayed);

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        title = (TextView) view.findViewById(R.id.tvTitle);
        statisticCard = (CardView) view.findViewById(R.id.sVStatisticView);

        return view;
    }

    /**
     * Null signals that stats are not downloaded yet: the pending view is shown and the rest of
     * the screen is left unchanged. Any non-null value hides the pending view first, then
     * hasTotalStats decides between the filled table and the no-stats message.
     */
    @Subscribe
    public void setRankedStats(SummonerRankedStats stats) {
        if (stats == null) {
            showPendingDownload();
            return;
        } else {
            hidePendingDownload();
        }

        if (stats.hasTotalStats()) {
            showRankedStats(stats);
        } else {
            showNoStats();
        }
    }

    private void showPendingDownload() {
        pendingDownloadView.setVisibility(View.VISIBLE);
    }

    private void hidePendingDownload() {
        pendingDownloadView.setVisibility(View.GONE);
    }

    /**
     * Hides the whole scrollable stats area rather than clearing its text, so values from an
     * earlier call stay in the views but are not visible.
     */
    private void showNoStats() {
        scrollView.setVisibility(View.GONE);
        noStatsFound.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the total for the stat type, formatted by UiUtils.formatInteger.
     */
    private String formatStat(SummonerRankedStats stats, SummonerRankedStats.StatType statType) {

        int val = stats.getTotal(statType);
        return UiUtils.formatInteger(val);
    }

    /**
     * Appends the average as a whole percentage: a total of 40 wins with an average of 0.555 gives
     * round(55.5) = 56, so the text is the formatted 40 followed by " (56 %)". Math.round on a
     * double returns a long, hence the cast to int.
     */
    private String formatStatWithPercent(SummonerRankedStats stats, SummonerRankedStats.StatType statType) {

        int val = stats.getTotal(statType);
        int perc = (int) Math.round(stats.getAverage(statType) * 100.0);

        return UiUtils.formatInteger(val) + " (" + UiUtils.formatInteger(perc) + " %)";
    }

    /**
     * Gives the same text as formatStat; populateStats uses it for the combat, gold, minion and
     * damage rows.
     */
    private String formatPlainStat(SummonerRankedStats stats, SummonerRankedStats.StatType statType) {
        return formatStat(stats, statType);
    }


    /**
     * Writes every stat row from the same stats object; games won is the only row that also
     * carries a percentage, while all others show the bare total.
     */
    private void populateStats(SummonerRankedStats stats) {
        gamesPlayed.setText(
                formatStat(stats, SummonerRankedStats.StatType.GAMES_PLAYED));

        gamesWon.setText(
                formatStatWithPercent(stats, SummonerRankedStats.StatType.GAMES_WON));

        pentaKills.setText(
                formatStat(stats, SummonerRankedStats.StatType.PENTA_KILLS));

        quadraKills.setText(
                formatStat(stats, SummonerRankedStats.StatType.QUADRA_KILLS));

        tripleKills.setText(
                formatStat(stats, SummonerRankedStats.StatType.TRIPLE_KILLS));

        doubleKills.setText(
                formatStat(stats, SummonerRankedStats.StatType.DOUBLE_KILLS));

        killingSprees.setText(
                formatStat(stats, SummonerRankedStats.StatType.KILLING_SPREES));

        kills.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.KILLS));

        deaths.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.DEATHS));

        assists.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.ASSISTS));

        mostKillsPerSession.setText(
                formatStat(stats, SummonerRankedStats.StatType.MOST_KILLS_PER_SESSION));

        mostDeaths.setText(
                formatStat(stats, SummonerRankedStats.StatType.MOST_DEATHS_PER_SESSION));

        goldEarned.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.GOLD_EARNED));

        minionsKilled.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.MINIONS_KILLED));

        neutralMinionsKilled.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.NEUTRAL_MINIONS_KILLED));

        damageDealt.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.DAMAGE_DEALT));

        magicDamageDealt.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.MAGIC_DAMAGE_DEALT));

        physicalDamageDealt.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.PHYS_DAMAGE_DEALT));

        healingDone.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.HEALING_DONE));

        damageTaken.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.DAMAGE_TAKEN));

        largestCriticalStrike.setText(
                formatPlainStat(stats, SummonerRankedStats.StatType.LARGEST_CRIT));
    }

    /**
     * Makes the table visible and hides the no-stats message before filling it, reversing
     * showNoStats, so a later call with stats restores the table. The title is a localized format
     * string filled with the stats' season.
     */
    private void showRankedStats(SummonerRankedStats stats) {
        scrollView.setVisibility(View.VISIBLE);
        noStatsFound.setVisibility(View.GONE);

        String titleText = String.format(getString(R.string.summoner_statistics_title),
                                            stats.getSeason());

        title.setText(titleText);

        populateStats(stats);
    }

    /**
     * Runs the superclass E first, then hands this fragment to the bus returned by BusProvider
     * through b.
     */
    @Override
    public void E() {
        super.E();
        BusProvider.getBus().b(this);
    }

    /**
     * Mirror of E: the superclass F runs, then the fragment is passed to the same bus through c.
     */
    @Override
    public void F() {
        super.F();
        BusProvider.getBus().c(this);
    }
}

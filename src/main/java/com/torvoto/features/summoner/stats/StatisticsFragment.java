/*
 * Shows a summoner's ranked statistics in a table and switches between a pending indicator, the
 * stats and a no-stats message. Data arrives as SummonerRankedStats events on the Otto bus, where
 * the fragment is registered only between onStart and onStop. Because onCreateView runs before
 * onStart, the views exist whenever an event is handled. A null event means the stats are still
 * pending; a non-null one hides the pending view and then either binds every field or shows the
 * no-stats message.
 */
package com.torvoto.features.summoner.stats;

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
import com.torvoto.network.api.models.summoner.SummonerRankedStats;
import com.torvoto.network.api.models.summoner.SummonerRankedStats.StatType;
import com.torvoto.utils.BusProvider;
import com.torvoto.utils.UiUtils;
import com.squareup.otto.Subscribe;

public class StatisticsFragment extends Fragment {
	TextView largestCrit;
	TextView damageTaken;
	TextView healingDone;
	TextView magicDamageDealt;
	TextView damageDealt;
	TextView physDamageDealt;
	TextView neutralMinionsKilled;
	TextView minionsKilled;
	TextView goldEarned;
	TextView deaths;
	TextView kills;
	TextView assists;
	TextView mostKillsPerSession;
	TextView mostDeaths;
	CardView statisticView;
	NestedScrollView scrollView;
	TextView noStatsFound;
	TableLayout tableLayout;
	TextView gamesPlayed;
	TextView gamesWon;
	TextView pentaKills;
	TextView quadraKills;
	TextView tripleKills;
	TextView doubleKills;
	TextView killingSprees;
	View pendingDownload;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The handlers below use these views without null checks, so each id must exist in this
		// layout.
		View root = inflater.inflate(R.layout.summoner_statistics_frag, container, false);
		noStatsFound = (TextView) root.findViewById(R.id.tvNoStatsFound);
		tableLayout = (TableLayout) root.findViewById(R.id.tableLayout);
		pendingDownload = root.findViewById(R.id.statistics_pending_download);

		largestCrit = (TextView) root.findViewById(R.id.tvLargestCriticalStrike);
		damageTaken = (TextView) root.findViewById(R.id.tvDamageTaken);
		healingDone = (TextView) root.findViewById(R.id.tvHealingDone);
		magicDamageDealt = (TextView) root.findViewById(R.id.tvMagicDamageDealt);
		physDamageDealt = (TextView) root.findViewById(R.id.tvPhysicalDamageDealt);
		damageDealt = (TextView) root.findViewById(R.id.tvDamageDealt);
		neutralMinionsKilled = (TextView) root.findViewById(R.id.tvNeutralMinionsKilled);
		minionsKilled = (TextView) root.findViewById(R.id.tvMinionsKilled);
		goldEarned = (TextView) root.findViewById(R.id.tvGoldEarned);
		mostDeaths = (TextView) root.findViewById(R.id.tvMostDeaths);
		mostKillsPerSession = (TextView) root.findViewById(R.id.tvMostKillsPerSession);
		deaths = (TextView) root.findViewById(R.id.tvDeaths);
		kills = (TextView) root.findViewById(R.id.tvKills);
		assists = (TextView) root.findViewById(R.id.tvAssists);

		killingSprees = (TextView) root.findViewById(R.id.tvKillingSprees);
		doubleKills = (TextView) root.findViewById(R.id.tvDoubleKills);
		tripleKills = (TextView) root.findViewById(R.id.tvTripleKills);
		quadraKills = (TextView) root.findViewById(R.id.tvQuadraKills);
		pentaKills = (TextView) root.findViewById(R.id.tvPentaKills);
		gamesWon = (TextView) root.findViewById(R.id.tvGamesWon);
		gamesPlayed = (TextView) root.findViewById(R.id.tvGamesPlayed);

		scrollView = (NestedScrollView) root.findViewById(R.id.scrollView);
		statisticView = (CardView) root.findViewById(R.id.sVStatisticView);
		return root;
	}

	@Subscribe
	public void setRankedStats(SummonerRankedStats stats) {
		// A null event only raises the pending indicator; the scroll view and the no-stats text
		// keep whatever state they had.
		if (stats == null) {
			showPending();
		} else {
			hidePending();
			if (stats.hasStats()) {
				showStats(stats);
			} else {
				showNoStats();
			}
		}
	}

	/**
	 * The pending view is toggled independently of the scroll view and the no-stats text.
	 */
	private void showPending() {
		pendingDownload.setVisibility(View.VISIBLE);
	}

	private void hidePending() {
		pendingDownload.setVisibility(View.GONE);
	}

	/**
	 * Hides the whole scrollable table and shows the message; showStats reverses both
	 * visibilities.
	 */
	private void showNoStats() {
		scrollView.setVisibility(View.GONE);
		noStatsFound.setVisibility(View.VISIBLE);
	}

	private String formatStat(SummonerRankedStats stats, StatType type) {
		// Every table entry passes through UiUtils.formatInteger here, so all fields share one
		// number format.
		int stat = stats.getStat(type);
		return UiUtils.formatInteger(stat);
	}

	private String formatStatWithPercent(SummonerRankedStats stats, StatType type) {
		// The per-game rate is multiplied by 100 and rounded before formatting; for example, 0.537
		// becomes 53.7, then 54, giving the count followed by "(54 %)".
		return formatStat(stats, type) + " (" + UiUtils.formatInteger((int) Math.round((stats.getStatPerGame(type) * 100))) + " %)";
	}

	private String formatCount(SummonerRankedStats stats, StatType type) {
		// Returns exactly what formatStat returns; totals such as kills and gold go through it, so
		// changing it changes all of them at once.
		return formatStat(stats, type);
	}

	private void bindStats(SummonerRankedStats stats) {

		// Games won is the only entry that also shows a percentage; all the others are plain
		// formatted integers.
		gamesPlayed.setText(formatStat(stats, StatType.GAMES_PLAYED));
		gamesWon.setText(formatStatWithPercent(stats, StatType.GAMES_WON));
		pentaKills.setText(formatStat(stats, StatType.PENTA_KILLS));
		quadraKills.setText(formatStat(stats, StatType.QUADRA_KILLS));
		tripleKills.setText(formatStat(stats, StatType.TRIPLE_KILLS));
		doubleKills.setText(formatStat(stats, StatType.DOUBLE_KILLS));
		killingSprees.setText(formatStat(stats, StatType.KILLING_SPREES));

		// Kills, deaths and assists are totals shown through formatCount, while the
		// most-per-session values below use formatStat.
		kills.setText(formatCount(stats, StatType.KILLS));
		deaths.setText(formatCount(stats, StatType.DEATHS));
		assists.setText(formatCount(stats, StatType.ASSISTS));
		mostKillsPerSession.setText(formatStat(stats, StatType.MOST_KILLS_PER_SESSION));
		mostDeaths.setText(formatStat(stats, StatType.MOST_DEATHS_PER_SESSION));

		goldEarned.setText(formatCount(stats, StatType.GOLD_EARNED));
		minionsKilled.setText(formatCount(stats, StatType.MINIONS_KILLED));
		neutralMinionsKilled.setText(formatCount(stats, StatType.NEUTRAL_MINIONS_KILLED));

		damageDealt.setText(formatCount(stats, StatType.DAMAGE_DEALT));
		magicDamageDealt.setText(formatCount(stats, StatType.MAGIC_DAMAGE_DEALT));
		physDamageDealt.setText(formatCount(stats, StatType.PHYS_DAMAGE_DEALT));

		healingDone.setText(formatCount(stats, StatType.HEALING_DONE));
		damageTaken.setText(formatCount(stats, StatType.DAMAGE_TAKEN));
		largestCrit.setText(formatCount(stats, StatType.LARGEST_CRIT));
	}

	private void showStats(SummonerRankedStats stats) {
		// Making the table visible before binding undoes an earlier showNoStats call.
		scrollView.setVisibility(View.VISIBLE);
		noStatsFound.setVisibility(View.GONE);
		bindStats(stats);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration is paired with unregistration in onStop; Otto does not deliver events
		// posted while the fragment is unregistered.
		BusProvider.getBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		BusProvider.getBus().unregister(this);
	}

}

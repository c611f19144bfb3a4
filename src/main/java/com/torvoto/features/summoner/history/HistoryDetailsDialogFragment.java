/*
 * Shows a full-screen dialog with the details of one game from a summoner's match history. The
 * fragment receives only a list position in its arguments. In onCreate it resolves the game and
 * the summoner through the host activity, which onAttach captures as the nested listener.
 * onCreateView inflates the layout and fills it in four passes: a summary header, spell and item
 * icons, a statistics table whose rows depend on the map, and a two-column table that pairs each
 * player on one team with the player at the same index on the other. The instance is retained
 * across configuration changes, so the resolved game and summoner survive while the views are
 * rebuilt.
 */
package com.torvoto.features.summoner.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.features.shared.dialogfragments.FullscreenDialogFrgment;
import com.torvoto.network.api.models.summoner.Summoner;
import com.torvoto.network.api.models.summoner.SummonerMatchHistory;
import com.torvoto.network.api.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.network.api.models.summoner.TeamPlayer;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.BitmapLoader;
import com.torvoto.utils.Logger;
import com.torvoto.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Can only attach to an activity that implements HistoryDetailsDialogFragmentInteractionListener;
 * any other host makes onAttach throw.
 */
public class HistoryDetailsDialogFragment extends FullscreenDialogFrgment implements View.OnClickListener {
	/**
	 * Set in onAttach and cleared in onDetach; onCreate fails with a RuntimeException if it is
	 * still null at that point.
	 */
	private HistoryDetailsDialogFragmentInteractionListener listener;
	Logger logger = TorvoTo.Companion.getLogger();
	public static final String TAG = "HistoryDetailsDialogFragment";

	/**
	 * Resolved once in onCreate from the host and read by every bind step, including the click
	 * handlers that use summoner's region.
	 */
	SummonerMatchHistoryGame game;
	int historyPosition;
	Summoner summoner;

	/**
	 * Holds a color resource id, not a color value; createStatRow resolves it through
	 * getResources().getColor when highlighting a row.
	 */
	int highlightColor = R.color.tableHighlightColor;
	/**
	 * Row parity for the statistics table. addStatRow passes the current value for the row it
	 * builds and then flips it, so starting from false the first row is plain, the second
	 * highlighted, and so on. The field is not reset when onCreateView runs again.
	 */
	boolean alternateRow = false;

	public HistoryDetailsDialogFragment() {

	}


	/**
	 * Only the index travels in the bundle. The game object itself is fetched from the host in
	 * onCreate, so it is never stored in the arguments.
	 */
	public static HistoryDetailsDialogFragment newInstance(int historyPosition) {
		HistoryDetailsDialogFragment frag = new HistoryDetailsDialogFragment();
		Bundle args = new Bundle();
		args.putInt("historyPosition", historyPosition);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both the argument bundle and the host listener must exist before any field is read;
		// listener is set in onAttach(Activity), so that call has to come first.
		if (getArguments() == null || listener == null) {
			logger.error(TAG, "argmuents missing");
			throw new RuntimeException("Arguments Missing");
		}

		historyPosition = getArguments().getInt("historyPosition");

		// List.get throws IndexOutOfBoundsException if the host's game list is shorter than the
		// stored position, for example position 12 with only 10 games.
		game = listener.getMatchHistory().getGames().get(historyPosition);
		summoner = listener.getSummoner();

		super.onCreate(savedInstanceState);

		// A retained fragment does not get onCreate again on a configuration change, so game and
		// summoner keep the values from this first lookup while onCreateView rebuilds the views.
		setRetainInstance(true);

		// Because it is called from onCreate, this logs one analytics event per fragment instance
		// rather than one per view rebuild.
		trackDetailsView();
	}

	/**
	 * Sends the region enum's name as the only property. summoner must already be assigned, which
	 * is why the call comes last in onCreate.
	 */
	private void trackDetailsView() {
		HashMap<String,Object> properties = new HashMap<>();
		properties.put("region",summoner.getRegion().name());
		Analytics.INSTANCE.logEvent("summoner_history_details",properties);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.summoner_history_frag_dialog_details,container,false);

		// Each step writes into the freshly inflated view tree. The two table steps append rows,
		// and a new inflation on every call keeps those rows from being added twice.
		bindSummary(view);
		bindItemImages(view);
		bindStatistics(view);
		bindTeams(view);

		return view;
	}

	@SuppressLint("StringFormatInvalid")
	void bindSummary(View view){
		ImageView ivChampion = (ImageView)view.findViewById(R.id.history_details_ivChampion);
		// Takes the champion id from the participant record that the game returns for the viewed
		// summoner's id, and loads that champion's icon for the header.
		TorvoTo.Companion.getBitmapLoader().getChampionIcon(getContext(),this.game.getPlayerBySummonerName(summoner.getSummonerId()).getChampionId()).into(ivChampion);

		TextView tvQueueType = (TextView)view.findViewById(R.id.history_details_tvQueueType);
		tvQueueType.setText(UiUtils.getGameTypeName(game.getGameMode(),game.getSubType(), tvQueueType.getContext()));

		TextView tvMapName = (TextView)view.findViewById(R.id.history_details_tvMapName);
		tvMapName.setText(UiUtils.getMapName(game.getMapId(),getActivity()));

		TextView tvKDA = (TextView)view.findViewById(R.id.history_details_tvKDA);
		// Positional arguments give kills/deaths/assists: values 7, 2 and 11 become "7/2/11".
		tvKDA.setText(String.format("%1$s/%2$s/%3$s",
				game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.championsKilled),
				game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.numDeaths),
				game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.assists)));

		TextView tvCreeps = (TextView)view.findViewById(R.id.tvCreeps);
		// The creep count adds lane minions and neutral minions before converting to text: 150 and
		// 32 show as "182".
		tvCreeps.setText(Integer.toString(game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.minionsKilled)
				+ game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.neutralMinionsKilled)));

		// Map 8 shows a Dominion rank icon for the top three scores
		if(game.getMapId() == 8){
			ImageView ivDominionRank = (ImageView)view.findViewById(R.id.dominionRankIcon);

			int resId = 0;
			// Only ranks 1 to 3 pick a drawable. Any other rank leaves resId at 0, so nothing is
			// loaded and the icon keeps the visibility the layout gave it.
			switch(game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.totalScoreRank)){
				case 1:
					resId = R.drawable.dominion_icon_1;
					break;
				case 2:
					resId = R.drawable.dominion_icon_2;
					break;
				case 3:
					resId = R.drawable.dominion_icon_3;
					break;
			}

			if(resId != 0) {
				TorvoTo.Companion.getBitmapLoader().loadDrawable(resId).fit().into(ivDominionRank);
				ivDominionRank.setVisibility(View.VISIBLE);
			}
		}

		TextView tvTime = (TextView)view.findViewById(R.id.history_details_tvTime);
		// The time is relative to now with minute resolution, so spans shorter than a minute are
		// reported in minutes, not seconds.
		tvTime.setText(DateUtils.getRelativeTimeSpanString(game.getCreateDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));

		// A zero play time leaves the duration text as the layout set it. Otherwise the division
		// by 60 truncates: 1859 gives 30, which is passed as a string into the duration format.
		if(game.getTimePlayed() != 0){
			TextView tvDuration = (TextView)view.findViewById(R.id.history_details_tvDuration);
			int minutes = game.getTimePlayed() / 60;
			tvDuration.setText(String.format(getString(R.string.summoner_history_game_duration),Integer.toString(minutes)));
		}
	}

	/**
	 * Each item stat value is used directly as an item id for the icon lookup. item6 goes to the
	 * trinket slot and item0 to item5 go to the six inventory slots.
	 */
	void bindItemImages(View view){
		BitmapLoader bitmapLoader = TorvoTo.Companion.getBitmapLoader();
		ImageView imgSpell1 = (ImageView)view.findViewById(R.id.history_details_spell1);
		bitmapLoader.getSpellIcon(getContext(), game.getSpell1()).into(imgSpell1);

		ImageView imgSpell2 = (ImageView)view.findViewById(R.id.history_details_spell2);
		bitmapLoader.getSpellIcon(getContext(),game.getSpell2()).into(imgSpell2);

		ImageView imgTrinket = (ImageView)view.findViewById(R.id.history_details_trinket);
		bitmapLoader.getItemIcon(getContext(), (int) this.game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.item6)).into(imgTrinket);

		ImageView imgItem0 = (ImageView)view.findViewById(R.id.history_details_item0);
		bitmapLoader.getItemIcon(getContext(),(int)game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.item0)).into(imgItem0);
		ImageView imgItem1 = (ImageView)view.findViewById(R.id.history_details_item1);
		bitmapLoader.getItemIcon(getContext(),(int)game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.item1)).into(imgItem1);
		ImageView imgItem2 = (ImageView)view.findViewById(R.id.history_details_item2);
		bitmapLoader.getItemIcon(getContext(),(int)game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.item2)).into(imgItem2);
		ImageView imgItem3 = (ImageView)view.findViewById(R.id.history_details_item3);
		bitmapLoader.getItemIcon(getContext(), (int) game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.item3)).into(imgItem3);
		ImageView imgItem4 = (ImageView)view.findViewById(R.id.history_details_item4);
		bitmapLoader.getItemIcon(getContext(),(int)game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.item4)).into(imgItem4);
		ImageView imgItem5 = (ImageView)view.findViewById(R.id.history_details_item5);
		bitmapLoader.getItemIcon(getContext(),(int)game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.item5)).into(imgItem5);
	}

	void bindStatistics(View view){
		TableLayout table = (TableLayout)view.findViewById(R.id.tbStatistics);
		// Each row below is added only when its key is present, so stats missing for this game
		// leave no empty row. The order of the checks is the order of the rows on screen.
		Map<SummonerMatchHistoryGame.MatchHistoryStatType,Integer> stats = game.getAllStats();

		// Map 8, the same map that gets the rank icon in bindSummary, uses a score and capture
		// list that starts with the score rank. Every other map uses the damage, gold, minion and
		// ward list. A few stats appear in both lists, at different positions.
		if(game.getMapId() != 8) {
			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageDealt)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalDamageDealt), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageDealt)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageTaken)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalDamageTaken), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageTaken)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.goldEarned)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalGoldEarned), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.goldEarned)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalHeal)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalHeal), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalHeal)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.largestKillingSpree)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_largestKillingSpree), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.largestKillingSpree)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.largestMultiKill)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_largestmultikill), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.largestMultiKill)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.magicDamageDealtPlayer)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalMagicDamageDealt), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.magicDamageDealtPlayer)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.physicalDamageDealtPlayer)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalPhysicalDamageDealt), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.physicalDamageDealtPlayer)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.minionsKilled)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalMinionKills), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.minionsKilled)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.neutralMinionsKilled)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalNeutralMinionsKilled), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.neutralMinionsKilled)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.getNeutralMinionsKilledEnemyJungle)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_counterjungledMinions), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.getNeutralMinionsKilledEnemyJungle)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.magicDamageTaken)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalMagicDamageTaken), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.magicDamageTaken)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.physicalDamageTaken)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalPhysicalDamageTaken), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.physicalDamageTaken)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalTimeSpentDead)) {
				// For time-based stats only the label gets a seconds suffix; the value is shown as
				// stored.
				table.addView(addStatRow(getResources().getString(R.string.stats_totalTimeSpentDead) + " (s)", stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalTimeSpentDead)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalTimeCrowdControlDealt)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalCrowdControlDealt) + " (s)", stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalTimeCrowdControlDealt)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.turretsKilled)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalTurretsKilled), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.turretsKilled)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.barracksKilled)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalInhibitorsKilled), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.barracksKilled)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.wardPlaced)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_wardsPlaced), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.wardPlaced)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.wardKilled)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_wardsKilled), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.wardKilled)));
			}
		} else {
			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalScoreRank)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_scorerank), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalScoreRank)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalPlayerScore)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_score), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalPlayerScore)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.objectivePlayerScore)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_objectivescore), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.objectivePlayerScore)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.combatPlayerScore)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_combatscore), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.combatPlayerScore)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.nodeCapture)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_pointscaptured), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.nodeCapture)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.nodeCaptureAssist)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_pointcapturesassisted), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.nodeCaptureAssist)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.nodeNeutralize)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_pointsneutralized), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.nodeNeutralize)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.nodeNeutralizeAssist)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_pointneutralizationsassisted), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.nodeNeutralizeAssist)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.largestKillingSpree)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_largestKillingSpree), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.largestKillingSpree)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.largestMultiKill)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_largestmultikill), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.largestMultiKill)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageDealt)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalDamageDealt), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageDealt)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalHeal)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalHeal), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalHeal)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageTaken)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalDamageTaken), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.totalDamageTaken)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.goldEarned)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalGoldEarned), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.goldEarned)));
			}

			if (stats.containsKey(SummonerMatchHistoryGame.MatchHistoryStatType.minionsKilled)) {
				table.addView(addStatRow(getResources().getString(R.string.stats_totalMinionKills), stats.get(SummonerMatchHistoryGame.MatchHistoryStatType.minionsKilled)));
			}
		}
	}

	/**
	 * All statistics rows pass through here, which keeps the highlight parity advancing by exactly
	 * one per added row.
	 */
	private View addStatRow(String name, int value){
		View view = createStatRow(name,value, alternateRow);

		alternateRow = !alternateRow;
		return view;
	}

	private View createStatRow(String name, int value, boolean highlight){
		// The rounded density from UiUtils scales the 5-unit gap set below; at density 2 the name
		// column gets a 10 px right margin.
		double scale = UiUtils.getDensityRounded(getActivity());

		TableRow row = new TableRow(getActivity());
		// getDimension already returns pixels, so the padding is applied on all four sides without
		// further scaling.
		int px = (int)row.getResources().getDimension(R.dimen.default_margin);
		row.setPadding(px,px,px,px);

		if (highlight){
			row.setBackgroundColor(getResources().getColor(highlightColor));
		}

		TextView tvName = new TextView(row.getContext());
		int s = R.style.TextAppearance_Body;
		tvName.setTextAppearance(tvName.getContext(),s);

		TextView tvValue = new TextView(row.getContext());
		tvValue.setTextAppearance(tvName.getContext(), s);

		tvName.setText(name);
		tvValue.setText(UiUtils.formatInteger(value));

		// addView gives each new TextView TableRow.LayoutParams. The cast below depends on that,
		// because before being added the TextView has no layout params at all.
		row.addView(tvName);
		row.addView(tvValue);

		TableRow.LayoutParams params = (TableRow.LayoutParams)tvName.getLayoutParams();
		params.rightMargin = (int)(5 * scale);

		tvName.setLayoutParams(params);
		return row;
	}

	/**
	 * Builds one TableRow per index, with the left cell from getTeamPlayers and the right cell
	 * from getOpposingPlayers. Each present player becomes a clickable cell showing a name and a
	 * champion icon, and a missing one becomes a placeholder so the two columns stay aligned.
	 */
	void bindTeams(View view){
		TableLayout table = (TableLayout)view.findViewById(R.id.tbTeams);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		BitmapLoader bitmapLoader = TorvoTo.Companion.getBitmapLoader();

		List<TeamPlayer> usTeam = game.getTeamPlayers();
		List<TeamPlayer> themTeam = game.getOpposingPlayers();

		// The row count is the larger team size. With 5 and 4 players, five rows are built and the
		// fifth row's right cell is a placeholder.
		List<TeamPlayer> longerList = usTeam;

		if(usTeam.size() < themTeam.size())
			longerList = themTeam;

		for(int i = 0; i < longerList.size(); i++){
			TeamPlayer usTeamPlayer = null;
			TeamPlayer themTeamPlayer = null;

			// The size checks let the shorter team yield null at indexes past its end instead of
			// throwing.
			if(game.getTeamPlayers().size() > 0 && game.getTeamPlayers().size() > i) {
				usTeamPlayer = game.getTeamPlayers().get(i);
			}

			if(game.getOpposingPlayers().size() > 0 && game.getOpposingPlayers().size() > i){
				themTeamPlayer = game.getOpposingPlayers().get(i);
			}


			TableRow tbRow = new TableRow(table.getContext());
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// A bottom margin of one rounded density unit leaves a thin gap between team rows.
			params.setMargins(0,0,0, (int)UiUtils.getDensityRounded(tbRow.getContext()));
			tbRow.setLayoutParams(params);

			if(usTeamPlayer!= null){
				View teamView = inflater.inflate(R.layout.summoner_history_frag_dialog_details_team_member,tbRow,false);
				TextView tvName = (TextView)teamView.findViewById(R.id.history_details_team_member_tvName);
				String name = "";

				// Without a summoner name the champion name is shown instead
				if(usTeamPlayer.getName().equals("")){
					try {
						Champion champion = TorvoTo.Companion.getChampionDao().getById(usTeamPlayer.getChampionId());
						name = champion.getName();
					}catch(Exception e){
						// If the lookup throws, the error is logged and the name stays empty, so
						// one failed lookup does not stop the rest of the table.
						logger.error("Failed to set champion name",e.toString());
					}

				}else{
					name = usTeamPlayer.getName();
				}

				tvName.setText(name);

				ImageView ivChampion = (ImageView)teamView.findViewById(R.id.history_details_team_member_ivChampionIcon);
				bitmapLoader.getChampionIcon(this.getContext(),usTeamPlayer.getChampionId()).into(ivChampion);
				// The anonymous listener needs an effectively final copy, because usTeamPlayer is
				// reassigned on each loop pass.
				final TeamPlayer finalUsTeamPlayer = usTeamPlayer;

				teamView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
						// Opens the download dialog for the clicked player's summoner id, always
						// using the region of the summoner whose history is shown.
						TorvoTo.Companion.getActivityTransitionManager().showSummonerDownloadDialog(HistoryDetailsDialogFragment.this.getActivity().getSupportFragmentManager(), finalUsTeamPlayer.getSummonerId(),summoner.getRegion().toString());
					}
				});

				// Inflating with tbRow as parent gives TableRow.LayoutParams, which extend
				// LinearLayout.LayoutParams, so this cast holds. The right margin separates the
				// left column from the right one.
				LinearLayout.LayoutParams tbParams = (LinearLayout.LayoutParams)teamView.getLayoutParams();
				tbParams.setMargins(0,0, (int) UiUtils.getDensityRounded(tbRow.getContext()),0);
				teamView.setLayoutParams(tbParams);

				tbRow.addView(teamView);
			} else {
				// An empty left cell gets a bare frame with the same right margin as a real cell,
				// so the right column keeps its position.
				FrameLayout spaceHolder = new FrameLayout(tbRow.getContext());
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				frameParams.setMargins(0,0,(int)UiUtils.getDensityRounded(tbRow.getContext()),0);
				spaceHolder.setLayoutParams(frameParams);
				tbRow.addView(spaceHolder);
			}

			if(themTeamPlayer != null){
				View teamView = inflater.inflate(R.layout.summoner_history_frag_dialog_details_team_member,tbRow,false);
				TextView tvName = (TextView)teamView.findViewById(R.id.history_details_team_member_tvName);
				String name = "";

				// Mirrors the left cell's name fallback. This cell gets no margin, because it is
				// the last one in the row.
				if(themTeamPlayer.getName().equals("")){
					try {
						Champion champion = TorvoTo.Companion.getChampionDao().getById(themTeamPlayer.getChampionId());
						name = champion.getName();
					}catch(Exception e){
						logger.error("Failed to set champion name",e.toString());
					}

				}else{
					name = themTeamPlayer.getName();
				}

				tvName.setText(name);

				ImageView ivChampion = (ImageView)teamView.findViewById(R.id.history_details_team_member_ivChampionIcon);
				bitmapLoader.getChampionIcon(this.getContext(),themTeamPlayer.getChampionId()).into(ivChampion);

				final TeamPlayer finalThemTeamPlayer = themTeamPlayer;

				teamView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {

						// Like the left column, this uses the viewed summoner's region, not a
						// region from the opposing player.
						TorvoTo.Companion.getActivityTransitionManager().showSummonerDownloadDialog(HistoryDetailsDialogFragment.this.getActivity().getSupportFragmentManager(), finalThemTeamPlayer.getSummonerId(),summoner.getRegion().toString());
					}
				});

				tbRow.addView(teamView);
			} else {
				// Invisible placeholder keeps the column width
				View teamView = inflater.inflate(R.layout.summoner_history_frag_dialog_details_team_member,tbRow,false);
				teamView.setVisibility(View.INVISIBLE);
				tbRow.addView(teamView);
			}

			// Each row is appended only after both of its cells are added, so every row has
			// exactly two children.
			table.addView(tbRow);
		}

	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface is rethrown as a RuntimeException,
			// which stops the attach.
			listener = (HistoryDetailsDialogFragmentInteractionListener) activity;
		} catch (ClassCastException e){
			logger.error(TAG, "activity must implement " + HistoryDetailsDialogFragmentInteractionListener.class.getSimpleName());
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Drops the reference to the departing activity. A retained instance gets the new
		// activity's listener through onAttach after a configuration change.
		listener = null;
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onDestroyView() {
		// The dismiss message is cleared before the superclass runs, and only while the instance is
		// retained.
		if (getDialog() != null && getRetainInstance()){
			// Clearing the dialog's dismiss message means tearing down its view does not dismiss a
			// retained fragment that will rebuild its view.
			getDialog().setDismissMessage(null);
		}

		super.onDestroyView();
	}

	/**
	 * getMatchHistory must return the history whose game list the stored position indexes, and
	 * getSummoner the summoner used for the header, the analytics region and the click region.
	 */
	public interface HistoryDetailsDialogFragmentInteractionListener {
		SummonerMatchHistory getMatchHistory();
		Summoner getSummoner();
	}
}

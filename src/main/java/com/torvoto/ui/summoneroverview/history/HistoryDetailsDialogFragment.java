/*
 * Shows one game from a summoner's match history in a fullscreen dialog: champion, queue, map,
 * kills/deaths/assists, creeps, time and duration, spells and items, a striped statistics table
 * and both teams side by side. newInstance stores only the game's position, onAttach requires the
 * host activity to implement the nested listener interface, and onCreate uses that listener to
 * fetch the game and the summoner into fields. onCreateView inflates the layout and runs the bind
 * methods, which all read those two fields. Tapping a team member opens that player's summoner
 * page in the viewed summoner's region.
 */
package com.torvoto.ui.summoneroverview.history;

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

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.Summoner;
import com.torvoto.logic.models.summoner.SummonerMatchHistory;
import com.torvoto.logic.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.logic.models.summoner.SummonerMatchHistoryGame.MatchHistoryStatType;
import com.torvoto.logic.models.summoner.TeamPlayer;
import com.torvoto.logic.utils.BitmapLoader;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.views.FullscreenDialogFrgment;
import com.torvoto.utils.Analytics;

import java.util.Map;

public class HistoryDetailsDialogFragment extends FullscreenDialogFrgment implements View.OnClickListener{
    public static final String TAG = HistoryDetailsDialogFragment.class.getSimpleName();
    /**
     * Index into the listener's list of games, restored in onCreate from the value stored by
     * newInstance.
     */
    int historyPosition;
    SummonerMatchHistoryGame game;
    Summoner summoner;
    Logger logger = TorvoTo.instance.initLoggerFromPreferences();

    /**
     * Set in onAttach and cleared in onDetach; onCreate dereferences it, so the fragment must be
     * attached when onCreate runs.
     */
    private HistoryDetailsDialogFragmentInteractionListener interactionListener;
    /**
     * A color resource id, not a color; buildStatRow resolves it only for rows that get
     * highlighted.
     */
    int highlightColor = R.color.tableHighlightColor;
    /**
     * Stripe state shared by every addStatRow call; it starts false, so the first statistics row
     * is plain.
     */
    boolean stripedRow = false;

    /**
     * Only the position travels in the bundle, under the key "historyPosition", which must match
     * the key onCreate reads back; the game itself is looked up again from the host.
     */
    public static HistoryDetailsDialogFragment newInstance(int historyPosition){
        HistoryDetailsDialogFragment frag = new HistoryDetailsDialogFragment();

        Bundle args = new Bundle();
        args.putInt("historyPosition", historyPosition);
        frag.g(args);

        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a value from l() there is no position to look up, so creation fails at once
        // instead of showing an empty dialog.
        if(l() == null){
            logger.error(TAG, "argmuents missing");
            throw new RuntimeException("Arguments Missing");
        }

        historyPosition = l().getInt("historyPosition");

        // The position must index an existing game in the host's current history; both fields are
        // filled before super.onCreate and before any bind method reads them.
        game = interactionListener.getMatchHistory().getGames().get(historyPosition);
        summoner = interactionListener.getSummoner();

        super.onCreate(savedInstanceState);
        e(true);


        Analytics.instance.trackScreen("summoner history game");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // The view is not attached to the container here; every bind method finds its own views
        // inside it.
        View view = inflater.inflate(R.layout.summoner_history_frag_dialog_details, container, false);

        bindSummary(view);
        bindItemIcons(view);
        bindStatistics(view);
        bindTeams(view);

        return view;
    }


    @SuppressLint("StringFormatInvalid")
    void bindSummary(View view){
        ImageView ivChampion = (ImageView) view.findViewById(R.id.history_details_ivChampion);

        // A game without the summoner keeps the layout's icon, as the history list shows it.
        TeamPlayer player = game.getPlayer(summoner.getSummonerId());
        if (player != null) {
            TorvoTo.instance.applyLocale().loadChampionIcon(o(), player.getChampionId()).a(ivChampion);
        }


        TextView tvQueueType = (TextView) view.findViewById(R.id.history_details_tvQueueType);
        // The label depends on both game type and game mode.
        String gameType = UiUtils.getGameTypeName(game.getGameType(), game.getGameMode(), tvQueueType.getContext());
        tvQueueType.setText(gameType);

        TextView tvMapName = (TextView) view.findViewById(R.id.history_details_tvMapName);
        String mapName = UiUtils.getMapName(game.getMapId(), p());
        tvMapName.setText(mapName);

        TextView tvKDA = (TextView) view.findViewById(R.id.history_details_tvKDA);
        // Positional arguments keep the order kills/deaths/assists, e.g. 7, 2 and 11 give
        // "7/2/11".
        tvKDA.setText(String.format("%1$s/%2$s/%3$s", game.getStat(MatchHistoryStatType.championsKilled), game.getStat(MatchHistoryStatType.numDeaths), game.getStat(MatchHistoryStatType.assists)));

        TextView tvCreeps = (TextView) view.findViewById(R.id.tvCreeps);
        // Creeps are lane minions plus neutral minions, e.g. 120 + 34 shows "154".
        tvCreeps.setText(Integer.toString(game.getStat(MatchHistoryStatType.minionsKilled) + game.getStat(MatchHistoryStatType.neutralMinionsKilled)));

        // map 8 shows the dominion score rank icon
        if(game.getMapId() == 8){
            ImageView ivDominionRank = (ImageView) view.findViewById(R.id.dominionRankIcon);
            // Stays 0 for any rank other than 1, 2 or 3, and then the icon view keeps the
            // visibility the layout gives it.
            int res = 0;
            switch (game.getStat(MatchHistoryStatType.totalScoreRank))
            {
                case 1:
                    res = R.drawable.dominion_icon_1;
                    break;
                case 2:
                    res = R.drawable.dominion_icon_2;
                    break;
                case 3:
                    res = R.drawable.dominion_icon_3;
                    break;
            }

            if(res != 0){
                TorvoTo.instance.applyLocale().loadResource(res).a().a(ivDominionRank);
                ivDominionRank.setVisibility(View.VISIBLE);
            }
        }


        TextView tvPlayedDate = (TextView) view.findViewById(R.id.history_details_tvTime);
        // Relative to the current time with minute resolution, so the text reads in minutes or
        // coarser units, never seconds.
        tvPlayedDate.setText(DateUtils.getRelativeTimeSpanString(game.getCreateDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));

        // A zero play time skips the duration, leaving the layout's text in that view.
        if(game.getTimePlayed() != 0) {
            // Integer division drops the remainder, e.g. 1859 becomes 30.
            int duration = game.getTimePlayed() / 60;
            TextView tvDuration = (TextView) view.findViewById(R.id.history_details_tvDuration);
            tvDuration.setText(String.format(a(R.string.summoner_history_game_duration), Integer.toString(duration)));
        }
    }

    /**
     * Fills the two spell views from the game's spells and the item views from the item stats,
     * each stat itemN going to the view history_details_itemN even though the local names count
     * from 1; item6 feeds the trinket view.
     */
    void bindItemIcons(View view){
        BitmapLoader loader = TorvoTo.instance.applyLocale();

        ImageView itemSpell1 = (ImageView) view.findViewById(R.id.history_details_spell1);
        loader.loadSpellIcon(o(), game.getSpell1()).a(itemSpell1);

        ImageView itemSpell2 = (ImageView) view.findViewById(R.id.history_details_spell2);
        loader.loadSpellIcon(o(), game.getSpell2()).a(itemSpell2);

        ImageView itemTrinket = (ImageView) view.findViewById(R.id.history_details_trinket);
        loader.loadItemIcon(o(), game.getStat(MatchHistoryStatType.item6)).a(itemTrinket);

        ImageView itemSlot1 = (ImageView) view.findViewById(R.id.history_details_item0);
        loader.loadItemIcon(o(), game.getStat(MatchHistoryStatType.item0)).a(itemSlot1);

        ImageView itemSlot2 = (ImageView) view.findViewById(R.id.history_details_item1);
        loader.loadItemIcon(o(), game.getStat(MatchHistoryStatType.item1)).a(itemSlot2);

        ImageView itemSlot3 = (ImageView) view.findViewById(R.id.history_details_item2);
        loader.loadItemIcon(o(), game.getStat(MatchHistoryStatType.item2)).a(itemSlot3);

        ImageView itemSlot4 = (ImageView) view.findViewById(R.id.history_details_item3);
        loader.loadItemIcon(o(), game.getStat(MatchHistoryStatType.item3)).a(itemSlot4);

        ImageView itemSlot5 = (ImageView) view.findViewById(R.id.history_details_item4);
        loader.loadItemIcon(o(), game.getStat(MatchHistoryStatType.item4)).a(itemSlot5);

        ImageView itemSlot6 = (ImageView) view.findViewById(R.id.history_details_item5);
        loader.loadItemIcon(o(), game.getStat(MatchHistoryStatType.item5)).a(itemSlot6);
    }

    /**
     * Adds a row only for statistics present in the game's stat map, in a fixed order chosen by
     * map, then always one row for IP earned. Every row goes through addStatRow, so stripes
     * alternate across the whole table.
     */
    void bindStatistics(View view){
        TableLayout tbStats = (TableLayout) view.findViewById(R.id.tbStatistics);

        Map<MatchHistoryStatType, Integer> statistics = game.getStats();

        // On map 8 the score and point-capture figures come first, followed by the general combat,
        // gold and minion totals.
        if(game.getMapId() == 8)
        {
            if(statistics.containsKey(MatchHistoryStatType.totalScoreRank)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_scorerank), statistics.get(MatchHistoryStatType.totalScoreRank)));
            }

            if(statistics.containsKey(MatchHistoryStatType.totalPlayerScore)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_score), statistics.get(MatchHistoryStatType.totalPlayerScore)));
            }

            if(statistics.containsKey(MatchHistoryStatType.objectivePlayerScore)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_objectivescore), statistics.get(MatchHistoryStatType.objectivePlayerScore)));
            }


            if(statistics.containsKey(MatchHistoryStatType.combatPlayerScore)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_combatscore), statistics.get(MatchHistoryStatType.combatPlayerScore)));
            }


            if(statistics.containsKey(MatchHistoryStatType.nodeCapture)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_pointscaptured), statistics.get(MatchHistoryStatType.nodeCapture)));
            }

            if(statistics.containsKey(MatchHistoryStatType.nodeCaptureAssist)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_pointcapturesassisted), statistics.get(MatchHistoryStatType.nodeCaptureAssist)));
            }


            if(statistics.containsKey(MatchHistoryStatType.nodeNeutralize)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_pointsneutralized), statistics.get(MatchHistoryStatType.nodeNeutralize)));
            }

            if(statistics.containsKey(MatchHistoryStatType.nodeNeutralizeAssist)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_pointneutralizationsassisted), statistics.get(MatchHistoryStatType.nodeNeutralizeAssist)));
            }

            if(statistics.containsKey(MatchHistoryStatType.largestKillingSpree)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_largestKillingSpree), statistics.get(MatchHistoryStatType.largestKillingSpree)));
            }

            if(statistics.containsKey(MatchHistoryStatType.largestMultiKill)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_largestmultikill), statistics.get(MatchHistoryStatType.largestMultiKill)));
            }

            if(statistics.containsKey(MatchHistoryStatType.totalDamageDealt)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalDamageDealt), statistics.get(MatchHistoryStatType.totalDamageDealt)));
            }

            if(statistics.containsKey(MatchHistoryStatType.totalHeal)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalHeal), statistics.get(MatchHistoryStatType.totalHeal)));
            }

            if(statistics.containsKey(MatchHistoryStatType.totalDamageTaken)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalDamageTaken), statistics.get(MatchHistoryStatType.totalDamageTaken)));
            }

            if(statistics.containsKey(MatchHistoryStatType.goldEarned)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalGoldEarned), statistics.get(MatchHistoryStatType.goldEarned)));
            }

            if(statistics.containsKey(MatchHistoryStatType.minionsKilled)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalMinionKills), statistics.get(MatchHistoryStatType.minionsKilled)));
            }
        }
        else{

            // On all other maps the table lists damage, gold, healing, sprees, damage split by
            // type, minions, deaths time, crowd control, structures and wards.
            if(statistics.containsKey(MatchHistoryStatType.totalDamageDealt)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalDamageDealt), statistics.get(MatchHistoryStatType.totalDamageDealt)));
            }

            if(statistics.containsKey(MatchHistoryStatType.totalDamageTaken)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalDamageTaken), statistics.get(MatchHistoryStatType.totalDamageTaken)));
            }

            if(statistics.containsKey(MatchHistoryStatType.goldEarned)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalGoldEarned), statistics.get(MatchHistoryStatType.goldEarned)));
            }

            if(statistics.containsKey(MatchHistoryStatType.totalHeal)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalHeal), statistics.get(MatchHistoryStatType.totalHeal)));
            }

            if(statistics.containsKey(MatchHistoryStatType.largestKillingSpree)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_largestKillingSpree), statistics.get(MatchHistoryStatType.largestKillingSpree)));
            }

            if(statistics.containsKey(MatchHistoryStatType.largestMultiKill)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_largestmultikill), statistics.get(MatchHistoryStatType.largestMultiKill)));
            }

            if(statistics.containsKey(MatchHistoryStatType.magicDamageDealtPlayer)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalMagicDamageDealt), statistics.get(MatchHistoryStatType.magicDamageDealtPlayer)));
            }


            if(statistics.containsKey(MatchHistoryStatType.physicalDamageDealtPlayer)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalPhysicalDamageDealt), statistics.get(MatchHistoryStatType.physicalDamageDealtPlayer)));
            }

            if(statistics.containsKey(MatchHistoryStatType.minionsKilled)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalMinionKills), statistics.get(MatchHistoryStatType.minionsKilled)));
            }

            if(statistics.containsKey(MatchHistoryStatType.neutralMinionsKilled)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalNeutralMinionsKilled), statistics.get(MatchHistoryStatType.neutralMinionsKilled)));
            }


            if(statistics.containsKey(MatchHistoryStatType.getNeutralMinionsKilledEnemyJungle)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_counterjungledMinions), statistics.get(MatchHistoryStatType.getNeutralMinionsKilledEnemyJungle)));
            }

            if(statistics.containsKey(MatchHistoryStatType.magicDamageTaken)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalMagicDamageTaken), statistics.get(MatchHistoryStatType.magicDamageTaken)));
            }

            if(statistics.containsKey(MatchHistoryStatType.physicalDamageTaken)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalPhysicalDamageTaken), statistics.get(MatchHistoryStatType.physicalDamageTaken)));
            }


            if(statistics.containsKey(MatchHistoryStatType.totalTimeSpentDead)){
                // The unit suffix is appended after the localized title, so it appears in every
                // language.
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalTimeSpentDead) + " (s)", statistics.get(MatchHistoryStatType.totalTimeSpentDead)));
            }

            if(statistics.containsKey(MatchHistoryStatType.totalTimeCrowdControlDealt)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalCrowdControlDealt) + " (s)", statistics.get(MatchHistoryStatType.totalTimeCrowdControlDealt)));
            }

            if(statistics.containsKey(MatchHistoryStatType.turretsKilled)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalTurretsKilled), statistics.get(MatchHistoryStatType.turretsKilled)));
            }

            if(statistics.containsKey(MatchHistoryStatType.barracksKilled)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_totalInhibitorsKilled), statistics.get(MatchHistoryStatType.barracksKilled)));
            }


            if(statistics.containsKey(MatchHistoryStatType.wardPlaced)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_wardsPlaced), statistics.get(MatchHistoryStatType.wardPlaced)));
            }


            if(statistics.containsKey(MatchHistoryStatType.wardKilled)){
                tbStats.addView(addStatRow(q().getString(R.string.stats_wardsKilled), statistics.get(MatchHistoryStatType.wardKilled)));
            }
        }

        // Added unconditionally and taken from getIpEarned rather than the stat map, so the table
        // is never empty.
        tbStats.addView(addStatRow(q().getString(R.string.stats_ip_earned), game.getIpEarned()));
    }

    /**
     * Builds a row with the current stripe flag and then flips it, e.g. five rows come out plain,
     * highlighted, plain, highlighted, plain.
     */
    private View addStatRow(String key, int value){
        View row = buildStatRow(key, value, stripedRow);

        stripedRow = !stripedRow;

        return row;
    }

    /**
     * Builds a two-column table row: the statistic's title and its value formatted by
     * UiUtils.formatInteger, both in the body text style.
     */
    private View buildStatRow(String key, int value, boolean highlight){
        double density = UiUtils.getDensityRounded(p());

        TableRow row = new TableRow(p());

        // The same default margin is used as padding on all four sides of the row.
        int defmargin = (int) row.getResources().getDimension(R.dimen.default_margin);
        row.setPadding(defmargin, defmargin, defmargin, defmargin);

        // Non-highlighted rows get no background call, so they show whatever lies behind the
        // table.
        if(highlight)
            row.setBackgroundColor(q().getColor(highlightColor));


        TextView tvTitle = new TextView(row.getContext());
       tvTitle.setTextAppearance(tvTitle.getContext(), R.style.TextAppearance_Body);

        TextView tvValue = new TextView(row.getContext());
        tvValue.setTextAppearance(tvTitle.getContext(), R.style.TextAppearance_Body);


        tvTitle.setText(key);
        tvValue.setText(UiUtils.formatInteger(value));


        row.addView(tvTitle);
        row.addView(tvValue);
        // This cast depends on order: only after row.addView has the TextView been given default
        // TableRow layout params, so reading them before adding it would find none.
        TableRow.LayoutParams params = (TableRow.LayoutParams) tvTitle.getLayoutParams();
        // The gap between title and value scales with density, e.g. a rounded density of 2 gives
        // 10 pixels.
        params.rightMargin = (int)(5 * density);
        tvTitle.setLayoutParams(params);

        return row;
    }

    /**
     * Builds one table row per roster slot, the summoner's team on the left and the enemy team on
     * the right, filling missing players with placeholders so the columns stay aligned.
     */
    void bindTeams(View view){
        TableLayout tbTeams = (TableLayout) view.findViewById(R.id.tbTeams);
        LayoutInflater inflater = p().getLayoutInflater();
        BitmapLoader loader = TorvoTo.instance.applyLocale();


        // The row count is the larger team size, e.g. 5 allies and 4 enemies give 5 rows, the last
        // with an empty enemy cell.
        int teamSize = (game.getTeamPlayers().size() > (game.getEnemyPlayers().size())) ? game.getTeamPlayers().size() : game.getEnemyPlayers().size();

        for(int i = 0; i < teamSize; i++){
            // Null when this team has fewer players than the current row index.
            final TeamPlayer myTeamMember = (game.getTeamPlayers().size() > 0 && (game.getTeamPlayers().size()) > i) ? (TeamPlayer) game.getTeamPlayers().get(i) : null;
            final TeamPlayer enemyTeamMember = (game.getEnemyPlayers().size() > 0 && (game.getEnemyPlayers().size()) > i) ? (TeamPlayer) game.getEnemyPlayers().get(i) : null;

            TableRow row = new TableRow(tbTeams.getContext());
            TableLayout.LayoutParams trLayoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A bottom margin of one rounded density unit separates consecutive rows.
            trLayoutParams.setMargins(0, 0, 0, (int)UiUtils.getDensityRounded(row.getContext()));
            row.setLayoutParams(trLayoutParams);



            if(myTeamMember != null) {
                View myTeam = inflater.inflate(R.layout.summoner_history_frag_dialog_details_team_member, row, false);
                TextView tvName = (TextView) myTeam.findViewById(R.id.history_details_team_member_tvName);
                tvName.setText(myTeamMember.getName());
                ImageView ivIcon = (ImageView) myTeam.findViewById(R.id.history_details_team_member_ivChampionIcon);
                loader.loadChampionIcon(o(), myTeamMember.getChampionId()).a(ivIcon);

                myTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tapped player by name, using the region of the summoner whose
                        // history is shown; the captured player is final so each listener keeps
                        // its own row's member.
                        TorvoTo.instance.getNavigator().openSummoner(p().g(), myTeamMember.getName(), summoner.getRegion().toString());
                    }
                });

                // Inflating with the row as parent yields TableRow params, which extend
                // LinearLayout params, so this cast holds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myTeam.getLayoutParams();
                // The right margin on the left cell separates the two columns.
                layoutParams.setMargins(0, 0, (int)UiUtils.getDensityRounded(row.getContext()), 0);
                myTeam.setLayoutParams(layoutParams);
                row.addView(myTeam);
            }
            else{
                // An empty left cell is a bare frame with the same right margin, so enemy cells in
                // short rows stay in the right column.
                FrameLayout fl = new FrameLayout(row.getContext());
                FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                flLayoutParams.setMargins(0, 0, (int)UiUtils.getDensityRounded(row.getContext()), 0);
                fl.setLayoutParams(flLayoutParams);

                row.addView(fl);
            }

            if(enemyTeamMember != null){
                View enemyTeam = inflater.inflate(R.layout.summoner_history_frag_dialog_details_team_member, row, false);

                TextView tvName = (TextView) enemyTeam.findViewById(R.id.history_details_team_member_tvName);
                tvName.setText(enemyTeamMember.getName());
                ImageView ivIcon = (ImageView) enemyTeam.findViewById(R.id.history_details_team_member_ivChampionIcon);
                loader.loadChampionIcon(o(), enemyTeamMember.getChampionId()).a(ivIcon);

                enemyTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TorvoTo.instance.getNavigator().openSummoner(p().g(), enemyTeamMember.getName(), summoner.getRegion().toString());
                    }
                });

                row.addView(enemyTeam);

            }else{
                // The enemy placeholder is a real inflated member view set INVISIBLE rather than
                // GONE, so it still takes up its space and the left column keeps its width.
                View enemyTeam = inflater.inflate(R.layout.summoner_history_frag_dialog_details_team_member, row, false);

                enemyTeam.setVisibility(View.INVISIBLE);

                row.addView(enemyTeam);
            }

            tbTeams.addView(row);
        }
    }




    @Override
    public void onClick(View v) {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity itself must implement the listener; any other host fails here with
            // the cast error wrapped and logged.
            interactionListener = (HistoryDetailsDialogFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            logger.error(TAG, "activity must implement " + HistoryDetailsDialogFragmentInteractionListener.class.getSimpleName());
            throw new RuntimeException(e);
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference to the activity once the fragment leaves it.
        interactionListener = null;
    }

    @Override
    public void onDestroyView() {
        // Clears the dismiss message on b() only when b() exists and B() holds, before the
        // superclass tears the view down.
        if(b() != null && B())
            b().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Supplied by the host activity: the history whose games the position indexes, and the
     * summoner whose id and region the dialog uses.
     */
    public interface HistoryDetailsDialogFragmentInteractionListener{
        SummonerMatchHistory getMatchHistory();
        Summoner getSummoner();
    }
}

/*
 * Builds a striped two-column table of ranked statistics for one champion in code and fills its
 * value cells from a stat map. The constructor runs buildTable, which adds one row per stat
 * through addStatRow or addHighlightedStatRow. Each of those calls createRow and records the row's
 * value TextView in statViews under its stat type. setRankedStatistic later walks statViews, so
 * only stats that received a row are shown, and the table must be built before any values are set.
 */
package com.torvoto.ui.summoneroverview.champions;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.SummonerRankedStats.StatType;
import com.torvoto.ui.UiUtils;

import java.util.HashMap;
import java.util.Map;

import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.ASSISTS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.DAMAGE_DEALT;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.DAMAGE_TAKEN;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.DEATHS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.DOUBLE_KILLS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.GOLD_EARNED;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.HEALING_DONE;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.KILLS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.MAGIC_DAMAGE_DEALT;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.MINIONS_KILLED;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.MOST_DEATHS_PER_SESSION;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.MOST_KILLS_PER_SESSION;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.NEUTRAL_MINIONS_KILLED;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.PENTA_KILLS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.PHYS_DAMAGE_DEALT;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.QUADRA_KILLS;
import static com.torvoto.logic.models.summoner.SummonerRankedStats.StatType.TRIPLE_KILLS;

public class ChampionListItemExtended extends FrameLayout {

    /**
     * Created in buildTable; createRow takes its context from it, so it must exist before any row
     * is made.
     */
    TableLayout table;
    /**
     * Holds one value view per stat type; adding the same type twice would leave the earlier row's
     * value never updated.
     */
    Map<StatType, TextView> statViews = new HashMap<>();
    /**
     * A color resource id, not a color value; it is resolved with getColor each time a highlighted
     * row is added.
     */
    static int highlightColor = R.color.tableHighlightColor;

    public ChampionListItemExtended(Context context) {
        super (context);

        buildTable();
    }

    public void setRankedStatistic (Map<StatType, Integer> stats) {
        // Iterates the rows rather than the map: map entries without a row are ignored, and rows
        // whose stat is missing show 0. The map itself must not be null.
        for (StatType key : statViews.keySet()) {
            Integer value = stats.get(key);
            if (value == null) value = 0;
            statViews.get(key).setText(UiUtils.formatInteger(value));
        }
    }

    private void buildTable () {

        // The frame stays transparent, so only the table, inset by its margins, shows the
        // secondary color.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        table = new TableLayout(getContext());
        table.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
        int defMargin  = (int) getResources().getDimension(R.dimen.default_margin);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The table gets side and bottom margins but no top margin.
        params.setMargins(defMargin, 0, defMargin, defMargin);
        table.setLayoutParams(params);
        table.setPadding(defMargin, defMargin, defMargin, defMargin);

        addView(table);

        // Rows appear in call order, and plain and highlighted calls alternate, so of the 17 rows
        // every second one, 8 in all, is tinted.
        addStatRow(PENTA_KILLS,     getString2(R.string.stats_totalPentaKills));
        addHighlightedStatRow(QUADRA_KILLS,    getString2(R.string.stats_totalQuadraKills));
        addStatRow(TRIPLE_KILLS,    getString2(R.string.stats_totalTripleKills));
        addHighlightedStatRow(DOUBLE_KILLS,    getString2(R.string.stats_totalDoubleKills));
        addStatRow(KILLS,           getString2(R.string.stats_totalChampionsKilled));
        addHighlightedStatRow(DEATHS,          getString2(R.string.stats_totalDeathsPerSession));
        addStatRow(ASSISTS,         getString2(R.string.stats_totalAssists));
        addHighlightedStatRow(MINIONS_KILLED,  getString2(R.string.stats_totalMinionKills));
        addStatRow(NEUTRAL_MINIONS_KILLED,     getString2(R.string.stats_totalNeutralMinionsKilled));
        addHighlightedStatRow(MOST_DEATHS_PER_SESSION, getString2(R.string.stats_maxDeaths));
        addStatRow(MOST_KILLS_PER_SESSION, getString2(R.string.stats_maxChampionsKilled));
        addHighlightedStatRow(GOLD_EARNED,     getString2(R.string.stats_totalGoldEarned));
        addStatRow(DAMAGE_DEALT,    getString2(R.string.stats_totalDamageDealt));
        addHighlightedStatRow(PHYS_DAMAGE_DEALT, getString2(R.string.stats_totalPhysicalDamageDealt));
        addStatRow(MAGIC_DAMAGE_DEALT, getString2(R.string.stats_totalMagicDamageDealt));
        addHighlightedStatRow(HEALING_DONE, getString2(R.string.stats_totalHeal));
        addStatRow(DAMAGE_TAKEN,      getString2(R.string.stats_totalDamageTaken));
    }

    private String getString2 (int resId) {
        return getResources().getString(resId);
    }

    private TableRow addStatRow(StatType stat, String name) {
        TableRow row = createRow(name);
        table.addView(row);

        // Index 1 is the value view because createRow adds the label first and the value second;
        // changing that order would make this cast pick up the label.
        TextView tv = (TextView) row.getChildAt(1);
        statViews.put(stat, tv);

        return row;
    }

    private TableRow addHighlightedStatRow(StatType stat, String name) {
        TableRow row = addStatRow(stat, name);
        // The tint is applied after addStatRow has already put the row into the table and
        // registered its value view.
        row.setBackgroundColor(getResources().getColor(highlightColor));
        return row;
    }

    private TableRow createRow(String key) {
        // MATCH_PARENT width makes each row span the table.
        TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow tableRow = new TableRow(table.getContext());
        tableRow.setLayoutParams(rowParams);

        int defMargin  = (int) getResources().getDimension(R.dimen.default_margin);
        tableRow.setPadding(defMargin, defMargin, defMargin, defMargin);

        // The label view gets left padding to indent it from the row edge.
        TextView keyTextView = new TextView(tableRow.getContext());
        keyTextView.setTextAppearance(getContext(), R.style.TextAppearance_Body);
        keyTextView.setPadding(defMargin, 0, 0, 0);
        keyTextView.setText(key);

        tableRow.addView(keyTextView);
        // The params are read only after addView, because TableRow supplies TableRow.LayoutParams
        // when a child is added without any; before that, getLayoutParams would return null.
        TableRow.LayoutParams params = (TableRow.LayoutParams) keyTextView.getLayoutParams();
        // The right margin keeps the label and the value apart.
        params.setMargins(0, 0, defMargin, 0);
        keyTextView.setLayoutParams(params);

        // The value starts empty; setRankedStatistic fills it later through statViews.
        TextView valueTextView = new TextView(tableRow.getContext());
        valueTextView.setTextAppearance(getContext(), R.style.TextAppearance_Body);
        tableRow.addView(valueTextView);

        return tableRow;
    }
}

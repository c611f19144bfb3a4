/*
 * Tests the summoner overview screen in two ways. The first opens it for a summoner with the
 * staled extra set and waits until the history, champion list, ratings, most-played and averages
 * views are all filled. It then checks the most-played shortcut into the champions tab, champion
 * sorting, and the match details dialog, whose rows open a player's own screen. The second builds
 * a SummonerMatchHistory from five hand-written games and feeds it straight to a
 * SummonerMatchAverages view, checking that lanes are ranked by how often they were played, not by
 * wins.
 */
package com.torvoto.summoner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.features.summoner.SummonerOverviewActivity;
import com.torvoto.features.summoner.history.HistoryDetailsDialogFragment;
import com.torvoto.features.summoner.overview.SummonerMatchAverages;
import com.torvoto.network.api.models.summoner.Summoner;
import com.torvoto.network.api.models.summoner.SummonerMatchHistory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SummonerOverviewTest {
    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * Binds every adapter position into a newly created holder of view type 0 instead of laying
     * out the list, so every row is read whatever the list's size on screen; a row without tvName
     * fails with a NullPointerException.
     */
    private static List<String> rowNames(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void downloadsFillTheFourTabsAndAHistoryRowShowsBothTeams() throws Exception {
        // Level 141 is passed in while the wait expects 142, so the shown level must come from the
        // downloaded data and not from the passed summoner.
        Summoner nordlicht = new Summoner(new JsonParser().parse("{\"summonerId\": \"29384756\", \"name\": \"Nordlicht\","
                + " \"icon\": 1, \"level\": 141, \"region\": \"euw\", \"revisionDate\": 0}").getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SummonerOverviewActivity.class)
                .putExtra("summoner", nordlicht).putExtra("staled", true);
        SummonerOverviewActivity activity = Robolectric.buildActivity(SummonerOverviewActivity.class, intent).setup().get();

        RecyclerView history = activity.findViewById(R.id.history_listview);
        RecyclerView champions = activity.findViewById(R.id.fragment_champions_listview);
        TextView gamesPlayed = activity.findViewById(R.id.tvGamesPlayed);
        TextView level = activity.findViewById(R.id.ivOverviewRegionAndLevel);
        // Each part is filled by its own download, so all conditions are polled together before
        // any assertion.
        Host.await(() -> history.getAdapter() != null && champions.getAdapter() != null
                && gamesPlayed.getText().length() > 0 && level.getText().toString().contains("142")
                && activity.findViewById(R.id.summonerRatings).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.summonerMostPlayed).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.summonerMatchAverages).getVisibility() == View.VISIBLE);
        assertEquals("Nordlicht", ((TextView) activity.findViewById(R.id.tvOverviewSummonerName)).getText().toString());
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals(3, champions.getAdapter().getItemCount());
        // The first most-played entry switches the pager to index 2, the champions tab.
        activity.findViewById(R.id.mostPlayed1).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("Master Yi", "Lee Sin", "Yasuo"), rowNames(champions)); // by level
        // The sort item reorders the same adapter; rowNames binds the rows again, so it reads the
        // new order.
        shadowOf(activity).clickMenuItem(R.id.summoner_overview_champion_menu_sort_by_name);
        assertEquals(Arrays.asList("Lee Sin", "Master Yi", "Yasuo"), rowNames(champions));

        // Laying out the history list creates its child views, so getChildAt(0) is the first match
        // row.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        history.getChildAt(0).performClick();
        Host.idle();
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(HistoryDetailsDialogFragment.TAG);
        ViewGroup teams = details.getView().findViewById(R.id.tbTeams);
        // Five team rows, each holding a player of one team at index 0 and a player of the other
        // at index 1.
        assertEquals(5, teams.getChildCount());
        ViewGroup firstRow = (ViewGroup) teams.getChildAt(0);
        assertEquals("Nordlicht", ((TextView) firstRow.getChildAt(0).findViewById(R.id.history_details_team_member_tvName)).getText().toString());
        assertEquals("Cinder Path", ((TextView) firstRow.getChildAt(1).findViewById(R.id.history_details_team_member_tvName)).getText().toString());
        firstRow.getChildAt(0).performClick(); // a player opens his summoner screen
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Summoner opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("summoner");
        // The screen that opens is for the id of the player that was clicked.
        assertEquals("29384756", opened.getSummonerId());
    }

    @Test
    public void theMostPlayedLaneLeadsTheAveragesWhateverItsWins() {
        // Games are written as single-quoted JSON text, which Gson's JsonParser accepts because it
        // parses leniently.
        StringBuilder games = new StringBuilder();
        // Each entry ends the lane value and opens the stats object; the "}}" appended after it
        // closes stats and then the game.
        for (String game : new String[]{"MID', 'stats': {'win': true", "MID', 'stats': {'win': true",
                "TOP', 'stats': {'win': false", "TOP', 'stats': {'win': false", "TOP', 'stats': {'win': false"}) {
            // A bracket opens the array before the first game and a comma separates the rest; the
            // closing bracket is added when parsing.
            games.append(games.length() == 0 ? "[" : ", ").append("{'mapId': 11, 'createDate': 0, 'gameType': 'MATCHED_GAME',"
                    + " 'gameMode': 'CLASSIC', 'subType': 'NORMAL', 'spell1': 4, 'spell2': 14, 'teamId': 100,"
                    + " 'fellowPlayers': [], 'lane': '").append(game).append("}}");
        }
        SummonerMatchHistory history = new SummonerMatchHistory("1", new JsonParser().parse(games + "]").getAsJsonArray());
        // Built with a null attribute set, as for a view created in code rather than inflated.
        SummonerMatchAverages averages = new SummonerMatchAverages(RuntimeEnvironment.getApplication(), null);
        averages.setAveragesFromHistory(history);
        // Top has 3 of 5 games, 3/5 = 60%, and ranks first although it lost all three; Mid has 2
        // of 5, 40%, and won both.
        assertEquals("60% played as Top", ((TextView) averages.findViewById(R.id.match_averages_role1_playrate)).getText().toString());
        assertEquals("40% played as Mid", ((TextView) averages.findViewById(R.id.match_averages_role2_playrate)).getText().toString());
    }
}

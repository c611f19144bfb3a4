/*
 * Card listing up to four champions, each with a win count, a win rate and an average KDA. The
 * figures come either from ranked per-champion stats through setMostPlayedChampions or are summed
 * from a match history in setMostPlayedChampionsFromMatchHistory. Both fill slots by position with
 * setChampionStats and hide the text of unused slots. Each button carries its champion id as a
 * view tag, and the shared click listener passes that id to the registered
 * OnMostPlayedChampionClickListener.
 */
package com.torvoto.ui.summoneroverview.overview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.SummonerMatchHistory;
import com.torvoto.logic.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.models.summoner.TeamPlayer;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.views.ChampionButton;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;

import java.util.Arrays;
import java.util.List;

public class MostPlayedView extends CardView {
    public interface OnMostPlayedChampionClickListener {
        void onChampionClick(int championId);
    }

    /**
     * Parallel arrays of four: slot i uses button i, wins text i and KDA text i, bound to the
     * numbered layout ids.
     */
    ChampionButton[] championButtons;
    TextView[] winsViews, kdaViews;

    /**
     * Public field, also set by setOnPlayedChampionClickListener; while it is null, clicks are
     * dropped.
     */
    public OnMostPlayedChampionClickListener championClickListener;

    OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is only set in setChampionStats, so a button that never received a champion
            // has no tag and its clicks are ignored.
            if (championClickListener != null && v.getTag() != null) {
                // The cast unboxes the Integer stored by setTag(championId).
                int championId = (int) v.getTag();
                championClickListener.onChampionClick(championId);
            }
        }
    };

    public MostPlayedView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_most_played, this, true);

        // Get views
        championButtons = new ChampionButton[4];
        championButtons[0] = (ChampionButton) findViewById(R.id.mostPlayed1);
        championButtons[1] = (ChampionButton) findViewById(R.id.mostPlayed2);
        championButtons[2] = (ChampionButton) findViewById(R.id.mostPlayed3);
        championButtons[3] = (ChampionButton) findViewById(R.id.mostPlayed4);
        for (ChampionButton button : championButtons) {
            // One listener serves all four buttons; the champion comes from the clicked view's
            // tag, not from the button's position.
            button.setOnClickListener(buttonClickListener);
        }

        winsViews = new TextView[4];
        winsViews[0] = (TextView) findViewById(R.id.mostPlayedWins1);
        winsViews[1] = (TextView) findViewById(R.id.mostPlayedWins2);
        winsViews[2] = (TextView) findViewById(R.id.mostPlayedWins3);
        winsViews[3] = (TextView) findViewById(R.id.mostPlayedWins4);

        kdaViews = new TextView[4];
        kdaViews[0] = (TextView) findViewById(R.id.mostPlayedKDA1);
        kdaViews[1] = (TextView) findViewById(R.id.mostPlayedKDA2);
        kdaViews[2] = (TextView) findViewById(R.id.mostPlayedKDA3);
        kdaViews[3] = (TextView) findViewById(R.id.mostPlayedKDA4);
    }

    public void setOnPlayedChampionClickListener(OnMostPlayedChampionClickListener listener) {
        this.championClickListener = listener;
    }

    public void setMostPlayedChampions(SummonerRankedStats stats) {
        // Always equal to i, so slot order follows the order returned by getMostPlayedChampionIds.
        int championsProcessed = 0;

        Integer[] championIds = stats.getMostPlayedChampionIds();
        // Only the first four ids are used, one per slot.
        for (int i = 0; i < championIds.length && i < 4; i++) {
            int championId = championIds[i];
            int numGames = stats.getChampionStat(championId, SummonerRankedStats.StatType.GAMES_PLAYED);

            setChampionStats(championsProcessed,
                    championId,
                    numGames,
                    stats.getChampionStat(championId, SummonerRankedStats.StatType.GAMES_WON),
                    stats.getChampionStat(championId, SummonerRankedStats.StatType.KILLS),
                    stats.getChampionStat(championId, SummonerRankedStats.StatType.DEATHS),
                    stats.getChampionStat(championId, SummonerRankedStats.StatType.ASSISTS));
            championsProcessed++;
        }

        // Slots from the id count up to the fourth have their texts hidden; hideStats leaves their
        // buttons unchanged.
        if (championIds.length < 4) {
            for (int i = championIds.length; i < 4; i++) {
                hideStats(i);
            }
        }
    }

    public void setMostPlayedChampionsFromMatchHistory(SummonerMatchHistory history) {
        // An id's position in this list is also its slot and its index into the counter arrays
        // below.
        List<Integer> mostPlayedChampions = Arrays.asList(history.getMostPlayedChampionIds());

        // One counter per listed champion, all starting at zero and filled in a single pass over
        // the games.
        int[] championGames = new int[mostPlayedChampions.size()];
        int[] championWins = new int[mostPlayedChampions.size()];
        int[] championKills = new int[mostPlayedChampions.size()];
        int[] championDeaths = new int[mostPlayedChampions.size()];
        int[] championAssists = new int[mostPlayedChampions.size()];

        for (SummonerMatchHistoryGame game : history.getGames()) {
            // The summoner's own entry in the game gives the champion played there.
            TeamPlayer thisPlayer = game.getPlayer(history.getSummonerId());
            // Games without the summoner, or on champions outside the most played list, are skipped.
            if (thisPlayer != null && mostPlayedChampions.contains(thisPlayer.getChampionId())) {
                // Example: with most played ids 64, 11 and 22, a game played on 11 adds to index 1
                // of every counter.
                int index = mostPlayedChampions.indexOf(thisPlayer.getChampionId());
                championGames[index]++;
                if (game.isWin()) {
                    championWins[index]++;
                }
                championKills[index] += game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.championsKilled);

                championDeaths[index] += game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.numDeaths);

                championAssists[index] += game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.assists);
            }
        }

        // Each listed champion fills the slot at its own index.
        for (int i = 0; i < mostPlayedChampions.size(); i++) {
            setChampionStats(i,
                    mostPlayedChampions.get(i),
                    championGames[i],
                    championWins[i],
                    championKills[i],
                    championDeaths[i],
                    championAssists[i]);
        }

        if (mostPlayedChampions.size() < 4) {
            for (int i = mostPlayedChampions.size(); i < 4; i++) {
                hideStats(i);
            }
        }
    }

    /**
     * Win rate and averages divide by totalGames, so the caller passes the games played on that
     * champion. For example, 12 wins in 20 games gives "W: 12 (60%)".
     */
    public void setChampionStats(int index, int championId, int totalGames, int wins, int kills, int deaths, int assists) {
        championButtons[index].setChampion(championId);
        // This tag is what the click listener reads back.
        championButtons[index].setTag(championId);

        // Wins and losses
        winsViews[index].setText("W: " + wins +
                " (" + (int) UiUtils.round(((float) wins / (float) totalGames) * 100, 0) + "%)");

        // KDA calculation
        int killAverage = (int) UiUtils.round(((double) kills / (double) totalGames), 0);
        // Each of kills, deaths and assists is averaged and rounded on its own, giving per-game
        // text such as "5/4/7".
        int deathAverage = (int) UiUtils.round(((double) deaths / (double) totalGames), 0);
        int assistAverage = (int) UiUtils.round(((double) assists / (double) totalGames), 0);
        String kdaRatio = String.format("%1$s/%2$s/%3$s",
                killAverage, deathAverage, assistAverage);
        kdaViews[index].setText(kdaRatio);

        showStats(index);
    }

    private void showStats(int index) {
        // The fade is started on the whole card before the visibility changes, so the slot text
        // appears animated.
        TransitionManager.beginDelayedTransition(this, new Fade());
        winsViews[index].setVisibility(VISIBLE);
        kdaViews[index].setVisibility(VISIBLE);
    }

    private void hideStats(int index) {
        // GONE takes the texts out of the layout.
        winsViews[index].setVisibility(GONE);
        kdaViews[index].setVisibility(GONE);
    }
}

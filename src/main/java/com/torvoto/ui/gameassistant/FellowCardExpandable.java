/*
 * Extends the player card with a collapsible details panel showing games, wins and losses, plus
 * buttons for runes and masteries. The superclass constructor inflates the larger layout through
 * the inflateLayout override and finds the shared views; only after it returns does
 * findDetailViews look up the extra views. Stats reach the extra views through the showStats and
 * hideKda overrides that bind calls. Button clicks are forwarded to listeners set from outside,
 * and each listener receives this card.
 */
package com.torvoto.ui.gameassistant;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.transitionseverywhere.TransitionManager;

public class FellowCardExpandable extends FellowCard implements View.OnClickListener {
    TextView gamesView;
    TextView winsView;
    TextView lossesView;
    Button masteriesButton;
    Button runesButton;
    OnMasteryButtonClickListener masteryListener;
    View detailsPanel;
    /**
     * Chooses between account totals and totals on the current champion for the games, wins and
     * losses lines, independently of showTotals.
     */
    boolean showTotalGames = true;
    OnRuneButtonClickListener runeListener;

    public FellowCardExpandable(Context context) {
        super(context);
        findDetailViews();
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.game_assistant_activity_list_fellow, this, true);
    }

    private void findDetailViews() {
        // Detail panel
        detailsPanel = findViewById(R.id.game_assistant_list_item_expandable);
        // The panel starts collapsed; GONE, unlike INVISIBLE, gives back its space, so the card
        // stays short until toggleDetails opens it.
        detailsPanel.setVisibility(View.GONE);

        gamesView = (TextView) findViewById(R.id.tvGames);
        winsView = (TextView) findViewById(R.id.tvWins);
        lossesView = (TextView) findViewById(R.id.tvLosses);

        masteriesButton = (Button) findViewById(R.id.btMasteries);
        masteriesButton.setOnClickListener(this);
        runesButton = (Button) findViewById(R.id.btRunes);
        runesButton.setOnClickListener(this);
    }

    public void toggleDetails() {
        // The transition must begin before the visibility change so that the change is animated
        // instead of applied at once.
        TransitionManager.beginDelayedTransition(this);
        if (detailsPanel.getVisibility() == View.VISIBLE) {
            detailsPanel.setVisibility(View.GONE);
        } else {
            detailsPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideKda() {
        super.hideKda();
        gamesView.setVisibility(INVISIBLE);

        winsView.setVisibility(INVISIBLE);
        lossesView.setVisibility(INVISIBLE);
    }

    @Override
    protected void showStats(SummonerRankedStats stats, int championId) {
        // The superclass fills the KDA and creep lines first; these three lines are then shown in
        // every case, even when the superclass showed the unranked label.
        super.showStats(stats, championId);

        gamesView.setVisibility(VISIBLE);
        winsView.setVisibility(VISIBLE);
        lossesView.setVisibility(VISIBLE);
        int games = 0;
        int wins = 0;

        if (showTotalGames) {
            games = stats.getTotal(SummonerRankedStats.StatType.GAMES_PLAYED);
            wins = stats.getTotal(SummonerRankedStats.StatType.GAMES_WON);
        } else {
            games = stats.getChampionStat(championId, SummonerRankedStats.StatType.GAMES_PLAYED);
            wins = stats.getChampionStat(championId, SummonerRankedStats.StatType.GAMES_WON);
        }
        // Each string is parsed as HTML so markup in the resource text is rendered; losses are
        // derived, so 20 games and 12 wins give 8.
        String t = String.format(getContext().getString(R.string.game_assistant_games), games);
        gamesView.setText(Html.fromHtml(t));

        t = String.format(getContext().getString(R.string.game_assistant_wins), wins);
        winsView.setText(Html.fromHtml(t));

        t = String.format(getContext().getString(R.string.game_assistant_losses), games - wins);
        lossesView.setText(Html.fromHtml(t));
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; a click whose listener is unset is ignored.
        if (v.getId() == runesButton.getId() && runeListener != null) {
            runeListener.onRuneClick(FellowCardExpandable.this);
        } else if (v.getId() == masteriesButton.getId() && masteryListener != null) {
            masteryListener.onMasteryClick(FellowCardExpandable.this);
        }
    }

    public void setOnMasteryButtonListener(OnMasteryButtonClickListener listener) {
        masteryListener = listener;
    }

    public void setOnRuneButtonListener(OnRuneButtonClickListener listener) {
        runeListener = listener;
    }

    public interface OnMasteryButtonClickListener {
        void onMasteryClick(FellowCardExpandable card);
    }

    public interface OnRuneButtonClickListener {
        void onRuneClick(FellowCardExpandable card);
    }
}

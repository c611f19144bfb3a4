/*
 * Extends FellowCard with a collapsible section showing games played, wins and losses, plus a
 * runes button. It swaps in a larger layout by overriding inflateLayout, finds the extra views
 * once the base constructor has run, and starts collapsed. The base card's hide and show hooks are
 * extended so the extra stats follow the kda views. Clicks on the runes button go to an optional
 * OnRuneButtonClickListener.
 */
package com.torvoto.features.gameassistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.network.api.models.summoner.SummonerRankedStats;
import com.transitionseverywhere.TransitionManager;

public class FellowCardExpandable extends FellowCard implements View.OnClickListener {

    View expandableView;
    TextView gamesView;
    TextView winsView;
    TextView lossesView;
    Button runesButton;
    public FellowCardExpandable(Context context) {
        super(context);
        // Must come after super, because the layout is only inflated inside the base constructor
        // through the inflateLayout override below.
        findExpandableViews();
    }

    @Override
    protected void inflateLayout() {
        // Runs during FellowCard's constructor, so this layout must also hold every view id
        // FellowCard.findViews looks up.
        LayoutInflater.from(getContext()).inflate(R.layout.game_assistant_activity_list_fellow_view, this, true);
    }

    private void findExpandableViews() {
        expandableView = findViewById(R.id.game_assistant_list_item_expandable);
        expandableView.setVisibility(GONE);
        gamesView = findViewById(R.id.tvGames);
        winsView = findViewById(R.id.tvWins);
        lossesView = findViewById(R.id.tvLosses);
        runesButton = findViewById(R.id.btRunes);
        runesButton.setOnClickListener(this);
    }
    public void toggleExpanded() {
        // Called before the visibility change so the transition library can animate it. Each call
        // flips the section between expanded and collapsed.
        TransitionManager.beginDelayedTransition(this);
        if (expandableView.getVisibility() == VISIBLE) {
            expandableView.setVisibility(GONE);
        } else {
            expandableView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void hideKdaViews() {
        super.hideKdaViews();
        gamesView.setVisibility(INVISIBLE);
        winsView.setVisibility(INVISIBLE);
        lossesView.setVisibility(INVISIBLE);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void showStats(SummonerRankedStats rankedStats) {
        super.showStats(rankedStats);
        gamesView.setVisibility(VISIBLE);
        winsView.setVisibility(VISIBLE);
        lossesView.setVisibility(VISIBLE);

        int gamesPlayed = rankedStats.getStat(SummonerRankedStats.StatType.GAMES_PLAYED);
        int gamesWon = rankedStats.getStat(SummonerRankedStats.StatType.GAMES_WON);

        String gamesText = String.format(getContext().getString(R.string.game_assistant_games), gamesPlayed);
        // The formatted resource strings are parsed as HTML, so markup in them is rendered as
        // styling.
        gamesView.setText(Html.fromHtml(gamesText));

        String winsText = String.format(getContext().getString(R.string.game_assistant_wins), gamesWon);
        winsView.setText(Html.fromHtml(winsText));

        // Losses are derived as games played minus games won: 20 played and 12 won gives 8.
        String losesText = String.format(getContext().getString(R.string.game_assistant_losses), gamesPlayed - gamesWon);
        lossesView.setText(Html.fromHtml(losesText));
    }

    @Override
    public void onClick(View v) {
        // This card is the listener only for the runes button; with no listener set, the click is
        // ignored.
        if (v.getId() == runesButton.getId() && runeButtonListener != null) {
            runeButtonListener.onRuneButtonClick(this);
        }
    }

    public interface OnRuneButtonClickListener {
        void onRuneButtonClick(FellowCardExpandable card);
    }

    OnRuneButtonClickListener runeButtonListener;

    public void setOnRuneButtonListener(OnRuneButtonClickListener l) {
        this.runeButtonListener = l;
    }
}

/*
 * Renders one game participant as a card: champion, spell and rune icons, summoner name, per-game
 * kills/deaths/assists and creeps, best league rank and champion mastery level. The constructor
 * applies the card style, inflates a layout through the overridable inflateLayout, then looks up
 * every child view, so any subclass layout must contain all the same view ids. bind fills the card
 * from a Participant plus three optional data sets, and each missing one hides its group of views
 * instead of failing. The protected hide and show methods are hooks a subclass extends to add its
 * own views.
 */
package com.torvoto.features.gameassistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritix.RunePath;
import com.solritix.RuneReforgedKt;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.network.api.models.gameassistant.Participant;
import com.torvoto.network.api.models.summoner.League;
import com.torvoto.network.api.models.summoner.SummonerChampionMastery;
import com.torvoto.network.api.models.summoner.SummonerLeagues;
import com.torvoto.network.api.models.summoner.SummonerRankedStats;
import com.torvoto.utils.BitmapLoader;
import com.torvoto.utils.UiUtils;

public class FellowCard extends CardView {

    private ImageView iconView;
    private TextView nameView;
    private TextView kdaView;
    private TextView creepsView;

    private ImageView rankIconView;
    private TextView rankView;
    private TextView lpView;

    private ImageView masteryView;

    private ImageView spell1View;
    private ImageView spell2View;

    private ImageView keystoneView;
    private ImageView subPerkView;

    public FellowCard(Context context) {
        // inflateLayout runs from this constructor, before a subclass's constructor body, so an
        // override must not depend on fields the subclass sets.
        super(context, null, R.attr.greenCardViewStyle);

        inflateLayout();
        findViews();
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.game_assistant_activity_list_fellow_small_view, this, true);
    }

    private void findViews() {
        iconView = findViewById(R.id.gameassistant_fellow_icon);
        nameView = findViewById(R.id.gameassistant_fellow_name);
        kdaView = findViewById(R.id.gameassistant_fellow_kda);
        creepsView = findViewById(R.id.tvCreeps);
        rankView = findViewById(R.id.tvRank);
        rankIconView = findViewById(R.id.ivRank);
        lpView = findViewById(R.id.tvLP);
        masteryView = findViewById(R.id.gameassistant_fellow_mastery);
        spell1View = findViewById(R.id.gameassistant_fellow_spell1);
        spell2View = findViewById(R.id.gameassistant_fellow_spell2);
        keystoneView = findViewById(R.id.gameassistant_fellow_keystone);
        subPerkView = findViewById(R.id.gameassistant_fellow_subPerk);

        // Child views never take focus, leaving focus handling to the card itself.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void bind(Participant participant,
                     @Nullable SummonerRankedStats rankedStats,
                     @Nullable SummonerLeagues leagues,
                     @Nullable SummonerChampionMastery mastery) {
        String summonerName = participant.getSummonerName();
        int championId = participant.getChampionId();
        BitmapLoader loader = TorvoTo.Companion.getBitmapLoader();
        loader.getChampionIcon(getContext(), championId).into(iconView);
        loader.getSpellIcon(getContext(), participant.getSpell1()).into(spell1View);
        loader.getSpellIcon(getContext(), participant.getSpell2()).into(spell2View);
        // Rune icons load only when there is at least one perk and the sub-style is known, with
        // perks[0] used as the keystone. Otherwise both views become INVISIBLE and keep their
        // space in the layout.
        if (participant.getPerks().length > 0 && participant.getPerkSubStyle()  != RunePath.UNKNOWN) {
            keystoneView.setVisibility(VISIBLE);
            subPerkView.setVisibility(VISIBLE);
            loader.getRuneReforgedIcon(getContext(), RuneReforgedKt.forId(participant.getPerks()[0])).into(keystoneView);
            loader.getRunePathIcon(getContext(), participant.getPerkSubStyle()).into(subPerkView);
        } else {
            keystoneView.setVisibility(INVISIBLE);
            subPerkView.setVisibility(INVISIBLE);
        }

        // Null rankedStats hides the stats; otherwise showStats, which a subclass may override,
        // fills them.
        if (rankedStats == null) {
            hideKdaViews();
        } else {
            showStats(rankedStats);
        }
        nameView.setText(summonerName);

        if (leagues == null) {
            hideRankViews();
        } else {
            // getBestLeague may itself return null, and showRank then hides the rank views just as
            // a missing leagues object does.
            showRank(leagues.getBestLeague());
        }

        if (mastery == null) {
            masteryView.setVisibility(GONE);
        } else {
            // Level 0 for this champion is treated like having no mastery data, and the icon is
            // hidden.
            int level = mastery.getChampionLevel(championId);
            if (level == 0) {
                masteryView.setVisibility(GONE);
            } else {
                masteryView.setVisibility(VISIBLE);
                TorvoTo.Companion.getBitmapLoader().getChampionMasteryIcon(level).fit().into(masteryView);
            }
        }
    }

    protected void hideRankViews() {
        rankView.setVisibility(INVISIBLE);
        rankIconView.setVisibility(INVISIBLE);
        lpView.setVisibility(INVISIBLE);
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    protected void showRank(@Nullable League league) {
        if (league != null) {
            rankIconView.setVisibility(VISIBLE);
            TorvoTo.Companion.getBitmapLoader().getRankedMedal(getContext(), league.getTier(), league.getDivision()).into(rankIconView);

            rankView.setVisibility(VISIBLE);
            // The text is the localised tier name from UiUtils, a space, then the division's
            // toString.
            rankView.setText(UiUtils.getTierName(getContext(), league.getTier()) +
                    " " + league.getDivision().toString());

            lpView.setVisibility(VISIBLE);
            // LP is read from the league entry and formatted into the game_assistant_league_points
            // resource string.
            lpView.setText(String.format(getContext().getString(R.string.game_assistant_league_points), league.getEntry().getLeaguePoints()));
        } else {
            hideRankViews();
        }
    }

    protected void hideKdaViews() {
        kdaView.setVisibility(INVISIBLE);
        creepsView.setVisibility(INVISIBLE);
    }

    protected void showStats(SummonerRankedStats rankedStats) {
        showStatsDetails(rankedStats);
    }

    protected void showStatsDetails(SummonerRankedStats rankedStats) {
        // When no games were played, only the kda and creeps views are hidden, through the private
        // hideStatsViews, which a subclass cannot override. The method then stops.
        if (!rankedStats.hasPlayedGames()) {
            hideStatsViews();
            return;
        }

        kdaView.setVisibility(VISIBLE);
        creepsView.setVisibility(VISIBLE);

        int creeps = 0;
        int[] kda = new int[3];

        // Per-game averages are summed and then truncated, not rounded: 150.7 minions plus 20.6
        // neutral minions gives 171.3, shown as 171.
        creeps += (int) (rankedStats.getStatPerGame(SummonerRankedStats.StatType.MINIONS_KILLED) +
                rankedStats.getStatPerGame(SummonerRankedStats.StatType.NEUTRAL_MINIONS_KILLED));
        // Kills, deaths and assists are each truncated separately, so averages of 5.8, 3.2 and 7.9
        // show as "5/3/7".
        kda[0] = (int) rankedStats.getStatPerGame(SummonerRankedStats.StatType.KILLS);
        kda[1] = (int) rankedStats.getStatPerGame(SummonerRankedStats.StatType.DEATHS);
        kda[2] = (int) rankedStats.getStatPerGame(SummonerRankedStats.StatType.ASSISTS);

        creepsView.setText(Integer.toString(creeps));
        kdaView.setText(String.format("%1$s/%2$s/%3$s", kda[0], kda[1], kda[2]));
    }

    private void hideStatsViews() {
        creepsView.setVisibility(INVISIBLE);
        kdaView.setVisibility(INVISIBLE);
    }

}

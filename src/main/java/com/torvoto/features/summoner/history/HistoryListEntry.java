/*
 * Renders one match as a card showing the outcome colour, game type, champion, spell and item
 * icons, minion, gold and KDA figures, and the match's start time and length. Construction
 * inflates the row layout and caches its views. bind then fills those views from a
 * SummonerMatchHistoryGame, using the colour-blind flag that setColorBlindMode must have set
 * beforehand. Images go through the shared BitmapLoader, one request per icon.
 */
package com.torvoto.features.summoner.history;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.network.api.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.network.api.models.summoner.SummonerMatchHistoryGame.MatchHistoryStatType;
import com.torvoto.network.api.models.summoner.TeamPlayer;
import com.torvoto.utils.BitmapLoader;
import com.torvoto.utils.UiUtils;

import java.util.Date;

public class HistoryListEntry extends CardView {

    /**
     * Fetched in init before initViews, so it is set before any bind.
     */
    BitmapLoader bitmapLoader;
    /**
     * Switches the outcome display to the colour-blind colour pair and appends a symbol to the
     * game type text; it takes effect on the next bind.
     */
    boolean colorBlindMode = false;

    ImageView spell1Icon;
    ImageView spell2Icon;
    ImageView championIcon;
    /**
     * Seven slots in stat order item0 to item6, with index 6 holding the trinket view; setItems
     * needs this length to match its stat list.
     */
    ImageView itemIcons[];
    ImageView trinketIcon;
    View outcomeFrame;

    TextView gameTypeText;
    TextView kdaText;
    TextView goldText;
    TextView minionsText;
    TextView startTimeText;
    TextView durationText;


    public HistoryListEntry(Context context) {
        // Passes R.attr.greenCardViewStyle as the default style attribute, so the card's look
        // comes from the theme.
        super(context, null, R.attr.greenCardViewStyle);
        init();
    }

    private void init() {
        bitmapLoader = TorvoTo.Companion.getBitmapLoader();
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_history_frag_list_item, this, true);
        championIcon = (ImageView) findViewById(R.id.btChampion);
        outcomeFrame = findViewById(R.id.flOutcome);

        itemIcons = new ImageView[7];
        itemIcons[0] = (ImageView) findViewById(R.id.ivItem1);
        itemIcons[1] = (ImageView) findViewById(R.id.ivItem2);
        itemIcons[2] = (ImageView) findViewById(R.id.ivItem3);
        itemIcons[3] = (ImageView) findViewById(R.id.ivItem4);
        itemIcons[4] = (ImageView) findViewById(R.id.ivItem5);
        itemIcons[5] = (ImageView) findViewById(R.id.ivItem6);
        itemIcons[6] = (ImageView) findViewById(R.id.ivTrinket);


        spell1Icon = (ImageView) findViewById(R.id.ivSpell1);
        spell2Icon = (ImageView) findViewById(R.id.ivSpell2);

        gameTypeText = (TextView) findViewById(R.id.tvGameType);
        kdaText = (TextView) findViewById(R.id.tvKDA);
        goldText = (TextView) findViewById(R.id.tvGold);
        minionsText = (TextView) findViewById(R.id.tvMinions);
        startTimeText = (TextView) findViewById(R.id.tvStartTime);
        durationText = (TextView) findViewById(R.id.tvDuration);
    }


    public void setColorBlindMode(boolean colorBlindMode) {
        this.colorBlindMode = colorBlindMode;
    }

    public void bind(SummonerMatchHistoryGame game, String summonerId) {

        String gameType = UiUtils.getGameTypeName(game.getGameMode(), game.getSubType(), getContext());

        if (this.colorBlindMode) {
            // Appends one of two symbols chosen by isWin, so the outcome can be read without
            // relying on colour.
            gameType += " " + (game.isWin() ? "\uD83D\uDC4D" : "\uD83D\uDC4E");
        }

        gameTypeText.setText(gameType);


        setColorIndicator(game.isWin());

        // Set Champion Icon
        TeamPlayer player = game.getPlayerBySummonerName(summonerId);

        // The lookup passes summonerId to getPlayerBySummonerName; when no player matches, the
        // unknown-champion drawable is shown instead.
        if (player != null) {

            int championId = player.getChampionId();
            bitmapLoader.getChampionIcon(getContext(), championId).into(championIcon);
        } else {
            bitmapLoader.loadDrawable(R.drawable.championicon_unknown).fit().into(championIcon);
        }

        setItems(game);
        bitmapLoader.getSpellIcon(getContext(), game.getSpell1()).into(spell1Icon);
        bitmapLoader.getSpellIcon(getContext(), game.getSpell2()).into(spell2Icon);
        setStats(game);
        setTimeInfo(game.getCreateDate(), game.getTimePlayed());
    }

    private void setTimeInfo(Date createDate, int duration) {
        // formatElapsedTime takes seconds, so a duration of 1865 shows 31:05. The start time is
        // shown relative to now, at no finer than minute resolution.
        durationText.setText(DateUtils.formatElapsedTime(duration));
        startTimeText.setText(DateUtils.getRelativeTimeSpanString(createDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }

    private void setStats(SummonerMatchHistoryGame game) {
        // Creep score is lane minions plus neutral minions; for example, 150 + 30 shows 180.
        int minions = 0;
        minions += game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.minionsKilled);
        minions += game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.neutralMinionsKilled);

        minionsText.setText(Integer.toString(minions));
        double gold = game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.goldEarned);
        // Gold is shown in thousands to one decimal, so 12340 shows 12.3k. String.format uses the
        // default locale, so the decimal separator can be a comma.
        goldText.setText(String.format("%.1fk", gold / 1000));
        // Shown as kills/deaths/assists, for example 5/2/10.
        kdaText.setText(game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.championsKilled)
                + "/" + game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.numDeaths)
                + "/" + game.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.assists));
    }


    private void setItems(SummonerMatchHistoryGame game) {
        BitmapLoader bitmapLoader = this.bitmapLoader;
        int itemId;

        MatchHistoryStatType itemStatsId[] = new MatchHistoryStatType[]{
                MatchHistoryStatType.item0,
                MatchHistoryStatType.item1,
                MatchHistoryStatType.item2,
                MatchHistoryStatType.item3,
                MatchHistoryStatType.item4,
                MatchHistoryStatType.item5,
                MatchHistoryStatType.item6};

        // Stat i feeds itemIcons[i]; both hold seven entries in the same order.
        for (int i = 0; i < itemStatsId.length; i++) {
            itemId = game.getStat(itemStatsId[i]);
            bitmapLoader.getItemIcon(getContext(), itemId).into(itemIcons[i]);
        }
    }

    /**
     * Picks one of four colours: won or lost, each with a colour-blind variant chosen by the flag.
     */
    private void setColorIndicator(boolean b) {
        if (this.colorBlindMode) {
            int colorId = b ? R.color.match_status_won_colorblind : R.color.match_status_lost_colorblind;
            outcomeFrame.setBackgroundColor(this.getResources().getColor(colorId));
        } else {
            int colorId = b ? R.color.match_status_won : R.color.match_status_lost;
            outcomeFrame.setBackgroundColor(this.getResources().getColor(colorId));
        }
    }
}

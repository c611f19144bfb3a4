/*
 * Renders one match as a card with an outcome colour bar, game type, champion, seven item slots,
 * two spells, kills/deaths/assists, gold, minions and times. The child views are inflated and
 * looked up once, in the constructor. bind then fills all of them from a SummonerMatchHistoryGame
 * and the viewing summoner's id, fetching every icon through the shared BitmapLoader.
 * setColorBlindMode must be called before bind, because bind reads the flag both for the outcome
 * colours and for the game-type marker.
 */
package com.torvoto.ui.summoneroverview.history;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.logic.models.summoner.SummonerMatchHistoryGame.MatchHistoryStatType;
import com.torvoto.logic.models.summoner.TeamPlayer;
import com.torvoto.logic.utils.BitmapLoader;
import com.torvoto.ui.UiUtils;

import java.util.Date;

public class HistoryListEntry extends CardView {


    /**
     * Shared loader taken from the application in init; every icon on the card is loaded through
     * it.
     */
    BitmapLoader imageLoader;

    // views
    View outcomeView;
    /**
     * Seven slots: six item icons, with the trinket in the last slot. setItems fills them by
     * index.
     */
    ImageView[] itemIcons;
    ImageView  championIcon, spell1Icon, spell2Icon;
    TextView gameTypeText, kdaText, goldText, minionsText, startTimeText, durationText;

    boolean colorBlindMode = false;


    public HistoryListEntry(Context context) {
        // Passes greenCardViewStyle as the default style attribute, so the card's look comes from
        // the theme.
        super(context, null, R.attr.greenCardViewStyle);

        init();

    }
    private void init(){

        // The loader is fetched before the views are inflated; both happen once per card.
        imageLoader = TorvoTo.Companion.getBitmapLoader();

        initViews();
    }

    private void initViews(){

        // Inflates into this card with attachToRoot set, so the findViewById calls below search
        // the card's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_history_frag_list_item, this, true);

        championIcon = (ImageView) findViewById(R.id.btChampion);

        outcomeView = findViewById(R.id.flOutcome);

        itemIcons = new ImageView[7];
        itemIcons[0] = (ImageView) findViewById(R.id.ivItem1);
        itemIcons[1] = (ImageView) findViewById(R.id.ivItem2);
        itemIcons[2] = (ImageView) findViewById(R.id.ivItem3);
        itemIcons[3] = (ImageView) findViewById(R.id.ivItem4);
        itemIcons[4] = (ImageView) findViewById(R.id.ivItem5);
        itemIcons[5] = (ImageView) findViewById(R.id.ivItem6);
        // The trinket takes index 6, which setItems pairs with the item6 stat.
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

    public void setColorBlindMode(boolean b){
        colorBlindMode = b;
    }



    public void bind(SummonerMatchHistoryGame game, long summonerId){

        // get game type
        String gametypeName = UiUtils.getGameTypeName(game.getGameType(), game.getGameMode(), getContext());
        String text = gametypeName;

        // if colorblind mode is enabled, show an emoji in the game type field
        if (colorBlindMode){
            // The appended marker depends only on the outcome, so the result can be read without
            // the colour bar.
            text = gametypeName + " " + (game.isWin() ? "\uD83D\uDC4D" : "\uD83D\uDC4E");
        }
        gameTypeText.setText(text);

        setColorIndicator(game.isWin());

        // Null when the id is not among the game's players; the champion icon then falls back to
        // the unknown-champion drawable.
        TeamPlayer player = game.getPlayer(summonerId);

        if (player != null) {

            int champId = player.getChampionId();
            imageLoader.loadChampionIcon(getContext(), champId)
                    .a(championIcon);
        }else{
            imageLoader.loadResource(R.drawable.championicon_unknown)
                    .a()
                    .a(championIcon);
        }

        setItems(game);

        // The first spell icon is loaded from getSpell1 and the second from getSpell2.
        imageLoader.loadSpellIcon(getContext(), game.getSpell1()).a(spell1Icon);
        imageLoader.loadSpellIcon(getContext(), game.getSpell2()).a(spell2Icon);

        setStats(game);

        setTimes(game.getCreateDate(), game.getTimePlayed());


    }

    private void setTimes(Date start, int gameDuration){

        // formatElapsedTime reads the value as seconds, so 1865 becomes "31:05".
        durationText.setText(DateUtils.formatElapsedTime(gameDuration));
        // Formats the start time relative to the current time, at a resolution of minutes or
        // coarser.
        startTimeText.setText(DateUtils.getRelativeTimeSpanString(start.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }

    private void setStats(SummonerMatchHistoryGame game){

        // Lane and neutral minions are added together, so 150 + 30 shows "180".
        minionsText.setText(Integer.toString(game.getStat(MatchHistoryStatType.minionsKilled) + game.getStat(MatchHistoryStatType.neutralMinionsKilled)));

        // Gold is shown in thousands with one decimal: 12340 gives 12.34 and then "12.3k". The
        // decimal separator follows the default locale.
        double goldPerThousand = game.getStat(MatchHistoryStatType.goldEarned) / 1000d;
        goldText.setText(String.format("%.1fk", goldPerThousand));

        // Shown as kills/deaths/assists, for example "5/2/10".
        kdaText.setText(game.getStat(MatchHistoryStatType.championsKilled)
                + "/" + game.getStat(MatchHistoryStatType.numDeaths)
                + "/" + game.getStat(MatchHistoryStatType.assists));
    }

    private void setItems(SummonerMatchHistoryGame game){

        BitmapLoader loader = imageLoader;

        // Order matters: entry i is drawn into itemIcons[i], so item6 lands in the trinket slot.
        MatchHistoryStatType statTypes[] = {MatchHistoryStatType.item0, MatchHistoryStatType.item1, MatchHistoryStatType.item2,
        MatchHistoryStatType.item3, MatchHistoryStatType.item4, MatchHistoryStatType.item5, MatchHistoryStatType.item6};

        for (int i = 0 ; i < statTypes.length; i++){

            int itemID = game.getStat(statTypes[i]);
            // Every slot is loaded on each bind, whatever the item id.
            loader.loadItemIcon(getContext(), itemID).a(itemIcons[i]);
        }
    }

    private void setColorIndicator(boolean win){

        // Picks the colour-blind won/lost pair when the mode is on, and the regular pair
        // otherwise.
        if (colorBlindMode){

            outcomeView.setBackgroundColor(getResources().getColor(
                    win ? R.color.match_status_won_colorblind : R.color.match_status_lost_colorblind));
        }else{

            outcomeView.setBackgroundColor(getResources().getColor(
                    win ? R.color.match_status_won : R.color.match_status_lost));
        }


    }

}

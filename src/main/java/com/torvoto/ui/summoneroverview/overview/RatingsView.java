/*
 * Base for the ranked rating cards: it fills medal and tier text from a League. Each subclass
 * supplies its layout's views through the abstract getters and decides how the unranked state
 * looks.
 */
package com.torvoto.ui.summoneroverview.overview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.logic.models.summoner.League;
import com.torvoto.logic.models.summoner.RankedType;
import com.torvoto.ui.UiUtils;

import java.util.Locale;

public abstract class RatingsView extends FrameLayout {

    public RatingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeague(League league) {
        setMedal(league.getTier(), league.getDivision());
        setLadderPosition(league.getTier(), league.getDivision());
    }

    public void setMedal(RankedType.Tier tier, RankedType.Division division) {
        // The medal is loaded through the app's image loader into whichever view the subclass
        // returns.
        TorvoTo.Companion.getImageLoader().loadMedal(getContext(), tier, division).into(getMedalImageView());
    }

    public void setLadderPosition(RankedType.Tier tier, RankedType.Division division) {
        // Upper-casing with Locale.ENGLISH keeps the result independent of the device language.
        // The final text is the tier name, a space and the division's toString, for example "GOLD
        // " followed by the division.
        String tierName = UiUtils.getTierName(getContext(), tier).toUpperCase(Locale.ENGLISH);
        String ladderPosName = tierName + " " + division.toString();
        getLadderPositionTextView().setVisibility(VISIBLE);
        getLadderPositionTextView().setText(ladderPosName);
    }

    public void setQueueName(String value) {
        getQueueNameTextView().setText(value);
    }

    public abstract void showUnranked();

    protected abstract ImageView getMedalImageView();

    protected abstract TextView getQueueNameTextView();

    protected abstract TextView getLadderPositionTextView();
}

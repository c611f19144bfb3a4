/*
 * A card showing a champion's IP cost, RP cost and release date. The constructor inflates the
 * layout and binds the three text views, and setChampion fills them. A zero IP cost or a zero
 * release time is shown as "-", and a legacy sale shows both the old and the sale RP price.
 */
package com.torvoto.features.champions.overview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.database.staticdata.models.Champion;

public class ChampionMainInfo extends CardView {

    TextView ipText;
    TextView rpText;
    TextView releaseText;

    public ChampionMainInfo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.greenCardViewStyle);

        LayoutInflater.from(getContext()).inflate(R.layout.champion_main_info, this, true);
        ipText = (TextView) findViewById(R.id.champion_overview_frag_tvIp);
        rpText = (TextView) findViewById(R.id.champion_overview_frag_tvRp);
        releaseText = (TextView) findViewById(R.id.champion_overview_frag_tvRelease);
    }

    public void setChampion(Champion champion) {
        if(champion.getCostIp() == 0) {
            ipText.setText("-");
        } else {
            ipText.setText(Integer.toString(champion.getCostIp()));
        }

        if(champion.isOnSaleLegacy()) {
            // Old price struck through, sale price in bold
            SpannableStringBuilder cs = new SpannableStringBuilder(" " + champion.getCostRp() + "  " + champion.getSaleRpCost());
            cs.setSpan(new StrikethroughSpan(), 0, Integer.toString(champion.getCostRp()).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs.setSpan(new StyleSpan(Typeface.BOLD), Integer.toString(champion.getCostRp()).length() + 3, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            rpText.setText(cs);

        } else {
            rpText.setText(Integer.toString(champion.getCostRp()));
        }

        if(champion.getRelease() == 0L) {
            releaseText.setText("-");
        } else {
            // The release value is treated as seconds and scaled to the milliseconds
            // formatDateTime expects. The 1000L keeps the product in long arithmetic, and the
            // flags give a locale-formatted date with an abbreviated month and the year.
            releaseText.setText(DateUtils.formatDateTime(getContext(), champion.getRelease() * 1000L, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
        }

    }
}

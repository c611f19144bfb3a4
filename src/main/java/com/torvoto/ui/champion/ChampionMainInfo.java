/*
 * Card that shows a champion's prices and release date. It inflates its own layout once in the
 * constructor and fills the three text views on each setChampion call. A zero IP price or release
 * date shows a dash, and a sale shows the old RP price struck through next to the bold sale price.
 */
package com.torvoto.ui.champion;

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
import com.torvoto.logic.models.statics.Champion;

public class ChampionMainInfo extends CardView {
    TextView ipText;
    TextView rpText;
    TextView releaseText;

    public ChampionMainInfo(Context context, AttributeSet attrs) {
        // The third argument applies the greenCardViewStyle theme attribute as the default style.
        super(context, attrs, R.attr.greenCardViewStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.champion_main_info, this, true);
        ipText = (TextView) findViewById(R.id.champion_overview_frag_tvIp);
        rpText = (TextView) findViewById(R.id.champion_overview_frag_tvRp);
        releaseText = (TextView) findViewById(R.id.champion_overview_frag_tvRelease);
    }

    public void setChampion(Champion champion) {
        if (champion.getIpPrice() == 0) {
            this.ipText.setText("-");
        } else {
            this.ipText.setText(Integer.toString(champion.getIpPrice()));
        }

        if (champion.isOnSale()) {
            // Built as a space, the old price, two spaces and the sale price. For RP 975 on sale
            // at 487 the text is " 975  487", with length 9.
            SpannableStringBuilder rpText = new SpannableStringBuilder(" " + champion.getRpPrice() +
                    "  " + champion.getSaleRpPrice());
            // Strikethrough covers indices 0 up to digits+2 exclusive: for 975 that is 0..5, which
            // spans the leading space, "975" and the first separator space.
            rpText.setSpan(new StrikethroughSpan(), 0, Integer.toString(champion.getRpPrice()).length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Bold starts at digits+3, which is the first sale digit (6 in the example), and runs
            // to the end (6..9).
            rpText.setSpan(new StyleSpan(Typeface.BOLD),
                    Integer.toString(champion.getRpPrice()).length() + 3, rpText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.rpText.setText(rpText);
        } else {
            this.rpText.setText(Integer.toString(champion.getRpPrice()));
        }

        if (champion.getReleaseDate() == 0L) {
            this.releaseText.setText("-");
        } else {
            // The stored release date is in seconds, so it is multiplied by 1000 to give the
            // milliseconds DateUtils expects. The output shows day, abbreviated month and year.
            this.releaseText.setText(DateUtils.formatDateTime(getContext(),
                    champion.getReleaseDate() * 1000L,
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
            ));
        }
    }
}

/*
 * A card holding a header and a fixed set of ten ChampionButtons, filled from a list of champion
 * keys. initViews, called from both constructors, inflates the layout and routes every button's
 * click to this view's onClick. setPicks writes keys into the buttons in order, tags each button
 * with its key and resets the rest. onClick reads the tag back as the key and passes it to the
 * registered CounterpickOnClickListener.
 */
package com.torvoto.features.champions.counterpicks;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.features.shared.views.ChampionButton;

import java.util.Iterator;
import java.util.List;

public class CounterpickView extends CardView implements View.OnClickListener {

    /**
     * The order of these ids decides which list position lands on which button, and the array
     * length caps how many picks can be shown.
     */
    private static int[] counterButtonIds = {
            R.id.champion_overview_frag_counter_1,
            R.id.champion_overview_frag_counter_2,
            R.id.champion_overview_frag_counter_3,
            R.id.champion_overview_frag_counter_4,
            R.id.champion_overview_frag_counter_5,
            R.id.champion_overview_frag_counter_6,
            R.id.champion_overview_frag_counter_7,
            R.id.champion_overview_frag_counter_8,
            R.id.champion_overview_frag_counter_9,
            R.id.champion_overview_frag_counter_10,
    };

    TextView headerTextView;
    ChampionButton[] counterButtons;
    CounterpickOnClickListener clickListener;

    @Override
    public void onClick(View view) {
        // A null tag means the button was never given a champion, and a null listener means
        // setOnCounterpickClickListener has not been called; in either case the click is dropped.
        if(clickListener != null && view.getTag() != null) {
            clickListener.onCounterpickClick((Integer) view.getTag(), view);
        }
    }

    interface CounterpickOnClickListener {
        void onCounterpickClick(int championKey, View v);
    }

    public void setOnCounterpickClickListener(CounterpickOnClickListener listener) {
        clickListener = listener;
    }

    public CounterpickView(Context context) {
        // Both constructors pass R.attr.greenCardViewStyle as the default style attribute, so
        // every instance gets the same card styling.
        super(context, null, R.attr.greenCardViewStyle);

        initViews();
    }

    public CounterpickView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.champion_counter, this, true);

        headerTextView = (TextView) findViewById(R.id.headerTextView);
        counterButtons = new ChampionButton[counterButtonIds.length];
        for (int butI = 0; butI < counterButtonIds.length; butI++) {
            counterButtons[butI] = (ChampionButton) findViewById(counterButtonIds[butI]);
            counterButtons[butI].setOnClickListener(this);
        }
    }

    public void setHeaderText(String text) {
        headerTextView.setText(text);
    }

    /**
     * For example, three keys fill the first three buttons and reset the other seven, while twelve
     * keys show only the first ten. A null element would throw on unboxing into the int below.
     */
    void setPicks(List<Integer> champions) {
        Iterator<Integer> iterator = champions.iterator();
        for (ChampionButton button : counterButtons) {
            if (iterator.hasNext()) {
                final int champ = iterator.next();
                button.setChampion(champ);
                button.setTag(champ);
            } else {
                button.reset();
            }
        }
    }
}

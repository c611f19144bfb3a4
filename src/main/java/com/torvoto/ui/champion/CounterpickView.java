/*
 * Card holding a header and a fixed set of ten champion buttons for counter picks. setPicks fills
 * the buttons in order from a list of champion ids and tags each filled button with its id.
 * onClick reads that tag back and forwards it to the registered CounterpickOnClickListener.
 */
package com.torvoto.ui.champion;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.ui.views.ChampionButton;

import java.util.Iterator;
import java.util.List;

public class CounterpickView extends CardView implements View.OnClickListener {
    /**
     * Ten button ids in display order; the array length sets how many buttons initViews looks up
     * and how many picks setPicks can show.
     */
    private static int[] counterIds = {R.id.champion_overview_frag_counter_1,
            R.id.champion_overview_frag_counter_2, R.id.champion_overview_frag_counter_3,
            R.id.champion_overview_frag_counter_4, R.id.champion_overview_frag_counter_5,
            R.id.champion_overview_frag_counter_6, R.id.champion_overview_frag_counter_7,
            R.id.champion_overview_frag_counter_8, R.id.champion_overview_frag_counter_9,
            R.id.champion_overview_frag_counter_10};
    TextView headerText;
    ChampionButton[] counterButtons;
    CounterpickOnClickListener listener;

    @Override
    public void onClick(View v) {
        // Needs both a listener and a tag; a button whose tag was never set is ignored.
        if (listener != null && v.getTag() != null) {
            listener.onCounterpickClick((Integer)v.getTag(), v);
        }
    }

    public void setOnCounterpickClickListener(CounterpickOnClickListener listener) {
        this.listener = listener;
    }

    public CounterpickView(Context context) {
        // Both constructors apply greenCardViewStyle and inflate the same layout through
        // initViews.
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    public CounterpickView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.champion_counter_view, this, true);
        this.headerText = (TextView) findViewById(R.id.headerTextView);
        counterButtons = new ChampionButton[counterIds.length];
        for(int i = 0; i < counterIds.length; i++) {
            counterButtons[i] = (ChampionButton) findViewById(counterIds[i]);
            // This view acts as the one click listener for every button.
            counterButtons[i].setOnClickListener(this);
        }
    }

    public void setHeaderText(String text) {
        this.headerText.setText(text);
    }

    /**
     * Ids beyond the tenth are ignored, and buttons left without an id are reset. For [12, 40, 7],
     * buttons 1 to 3 show those champions and 4 to 10 are reset; an empty list resets all ten.
     */
    void setPicks(List<Integer> counters) {
        Iterator<Integer> iterator = counters.iterator();
        for (ChampionButton cb: counterButtons) {
            if (iterator.hasNext()) {
                int counter = iterator.next();
                cb.setChampion(counter);
                // The tag is stored as a boxed Integer, which onClick casts back.
                cb.setTag(counter);
            } else {
                cb.reset();
            }
        }
    }

    interface CounterpickOnClickListener {
        void onCounterpickClick(int championId, View view);
    }
}

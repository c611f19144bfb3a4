/*
 * Grid of ten champion buttons in five columns and two rows that shows a list of champions and
 * reports clicks on them. setupTable binds the buttons by id; setChampions assigns champions and
 * stores each champion id in the button's tag. onClick reads that tag back and forwards it to the
 * listener set through setOnChampionClickListener.
 */
package com.torvoto.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;

import java.util.List;

public class FreeToPlayTable extends GridLayout implements View.OnClickListener {

    final int rowCount = 2;
    final int maxChampions = 10;
    final int columnCount = 5;
    final int[] buttonIds = new int[] {
                                R.id.f2p1, R.id.f2p2, R.id.f2p3,
                                R.id.f2p4, R.id.f2p5, R.id.f2p6,
                                R.id.f2p7, R.id.f2p8, R.id.f2p9,
                                R.id.f2p10 };

    ChampionButton[] championButtons;

    public FreeToPlayTable(Context context) {
        super(context);
        setupTable();
    }

    public FreeToPlayTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTable();
    }

    private void setupTable() {
        setColumnCount(columnCount);
        setRowCount(rowCount);
        setUseDefaultMargins(true);

        LayoutInflater.from(getContext()).inflate(R.layout.free_to_play_table, this, true);

        championButtons = new ChampionButton[maxChampions];

        // Button i comes from buttonIds[i], so the order of the id array fixes which grid slot
        // shows which list position.
        for (int i = 0; i < championButtons.length; i++) {
            int id = buttonIds[i];
            championButtons[i] = (ChampionButton) findViewById(id);
        }
    }

    /**
     * Applies the data to the table
     * @param champions The champions to show
     */
    public void setChampions(List<Champion> champions) {
        TorvoTo.Companion.applyLocale();

        int i;

        // Fills at most ten buttons: with 12 champions the last 2 are not shown, and with 7 the
        // second loop below resets buttons 7 to 9.
        for (i = 0; i < champions.size() && i < maxChampions; i++) {
            Champion champion = champions.get(i);

            ChampionButton b = championButtons[i];
            b.setOnClickListener(this);
            b.setTag(champion.getChampionId());

            b.setChampion(champion);
        }

        // Clearing the listener and tag on unused buttons means only buttons holding a champion
        // can reach onClick, where the tag is cast to int.
        for (; i < maxChampions; i++) {
            ChampionButton b = championButtons[i];
            b.setOnClickListener(null);
            b.setTag(null);
            b.reset();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so one must be set before a filled button
        // is clicked.
        championClickListener.onChampionClick((int)v.getTag(), v);
    }

    //region Click handling
    /**
     * Callback when a champion in the table has been clicked.
     */
    public interface ChampionClickListener {
        void onChampionClick(int championId, View sharedElement);
    }

    ChampionClickListener championClickListener;

    /**
     * Sets a callback when a champion in the table has been clicked
     */
    public void setOnChampionClickListener(ChampionClickListener listener) {
        championClickListener = listener;
    }
    //endregion
}

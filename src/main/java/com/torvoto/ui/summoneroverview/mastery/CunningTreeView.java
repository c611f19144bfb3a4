/*
 * Cunning mastery tree. It gives TreeView its 14 masteries and the layout to bind them into.
 * TreeView pairs the array with the layout's mastery cells in row order, so entry i lands in the
 * i-th cell.
 */
package com.torvoto.ui.summoneroverview.mastery;

import android.content.Context;

import com.solritix.Mastery;
import com.torvoto.R;

import static com.solritix.Mastery.*;

public class CunningTreeView extends TreeView{

    public CunningTreeView(Context context) {
        super(context);
    }


    @Override
    Mastery[] getMasteries() {
        return new Mastery[]{WANDERER,SAVAGERY,RUNICAFFINITY,SECRETSTASH,
                ASSASSIN,MERCILESS,MEDITATION,BANDIT,
                DANGEROUSGAME,PRECISION, INTELLIGENCE,STORMRAIDERSSURGE,
                THUNDERLORDSDECREE,WINDSPEAKERSBLESSING};
    }

    @Override
    int getLayout() {
        return R.layout.summoner_overview_mastery_page_cunning;
    }
}

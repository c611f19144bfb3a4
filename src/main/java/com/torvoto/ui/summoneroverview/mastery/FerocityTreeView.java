/*
 * Ferocity mastery tree. It gives TreeView its 14 masteries and the layout the cells come from.
 * The array order is the order in which TreeView assigns the masteries to the layout's cells, row
 * by row.
 */
package com.torvoto.ui.summoneroverview.mastery;

import android.content.Context;

import com.solritix.Mastery;
import com.torvoto.R;

import static com.solritix.Mastery.*;

public class FerocityTreeView extends TreeView{

    public FerocityTreeView(Context context) {
        super(context);
    }

    @Override
    Mastery[] getMasteries() {
        return new Mastery[]{FURY, SORCERY, DOUBLEEDGEDSWORD,FEAST,
                EXPOSEWEAKNESS,VAMPIRISM,NATURALTALENT,BOUNTYHUNTER,
                OPPRESSOR,BATTERINGBLOWS,PIERCINGTHOUGHTS,WARLORDSBLOODLUST,
                FERVOROFBATTLE,DEATHFIRETOUCH};
    }

    @Override
    int getLayout() {
        return R.layout.summoner_overview_mastery_page_cunning;
    }
}

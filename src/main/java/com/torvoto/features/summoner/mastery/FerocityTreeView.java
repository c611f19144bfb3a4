/*
 * Supplies TreeView with the ferocity page layout and an empty mastery array, so bindMasteries
 * tags, loads and wires none of its icons.
 */
package com.torvoto.features.summoner.mastery;

import android.content.Context;

import com.solritix.Mastery;
import com.torvoto.R;

public class FerocityTreeView extends TreeView {
    public FerocityTreeView(Context context) {
        super(context);
    }

    @Override
    Mastery[] getMasteries() {
        return new Mastery[0];
    }

    @Override
    int getLayout() {
        return R.layout.summoner_overview_mastery_page_ferocity;
    }
}

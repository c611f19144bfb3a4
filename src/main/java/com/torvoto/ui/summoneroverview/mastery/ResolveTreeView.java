/*
 * Resolve mastery tree. It gives TreeView 13 masteries and its own page layout. TreeView binds
 * them to cells by index and stops when either the cells or the masteries run out.
 */
package com.torvoto.ui.summoneroverview.mastery;

import android.content.Context;

import com.solritix.Mastery;
import com.torvoto.R;

import static com.solritix.Mastery.*;

public class ResolveTreeView extends TreeView{

    public ResolveTreeView(Context context) {
        super(context);
    }

    @Override
    Mastery[] getMasteries() {
        return new Mastery[]{RECOVERY,UNYIELDING,EXPLORER,TOUGHSKIN,
                RUNICARMOR,VETERANSSCARS,INSIGHT,PERSEVERANCE,
                SWIFTNESS,LEGENDARYGUARDIAN,GRASPOFTHEUNDYING,STRENGTHOFTHEAGES,
                BONDOFSTONE};
    }

    @Override
    int getLayout() {
        return R.layout.summoner_overview_frag_masterypage;
    }
}

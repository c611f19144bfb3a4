/*
 * A grid of fourteen champion buttons, inflated into itself from a layout, that shows a list of
 * champions and reports taps with the tapped champion's id. setChampions fills the buttons in
 * order and resets the rest. onClick passes a button's tag to the registered
 * ChampionClickListener.
 */
package com.torvoto.features.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.torvoto.R;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.features.shared.views.ChampionButton;

import java.util.List;

public class FreeToPlayTable extends GridLayout implements View.OnClickListener {

    /**
     * View ids of the fourteen buttons in display order; the array length caps how many champions
     * can be shown.
     */
    final int[] championIds = {
            R.id.f2p1, R.id.f2p2, R.id.f2p3, R.id.f2p4, R.id.f2p5, R.id.f2p6, R.id.f2p7,
            R.id.f2p8, R.id.f2p9, R.id.f2p10, R.id.f2p11, R.id.f2p12, R.id.f2p13, R.id.f2p14
    };
    ChampionButton[] championButtons;
    ChampionClickListener championClickListener;

    public FreeToPlayTable(Context context) {
        super(context);
        initViews();
    }

    public FreeToPlayTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.free_to_play_view, this, true);
        championButtons = new ChampionButton[championIds.length];
        for (int i = 0; i < championButtons.length; i++) {
            int championId = championIds[i];
            championButtons[i] = (ChampionButton) findViewById(championId);
        }
    }

    public void setChampions(List<Champion> champions) {
        int i = 0;
        // Fills min(list size, 14) buttons. With 10 champions, buttons 0 to 9 get a champion,
        // listener and id tag, and the second loop resets buttons 10 to 13.
        for (; i < champions.size() && i < championIds.length; i++) {
            Champion champion = champions.get(i);
            ChampionButton btn = championButtons[i];
            btn.setOnClickListener(this);
            btn.setTag(champion.getChampionId());
            btn.setChampion(champion);
        }
        for (; i < championIds.length; i++) {
            ChampionButton btn = championButtons[i];
            // Cleared buttons lose their listener and tag, so only buttons holding a champion
            // reach onClick.
            btn.setOnClickListener(null);
            btn.setTag(null);
            btn.reset();
        }
    }

    public void setOnChampionClickListener(ChampionClickListener listener) {
        championClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Expects a listener set through setOnChampionClickListener before any champion is shown.
        // The tag is the champion id set in setChampions.
        championClickListener.onChampionClick((Integer)v.getTag(), v);
    }

    public interface ChampionClickListener {
        void onChampionClick(int championId, View view);
    }
}

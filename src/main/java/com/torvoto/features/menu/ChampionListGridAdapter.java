/*
 * Binds champion rows from a cursor into fixed-height ChampionButton cells for a RecyclerView
 * grid, and forwards taps to a registered ChampionClickListener as champion ids. bindItem receives
 * each row as an object, casts it to Champion and hands it to the view holder. The view holder
 * shows the champion and keeps its id for the click handler. Every cell copies one shared
 * LayoutParams, whose height is set in the constructor.
 */
package com.torvoto.features.menu;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.features.shared.adapters.OrmliteCursorRecyclerViewAdapter;
import com.torvoto.features.shared.views.ChampionButton;

public class ChampionListGridAdapter extends OrmliteCursorRecyclerViewAdapter {

    private int buttonSize;
    // created before buttonSize is read from resources; the constructor sets its height
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, buttonSize);
    private ChampionClickListener clickListener;

    public ChampionListGridAdapter(Context context, @Nullable Cursor cursor) {
        super(cursor);
        buttonSize = context.getResources().getDimensionPixelSize(R.dimen.champion_list_button_size);
        // The shared params get the dimension height here, before any view holder copies them.
        layoutParams.height = buttonSize;
    }

    public void setClickListener(ChampionClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindChampion((ChampionGridViewHolder)holder,(Champion)item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChampionViewHolder(parent,viewType);
    }

    public void bindChampion(ChampionGridViewHolder holder, Champion champion) {
        holder.bind(champion);
    }

    class ChampionGridViewHolder extends RecyclerView.ViewHolder {
        ChampionButton button;
        /**
         * Holds the bound champion's id, not the adapter position, and the click handler reports
         * this value.
         */
        int position;

        public ChampionGridViewHolder(ChampionButton button) {
            super(button);
            this.button = button;

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored; the listener is read at click
                    // time, so a later setClickListener still applies to existing cells.
                    if (clickListener != null) {
                        clickListener.onChampionClick(position);
                    }
                }
            });
        }

        public void bind(Champion champ) {
            // Rebinding a recycled holder overwrites the id, so a tap always reports the champion
            // currently shown.
            position = champ.getChampionId();
            button.setChampion(champ);
        }
    }

    public ChampionGridViewHolder createChampionViewHolder(ViewGroup parent, int viewType) {
        ChampionButton button = new ChampionButton(parent.getContext());
        button.setShowName(true);
        button.setShowRibbon(true);

        // Each button gets its own copy of the adapter's LayoutParams, since RecyclerView stores
        // per-row data in them.
        button.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));

        return new ChampionGridViewHolder(button);
    }


    interface ChampionClickListener {

        void onChampionClick(int id);
    }

}
